/*
 * Dialog for opening a team lucky money packet: it draws one of four layouts chosen by the
 * packet's claim status and, when the open button is tapped, asks the server to claim it. The
 * dialog keeps its own LuckyMoneyInfo, which every outcome updates before re-rendering through
 * showContent, so the layout follows the latest status. A successful claim is also reported to the
 * chat layer by rewriting the stored message and posting a TeamEvent, and a claim request still in
 * flight is disposed in onStop.
 */
package com.dratavan.cutesound.luckymoney.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.luckymoney.view.LuckyMoneyDetailActivity;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.team.bean.TeamEvent;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class LuckyMoneyDialog extends AppCompatDialog implements View.OnClickListener {

    private TeamViewModel luckyMoneyApi;
    private LuckyMoneyInfo luckyMoneyInfo;
    private FamilyInfo family;
    /**
     * Claim subscription from onClick, kept so onStop can cancel a pending request when the dialog
     * stops.
     */
    private Disposable disposable;
    /**
     * Identifies the chat message carrying this packet; used to rewrite that message and to tell
     * listeners which message changed.
     */
    private String msgUuid;


    public LuckyMoneyDialog(@NonNull Context context, LuckyMoneyInfo luckyMoneyInfo, String msgUuid) {
        super(context);
        this.luckyMoneyInfo = luckyMoneyInfo;
        this.msgUuid = msgUuid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate: a transparent background so only the
        // layout's own shape shows, wrap-content width and height, and the shared dialog
        // animation.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(displayMetrics);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        super.onCreate(savedInstanceState);
        luckyMoneyApi = new TeamViewModel();
        // The family's money name is read from here when the claimed layout shows the coin name.
        family = FamilyModel.Instance().getMyFamily();
        setCancelable(true);
        showContent(luckyMoneyInfo);


    }

    private void showContent(LuckyMoneyInfo luckyMoneyInfo) {
        // With no packet info nothing is inflated, so the dialog stays empty.
        if (luckyMoneyInfo == null) {
            return;
        }
        //领取状态  1未领取  2已领取  3超时  4红包领完
        switch (luckyMoneyInfo.getClaimStatus()) {
            // Each case replaces the whole content view and so must rebind its listeners; any
            // status not matched falls to the unopened layout with close and open buttons.
            case LuckyMoneyInfo.STATE_DID_OPEN: // 已领取
                setContentView(R.layout.dialog_lucky_money_draw);
                // 其他（查看红包领取界面
                TextView tvOtherOperation = findViewById(R.id.tv_other_operation);
                tvOtherOperation.setOnClickListener(this);
                findViewById(R.id.iv_close).setOnClickListener(this);
                // 绑定用户信息
                bindSenderInfo(luckyMoneyInfo);
                // 绑定金额数量及货币名称
                TextView tvAmount = findViewById(R.id.tv_amount);
                TextView tvCoinName = findViewById(R.id.tv_coin_name);
                // The amount is shown in plain string form, followed by the family's coin name in
                // parentheses.
                tvAmount.setText(luckyMoneyInfo.getAmount() + "");
                tvCoinName.setText("(" + family.getMoneyName() + ")");
                break;
            case LuckyMoneyInfo.STATE_OUT_DATE: // 超时
                setContentView(R.layout.dialog_lucky_money_out_date);
                // 关闭界面
                findViewById(R.id.iv_close).setOnClickListener(this);
                // 绑定用户信息
                bindSenderInfo(luckyMoneyInfo);
                break;
            case LuckyMoneyInfo.STATE_OUT_BONUS: //红包领完
                setContentView(R.layout.dialog_lucky_money_out_bonus);
                // 关闭界面
                findViewById(R.id.iv_close).setOnClickListener(this);
                // 其他（查看红包领取界面）
                findViewById(R.id.tv_other_operation).setOnClickListener(this);
                // 绑定用户信息
                bindSenderInfo(luckyMoneyInfo);
                break;
            default:  // 未领取
                setContentView(R.layout.dialog_lucky_money);
                // 关闭按钮
                View closeView = findViewById(R.id.iv_close);
                closeView.setOnClickListener(this);
                // 打开按钮
                View openView = findViewById(R.id.iv_open);
                openView.setOnClickListener(this);
                break;
        }
    }


    /**
     * Called only after a layout with the avatar and user name views has been set; the unopened
     * case does not call it.
     */
    private void bindSenderInfo(LuckyMoneyInfo luckyMoneyInfo) {
        // 发红包的用户头像
        ImageView ivAvatarView = findViewById(R.id.iv_avatar);
        ImageLoadUtils.loadAvatar(getContext(), luckyMoneyInfo.getAvatar(), ivAvatarView, true);

        // 发红包的用户昵称
        TextView tvUserName = findViewById(R.id.tv_user_name);
        tvUserName.setText(luckyMoneyInfo.getNick());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog is stopped when it is dismissed, so closing it during a claim request disposes
        // the subscription and the result callback no longer runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open:
                // Only a packet still unopened sends a request; taps after its status has moved on
                // do nothing.
                if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
                    disposable = luckyMoneyApi.receiveLuckyMoney(String.valueOf(luckyMoneyInfo.getId())).subscribe((result, throwable) -> {
                        // A request error prints the trace and toasts its message; the dialog stays as it is.
                        if (throwable != null) {
                            throwable.printStackTrace();
                            ToastUtils.showToast(throwable.getMessage());
                        } else if (result.isSuccess()) {
                            // This local is the server's response, while this.luckyMoneyInfo is
                            // the dialog's own copy, whose status is synced first.
                            LuckyMoneyInfo luckyMoneyInfo = result.getData();
                            this.luckyMoneyInfo.setClaimStatus(luckyMoneyInfo.getClaimStatus());
                            if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_DID_OPEN) {
                                // A claim that succeeds with amount 0 goes to the detail screen
                                // and returns early, so the message rewrite and event below are
                                // not sent.
                                if (luckyMoneyInfo.getAmount() == 0) {
                                    dismiss();
                                    goToDetail();
                                    return;
                                } else {
                                    String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
                                    UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
                                    // With no cached user info, the receiver nick is sent as an
                                    // empty string.
                                    String currentNick = cacheLoginUserInfo != null ? cacheLoginUserInfo.getNick() : "";

                                    // The local copy takes the claimed amount and status, then the
                                    // response object is filled with receiver, sender, avatar and
                                    // team fields so it can be sent as the receive notice.
                                    this.luckyMoneyInfo.setAmount(luckyMoneyInfo.getAmount());
                                    this.luckyMoneyInfo.setClaimStatus(LuckyMoneyInfo.STATE_DID_OPEN);

                                    //设置领取人的uid 和nick两个字段
                                    luckyMoneyInfo.setReceiveNick(currentNick);
                                    luckyMoneyInfo.setReceiveUid(currentUid);

                                    //对消息数据实体进行对应的字段赋值处理
                                    luckyMoneyInfo.setUid(Integer.parseInt(currentUid));
                                    luckyMoneyInfo.setSenderUid(this.luckyMoneyInfo.getSenderUid());
                                    luckyMoneyInfo.setNick(this.luckyMoneyInfo.getNick());
                                    luckyMoneyInfo.setClaimStatus(LuckyMoneyInfo.STATE_DID_OPEN);
                                    luckyMoneyInfo.setAvatar(this.luckyMoneyInfo.getAvatar());
                                    luckyMoneyInfo.setTId(this.luckyMoneyInfo.getTId());

                                    // The team id is taken from the current team info, not from
                                    // the packet's own tId.
                                    IMNetEaseManager.get().receiveLuckyMoneyMessage(2, TeamModel.get().getCurrentTeamInfo().getTid(), currentUid, luckyMoneyInfo);

                                    showContent(this.luckyMoneyInfo);
                                }
                            }
                            // Runs for every successful claim that did not return early,
                            // re-rendering with the server's status; for a claimed packet this
                            // repeats the showContent call above.
                            setClaimStatusAndRefresh(luckyMoneyInfo.getClaimStatus());
                            // The stored chat message is rewritten with the updated local copy,
                            // and the TeamEvent tells subscribers which message to redraw.
                            IMNetEaseManager.get().updateLuckyMoneyMessage(msgUuid, this.luckyMoneyInfo);
                            RxBus.getInstance().post(new TeamEvent().setOperation(TeamEvent.OP_UPDATE_MSG).setMsgUuid(msgUuid));
                        } else {
                            // Known failure codes move the dialog to the expired or all-claimed
                            // layout or to the detail screen; a missing packet is ignored and any
                            // other code shows the server's message.
                            switch (result.getCode()) {
                                case LuckyMoneyInfo.LUCKY_MONEY_HAS_EXPIRED:
                                    setClaimStatusAndRefresh(LuckyMoneyInfo.STATE_OUT_DATE);
                                    break;
                                case LuckyMoneyInfo.LUCKY_MONEY_HAS_TOKEN:
                                    goToDetail();
                                    break;
                                case LuckyMoneyInfo.LUCKY_MONEY_NOT_EXIST:
                                    break;
                                case LuckyMoneyInfo.LUCKY_MONEY_HAS_GONE:
                                    setClaimStatusAndRefresh(LuckyMoneyInfo.STATE_OUT_BONUS);
                                    break;
                                default:
                                    ToastUtils.showToast(result.getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.tv_other_operation:
                goToDetail();
                break;
            default:
        }
    }


    /**
     * Changes the status on the dialog's own copy and redraws; the copy is the object passed to
     * the constructor, so the caller sees the change too.
     */
    private void setClaimStatusAndRefresh(int claimStatus) {
        this.luckyMoneyInfo.setClaimStatus(claimStatus);
        showContent(this.luckyMoneyInfo);
    }

    /**
     * Dismisses first, then starts the detail activity for this packet's id using the dialog's
     * context.
     */
    private void goToDetail() {
        dismiss();
        LuckyMoneyDetailActivity.launch(getContext(), this.luckyMoneyInfo.getId());
    }
}
