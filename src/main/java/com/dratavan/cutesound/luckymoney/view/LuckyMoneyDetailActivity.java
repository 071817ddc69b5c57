/*
 * Shows a red packet's greeting, whether the logged-in user claimed it and how much, the claimed
 * count and remaining amount, and the list of claim records. launch passes the packet id as an
 * extra, which init reads, falling back to -1. init also sets up the list and shows a loading
 * state. The records are fetched again on every onResume, and the result either fills the views or
 * shows an error toast.
 */
package com.dratavan.cutesound.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LuckyMoneyDetailBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.luckymoney.adapter.LuckyMoneyMemberListAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyUserInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.Objects;

@ContentLayout(layout = R.layout.activity_lucky_money_detail)
public class LuckyMoneyDetailActivity extends BaseBindingActivity<LuckyMoneyDetailBinding> {

    public static void launch(Context context, int luckyMoneyId) {
        Intent intent = new Intent(context, LuckyMoneyDetailActivity.class);
        intent.putExtra("EXTRA_LUCKY_MONEY_ID", luckyMoneyId);
        context.startActivity(intent);
    }

    private TeamViewModel luckyMoneyModel;

    private FamilyInfo familyInfo;

    /**
     * Read from the intent extra; -1 when the extra is absent, and it is then sent to the server
     * as the string "-1".
     */
    private int luckyMoneyId;

    private LuckyMoneyMemberListAdapter memberAdapter;

    @Override
    protected void init() {
        initTitleBar(getString(R.string.action_red_packet));
        mBinding.titleBar.setCommonBackgroundColor(getResources().getColor(R.color.color_FF4362));
        luckyMoneyModel = new TeamViewModel();

        familyInfo = FamilyModel.Instance().getMyFamily();

        luckyMoneyId = getIntent().getIntExtra("EXTRA_LUCKY_MONEY_ID", -1);

        memberAdapter = new LuckyMoneyMemberListAdapter(this);

        mBinding.recyclerView.setAdapter(memberAdapter);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The loading state stays until the records load. A failed request clears it and shows the error.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen reloads the records; the subscription
        // ends with the lifecycle.
        luckyMoneyModel.receiveLuckyMoneyRecords(String.valueOf(luckyMoneyId)).compose(bindToLifecycle())
                .subscribe((recordsInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        // Clears the loading state before the toast so the screen does not stay in
                        // loading.
                        hideStatus();
                        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        UserInfo user = UserModel.get().getCacheLoginUserInfo();
                        LuckyMoneyInfo luckyMoneyInfo = recordsInfo.getRedPacket();
                        // 显示红包详情
                        mBinding.tvLuckyMoneyGreeting.setText(luckyMoneyInfo.getMessage());

                        List<LuckyMoneyUserInfo> records = recordsInfo.getRecords();

                        // 显示该用户是否领取
                        if (null != user) {
                            // Scans the records for the first entry whose uid string equals the
                            // logged-in user's uid. A match shows that user's claimed amount;
                            // otherwise a tip is shown instead.
                            boolean exist = false;
                            LuckyMoneyUserInfo luckyMoneyUserInfo = null;
                            for (LuckyMoneyUserInfo userInfo : records) {
                                if (Objects.equals(userInfo.getUid(), String.valueOf(user.getUid()))) {
                                    exist = true;
                                    luckyMoneyUserInfo = userInfo;
                                    break;
                                }
                            }
                            mBinding.llAmount.setVisibility(exist ? View.VISIBLE : View.GONE);
                            mBinding.tvLuckyMoneyTips.setVisibility(exist ? View.GONE : View.VISIBLE);
                            if (exist) {
                                mBinding.tvLuckyMoneyAmount.setText(String.valueOf(luckyMoneyUserInfo.getAmount()));
                                mBinding.tvCoinName.setText(familyInfo.getMoneyName());
                            }

                            // 头像打昵称
                            ImageLoadUtils.loadAvatar(this, user.getAvatar(), mBinding.ivAvatar, true);
                            mBinding.tvName.setText(user.getNick());
                        }

                        // 去掉服务费和精度计算
                        int totalAmount = (int) (luckyMoneyInfo.getAmount() * 1000);
                        int claimedAmount = (int) (luckyMoneyInfo.getClaimedAmount() * 1000);

                        int serviceFee = (int) (luckyMoneyInfo.getFee() * 1000);

                        totalAmount = totalAmount - claimedAmount - serviceFee;

                        String remainAmount = AmountFormatter.format(totalAmount / 1000f);

                        // The subtitle is filled with the claimed count, the total count, and the
                        // remaining amount plus the coin name.
                        mBinding.tvSubTitleLuckyMoneyDetail.setText(String.format(getString(R.string.text_lucky_money_sub_title_detail), String.valueOf(luckyMoneyInfo.getClaimedNum()), String.valueOf(luckyMoneyInfo.getNum()), remainAmount + familyInfo.getMoneyName()));

                        // An empty or null record list shows the no-data state instead of the
                        // list; the header views above are filled either way.
                        if (!CollectionUtils.isEmpty(records)) {
                            hideStatus();
                            memberAdapter.setNewData(records);
                            memberAdapter.notifyDataSetChanged();
                        } else {
                            showNoData();
                        }
                    }
                });
    }

    @Override
    public void initTitleBar(String titleText) {
        // Same title bar styling as the creation screen: white title and back arrow on red, with
        // the arrow calling onLeftClickListener.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(titleText);
            mTitleBar.setImmersive(false);
            mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff5454));
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
            mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }
}
