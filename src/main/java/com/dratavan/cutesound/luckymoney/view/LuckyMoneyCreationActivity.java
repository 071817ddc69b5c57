/*
 * Lets the user create a red packet paid in family currency for the current team and send it. init
 * reads the user's family and the current team, fills the labels, and registers this activity as
 * the text watcher for both input fields and as the click listener. It also starts two requests:
 * one can close the screen if family currency has been turned off, and one refreshes the displayed
 * balance. A confirmed click calls sendLuckyMoney, which checks membership and mute state, calls
 * the server and, on success, posts a lucky-money IM message to the team.
 */
package com.dratavan.cutesound.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LuckyMoneySendBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

@ContentLayout(layout = R.layout.activity_lucky_money_creation)
public class LuckyMoneyCreationActivity extends BaseBindingActivity<LuckyMoneySendBinding> implements TextWatcher, View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LuckyMoneyCreationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set once in init from TeamModel's current team; its tid is used by every later query and by
     * the send call.
     */
    private TeamInfo teamInfo;
    /**
     * Percentage form of the family's red-packet rate, used only for the rate label.
     */
    private double serviceRate;
    private FamilyInfo familyInfo;
    private TeamViewModel luckyMoneyModel;

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_lucky_money_creation));
        mBinding.titleBar.setCommonBackgroundColor(getResources().getColor(R.color.color_FF4362));
        familyInfo = FamilyModel.Instance().getMyFamily();
        luckyMoneyModel = new TeamViewModel();

        teamInfo = TeamModel.get().getCurrentTeamInfo();
        // The rate is stored as a fraction, so 0.05 becomes 5.0 and the label shows "5.0%"; fee
        // calculations elsewhere use the raw fraction.
        serviceRate = familyInfo.getRedPacketRate() * 100.0;

        mBinding.tvCoinName.setText(familyInfo.getMoneyName());
        mBinding.tvDisplayCoinName.setText(familyInfo.getMoneyName());
        mBinding.tvFamilyMemberCount.setText(getString(R.string.text_total_family_member, String.valueOf(teamInfo.getMemberCount())));

        showRemainCoin();

        mBinding.tvLuckyMoneyRate.setText(getString(R.string.tips_lucky_money_service_interest_rate, serviceRate + "%"));

        // Shows the placeholder fee before any amount is typed.
        resetServiceFee();

        mBinding.tvLuckyMoneyReturnBack.setText(getString(R.string.tips_lucky_money_return_back, familyInfo.getMoneyName()));

        // Both fields share this watcher, so each callback first checks which field has focus.
        mBinding.etLuckyMoneyAmount.addTextChangedListener(this);
        mBinding.etLuckyMoneyCount.addTextChangedListener(this);
        mBinding.setClickListener(this);

        // 重新获取家族信息，判断家族币是否已关闭
        checkFamilyOpen();

        // 刷新家族币数目
        refreshFamilyMoney(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /****
     * 重新获取家族信息，判断家族币是否已关闭
     */
    private void checkFamilyOpen() {
        if (FamilyModel.Instance().getMyFamily() == null)
            return;
        // The result is dropped once the activity is destroyed, and errors are ignored, so the
        // screen stays open if this lookup fails.
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(FamilyInfo family) {
                        handleFamilyInfo(family);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * The parameter shadows the field, so only the freshly loaded info decides whether the screen
     * closes.
     */
    private void handleFamilyInfo(FamilyInfo familyInfo) {
        if (!familyInfo.isOpenMoney()) {
            toast("已关闭家族币.");
            finish();
        }
    }

    @Override
    public void initTitleBar(String titleText) {
        // Gives the title bar white text and a white back arrow on a red background; the arrow
        // calls onLeftClickListener.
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

    /***************************************** 输入框处理代码 start ********************************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reshapes text only while the amount field has focus, and counts are left untouched. Each
     * setText here fires the watcher again, but by then the text already meets the rule that
     * triggered it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText focusedEditText = mBinding.etLuckyMoneyAmount;
        if (!focusedEditText.isFocused()) {
            return;
        }

        if (s.toString().contains(".")) {
            // Keeps at most two decimals: for "12.345" the dot is at index 2, 6-1-2 = 3 > 2, so
            // the text is cut to subSequence(0, 5) = "12.34" and the cursor goes to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                focusedEditText.setText(s);
                focusedEditText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            focusedEditText.setText(s);
            focusedEditText.setSelection(2);
        }

        // A leading zero may only be followed by a dot: "05" is reduced to "0", and "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                focusedEditText.setText(s.subSequence(0, 1));
                focusedEditText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty amount restores the placeholder; any other text updates the shown amount and
        // fee.
        if (mBinding.etLuckyMoneyAmount.isFocused()) {
            String redPacketAmount = mBinding.etLuckyMoneyAmount.getText().toString();
            if (Objects.equals(redPacketAmount, "")) {
                resetServiceFee();
            } else {
                // 输入金额后，需要展示服务费
                showServiceFee(redPacketAmount, ParseUtils.parseDouble(redPacketAmount));
            }
        }

        // 个数大于500时显示提示
        if (mBinding.etLuckyMoneyCount.isFocused()) {
            String redPacketCount = mBinding.etLuckyMoneyCount.getText().toString();
            // Only shows a warning above 500; sending is blocked by onClick, not here.
            mBinding.tvOverMemberCountTips.setVisibility(ParseUtils.parseInt(redPacketCount) > 500 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showServiceFee(String redPacketAmount, double sendAmount) {
        mBinding.tvDisplayLuckyMoneyAmount.setText(redPacketAmount);
        // The fee is amount times the rate fraction, such as 100 × 0.05 = 5, formatted by
        // ParseUtils and followed by the coin name.
        mBinding.tvLuckyMoneyServiceFee.setText(getString(R.string.text_lucky_money_service_fee, ParseUtils.formatDouble(sendAmount * familyInfo.getRedPacketRate()) + familyInfo.getMoneyName()));
    }

    private void resetServiceFee() {
        mBinding.tvDisplayLuckyMoneyAmount.setText(getString(R.string.hint_lucky_money_amount));
        mBinding.tvLuckyMoneyServiceFee.setText(getString(R.string.text_lucky_money_service_fee, getString(R.string.hint_lucky_money_amount) + familyInfo.getMoneyName()));
    }
    /***************************************** 输入框处理代码 end ********************************************/

    @Override
    public void onClick(View v) {
        // Checks run in order: a count from 1 to 500, an amount of at least 1, and then a
        // per-packet share of at least 0.01 after the fee.
        if (v.getId() == R.id.btn_ready_to_send) {
            String redPacketAmount = mBinding.etLuckyMoneyAmount.getText().toString();
            String redPacketCount = mBinding.etLuckyMoneyCount.getText().toString();

            double sendAmount = ParseUtils.parseDouble(redPacketAmount);
            // The count is parsed as a double here, but sendLuckyMoney later re-reads the field
            // with Integer.parseInt.
            double packetCount = ParseUtils.parseDouble(redPacketCount);

            if (packetCount <= 0 || packetCount > 500) {
                toast(getString(R.string.tips_lucky_money_count));
                return;
            }

            if (sendAmount < 1) {
                toast(getString(R.string.tips_lucky_money_amount) + familyInfo.getMoneyName());
                return;
            }

            String serviceFee = String.valueOf(ParseUtils.parseDouble(redPacketAmount) * familyInfo.getRedPacketRate());
            String displayServiceFee = ParseUtils.formatDouble(ParseUtils.parseDouble(serviceFee));

            // Average after fee: amount 10 at rate 0.05 gives fee 0.5, net 9.5, and over 500
            // packets 0.019, which passes. Amount 1 gives 0.95 / 500 = 0.0019, which is rejected.
            double averageAmount = ParseUtils.parseDouble(redPacketAmount) - ParseUtils.parseDouble(serviceFee);
            averageAmount = ParseUtils.parseDouble(ParseUtils.formatDecimal(String.valueOf(averageAmount))) / packetCount;

            if (averageAmount < 0.01) {
                toast(getString(R.string.tips_lucky_money_average_amount));
                return;
            }

            if (Objects.equals(redPacketAmount, "") || Objects.equals(redPacketCount, "")) {
                return;
            }
            hideIME();
            // Nothing is sent until the user confirms in this dialog, which shows the amount and
            // the formatted fee.
            getDialogManager().showLuckyMoneyDialog(redPacketAmount, displayServiceFee,
                    familyInfo.getMoneyName(), view -> {
                        // Every exit from sendLuckyMoney dismisses this progress dialog: both
                        // early returns and both branches of the result callback.
                        getDialogManager().showProgressDialog(getApplicationContext(), "发送中", false);
                        // 发送红包
                        sendLuckyMoney();
                    });
        }
    }

    // 发送红包
    private void sendLuckyMoney() {
        // 先获取一次群成员
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamInfo.getTid());
        // Uses blocking NIM queries on the current thread, so the membership and mute checks use
        // the SDK's local team data at the moment of sending.
        final String uid = String.valueOf(AuthModel.get().getCurrentUid());
        TeamMember teamMember = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamInfo.getTid(), uid);
        if (!team.isMyTeam()) {
            getDialogManager().dismissDialog();
            toast("你已不在群内");
            return;
        }

        if (teamMember.isMute()) {
            getDialogManager().dismissDialog();
            toast("你已被禁言，不能发红包");
            return;
        }
        // An empty greeting falls back to the hint text, so the server always receives a message.
        String moneyText = mBinding.etLuckyMoneyGreetings.getEditableText().toString();

        if (Objects.equals(moneyText, "")) {
            moneyText = getString(R.string.hint_lucky_money_greetings);
        }

        // Amount and count are re-read from the fields rather than taken from the values checked
        // in onClick. The callback is bound to the lifecycle, so a result that arrives after the
        // screen is destroyed is not handled.
        luckyMoneyModel.sendLuckyMoney(teamInfo.getTid(), Double.parseDouble(mBinding.etLuckyMoneyAmount.getText().toString()),
                Integer.parseInt(mBinding.etLuckyMoneyCount.getText().toString()), moneyText).compose(bindToLifecycle()).subscribe((luckyMoneyInfo, throwable) -> {
            getDialogManager().dismissDialog();
            if (throwable != null) {
                throwable.printStackTrace();
                toast(throwable.getMessage());
                // Besides the error toast, a balance error opens a dialog whose OK button leads to
                // the charge screen.
                if (throwable instanceof BalanceNotEnoughExeption) {
                    getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                        @Override
                        public void onOk() {
                            ChargeActivity.start(LuckyMoneyCreationActivity.this);
                        }
                    });
                }
            } else {
                // The returned packet is stamped with the sender's uid and, when cached, their
                // avatar and nick before it is sent as a team message.
                luckyMoneyInfo.setUid(Integer.parseInt(uid));
                UserInfo user = UserModel.get().getCacheLoginUserInfo();
                if (user != null) {
                    luckyMoneyInfo.setAvatar(user.getAvatar());
                    luckyMoneyInfo.setNick(user.getNick());
                }
                IMNetEaseManager.get().sendLuckyMoneyMessage(2, teamInfo.getTid(), uid, luckyMoneyInfo);
                finish();
            }
        });
    }

    // 刷新家族币
    private void refreshFamilyMoney(String uid) {
        // Runs the request on the IO scheduler and delivers it on the main thread, so the UI can
        // be updated in the callback. Failures are only logged.
        FamilyModel.Instance().refreshFamilyCurrencyAmount().compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((familyInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    } else {
                        // 更新当前家族余额
                        FamilyModel.Instance().getMyFamily().setFamilyMoney(familyInfo.getFamilyMoney());
                        // Only the balance is copied into the family cached by FamilyModel, and
                        // then the label is redrawn from the field.
                        showRemainCoin();
                    }
                });
    }

    // 显示家族余额
    private void showRemainCoin() {
        // The coin name goes in front of the formatted "remaining" text.
        String formatText = familyInfo.getMoneyName() + getString(R.string.text_lucky_money_remain_coin, String.valueOf(familyInfo.getFamilyMoney()));
        mBinding.tvRemainCoin.setText(formatText);
    }
}
