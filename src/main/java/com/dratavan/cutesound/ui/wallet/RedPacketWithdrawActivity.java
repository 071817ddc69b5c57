/*
 * Red packet withdrawal screen. On create it binds views and sets up the list adapter. It then
 * starts three lifecycle-bound loads (Alipay account info, red packet balance and the withdrawable
 * list) and registers with EventBus. Tapping a list item selects it and calls redPackWithdraw,
 * which uses isWithdraw to switch between the enabled and disabled buttons. It then attaches a
 * click handler that checks the Alipay binding, asks for confirmation and opens password entry.
 * commit sends the selected packet id with the password, and onGetWithdraw updates the count and
 * reloads the balance.
 */
package com.dratavan.cutesound.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.wallet.adapter.WithdrawRedListAdapter;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.cutesound.ui.withdraw.BinderAlipayActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.redPacket.RedPacketModel;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.RefreshInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包提现
 */


public class RedPacketWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private TextView redNum;
    private RelativeLayout binder;
    private RelativeLayout binderSucceed;
    private TextView alipayAccount;
    private TextView alipayName;
    private RecyclerView recyclerView;
    private SuperTextView btnWithdraw;
    private SuperTextView unBtnWithdraw;
    /**
     * Last account info loaded. It stays null until the first load succeeds, and it is passed to
     * the binding screen and read by the phone and Alipay checks.
     */
    private WithdrawInfo mWithdrawInfo;
    /**
     * Item chosen in the list. Only item clicks set it, and the confirm text and commit read it.
     */
    private WithdrawRedListInfo mSelectRedInfo;
    private WithdrawRedListAdapter mRedListAdapter;
    private Intent intent;
    private Bundle mBundle;
    /**
     * Latest balance, compared in isWithdraw against the selected item's packet number.
     */
    private RedPacketInfo redPacketInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_withdraw);
        initTitleBar(getString(R.string.red_packet_withdraw));
        initView();
        initData();
        setListener();
        // Registration lets refreshEvent reload the account info. onDestroy unregisters so the bus
        // stops delivering to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        redNum = (TextView) findViewById(R.id.tv_red_num);
        binder = (RelativeLayout) findViewById(R.id.rly_binder);
        binderSucceed = (RelativeLayout) findViewById(R.id.rly_binder_succeed);
        alipayAccount = (TextView) findViewById(R.id.tv_user_zhifubao);
        alipayName = (TextView) findViewById(R.id.tv_user_zhifubao_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnWithdraw = (SuperTextView) findViewById(R.id.btn_withdraw);
        unBtnWithdraw = (SuperTextView) findViewById(R.id.btn_withdraw_un);
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRedListAdapter = new WithdrawRedListAdapter();
        recyclerView.setAdapter(mRedListAdapter);
        mRedListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<WithdrawRedListInfo> list = mRedListAdapter.getData();
                // When the list is empty a click does nothing, so get(position) is never reached.
                if (CollectionUtils.isEmpty(list)) return;

                mSelectRedInfo = list.get(position);
                int size = list.size();
                // Resets every flag so exactly one item is selected. For example, clicking
                // position 2 of 4 leaves only index 2 true.
                for (int i = 0; i < size; i++) {
                    list.get(i).isSelected = (position == i);
                }
                // A full refresh so every row redraws with its new flag, including the one just
                // deselected.
                mRedListAdapter.notifyDataSetChanged();
                redPackWithdraw();
            }
        });
        loadAlipayInfo();
        loadingData();
        loadingListData();
    }


    /**
     * The combined callback receives either a result or an error, and e is null on success.
     */
    private void loadAlipayInfo() {
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid()).compose(bindToLifecycle())
                .subscribe((info, e) -> {
                    if (e == null) {
                        onGetWithdrawUserInfo(info);
                    } else {
                        toast(e.getMessage());
                    }
                });
    }

    public void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo) {
        if (withdrawInfo != null) {
            this.mWithdrawInfo = withdrawInfo;
            // The literal string "null" is treated like an empty account, so it also shows the
            // unbound row.
            if (TextUtils.isEmpty(withdrawInfo.alipayAccount)||withdrawInfo.alipayAccount.equals("null")) {
                binder.setVisibility(View.VISIBLE);
                binderSucceed.setVisibility(View.GONE);
            } else {
                binder.setVisibility(View.GONE);
                binderSucceed.setVisibility(View.VISIBLE);
                alipayAccount.setText(withdrawInfo.alipayAccount);
                alipayName.setText(withdrawInfo.alipayAccountName);
            }
        }
    }

    private void loadingListData() {
        RedPacketModel.get().getRedList().compose(bindToLifecycle())
                .doOnError(throwable -> toast(throwable.getMessage()))
                .subscribe(list -> onGetRedList(list));
    }

    public void onGetRedList(List<WithdrawRedListInfo> withdrawRedListInfos) {
        // An empty result leaves the adapter's current rows in place instead of clearing them.
        if (!withdrawRedListInfos.isEmpty()) {
            mRedListAdapter.setNewData(withdrawRedListInfos);
        }
    }

    private void loadingData() {
        RedPacketModel.get().getRedPacketInfo().compose(bindToLifecycle())
                .subscribe((info, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        onGetRedInfo(info);
                    }
                });
    }

    public void onGetRedInfo(RedPacketInfo redPacketInfos) {
        if (redPacketInfos != null) {
            this.redPacketInfos = redPacketInfos;
            redNum.setText(String.valueOf(ParseUtils.formatNumber(redPacketInfos.getPacketNum())));
        }
    }

    private void setListener() {
        binder.setOnClickListener(this);
        // Both rows open the same binding screen with the current WithdrawInfo, handled in
        // onClick.
        binderSucceed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_binder:
                intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("withdrawInfo", mWithdrawInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.rly_binder_succeed:
                intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("withdrawInfo", mWithdrawInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshInfo refreshInfo) {
        loadAlipayInfo();
    }

    private void redPackWithdraw() {
        // Item clicks set mSelectRedInfo before calling here, so this branch runs only if the
        // selected entry itself is null.
        if (mSelectRedInfo == null) {
            toast("兑换失败");
            return;
        }

        // The listener is attached only when isWithdraw returns true. Otherwise the button keeps
        // whatever listener an earlier selection set.
        if (isWithdraw()) {
            btnWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so an account bound after the item was selected
                    // counts once refreshEvent has reloaded mWithdrawInfo.
                    if (isAlipayValid()) {
                        // The selected packet number fills both placeholders of the notice string.
                        getDialogManager().showOkCancelDialog(getString(R.string.withdraw_dialog_notice,
                                mSelectRedInfo.getPacketNum(), mSelectRedInfo.getPacketNum()), true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {
                                getDialogManager().dismissDialog();
                            }

                            @Override
                            public void onOk() {
                                getDialogManager().dismissDialog();
                                // Confirming only opens password entry. The withdrawal request
                                // itself is made in commit.
                                PassWordFragment.newInstace(0L).show(getSupportFragmentManager(),"PassWordFragment");

                            }
                        });
                    } else {
                        toast(R.string.bind_your_alipay);
                    }
                }
            });
        }
    }

    public void commit(String pwd) {
        // Reads mSelectRedInfo's id, so commit needs an item to have been selected first.
        RedPacketModel.get().getRedWithdraw(AuthModel.get().getCurrentUid(), mSelectRedInfo.getPacketId(), pwd).compose(bindToLifecycle())
                .subscribe((info, e) -> {

                    if (e == null) {
                        onGetWithdraw(info);
                    } else {
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * 处理是否手机绑定
     * 红包是否足够
     */

    public boolean isWithdraw() {
        // A loaded account with no bound phone returns false before either button is changed.
        if (mWithdrawInfo != null) {
            if (mWithdrawInfo.isNotBoundPhone) {
                return false;
            }
        }
        if (null != mSelectRedInfo) {
            // With a balance of 50 and a packet of 30, the enabled button shows. With a balance of
            // 20, or no balance loaded, the disabled one shows. Both branches return true, so the
            // click handler is attached either way.
            if (redPacketInfos != null && redPacketInfos.getPacketNum() >= mSelectRedInfo.getPacketNum()) {
                unBtnWithdraw.setVisibility(View.GONE);
                btnWithdraw.setVisibility(View.VISIBLE);
                return true;
            } else {
                unBtnWithdraw.setVisibility(View.VISIBLE);
                btnWithdraw.setVisibility(View.GONE);
                return true;
            }
        }
        // With no selection, the result is false and neither button is touched.
        return false;
    }

    private boolean isAlipayValid() {
        // Requires loaded account info with a non-empty account other than the text "null".
        return null != mWithdrawInfo && !TextUtils.isEmpty(mWithdrawInfo.alipayAccount)
                && !"null".equals(mWithdrawInfo.alipayAccount);
    }

    public void onGetWithdraw(WithdrawRedSucceedInfo withdrawRedSucceedInfo) {
        // The success toast is shown even when the response body is null; the count shown updates
        // at once when it is present, and the stored balance is reloaded either way.
        toast("兑换成功");
        if (withdrawRedSucceedInfo != null) {
            redNum.setText(String.valueOf(ParseUtils.formatNumber(withdrawRedSucceedInfo.getPacketNum())));
        }
        loadingData();
    }
}
