/*
 * Draws a team-chat lucky-money message and reacts to taps on it. inflateContentView resolves the
 * packet's LuckyMoneyInfo, preferring the locally stored copy of the message over the one bound to
 * this holder. It fills in an unset claim status and writes the result back into the message's
 * local extension and through IMNetEaseManager. The background methods and onClick read that same
 * field, so they depend on inflateContentView having run first.
 */
package com.dratavan.cutesound.luckymoney.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.luckymoney.dialog.LuckyMoneyDialog;
import com.dratavan.cutesound.luckymoney.view.LuckyMoneyDetailActivity;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.utils.ClickFilter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.Objects;

public class LuckyMoneyMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private static final String TAG = "LuckyMoneyMsgViewHolder";

    private TextView greetingView;

    private View layout;

    /**
     * Set only in inflateContentView; leftBackground, rightBackground and onClick dereference it
     * without a null check.
     */
    private LuckyMoneyInfo luckyMoneyInfo;

    public LuckyMoneyMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lucky_money;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickFilter reports a repeat tap inside its 500 ms window, so a quick
        // double tap cannot open two dialogs.
        if (ClickFilter.isFastDoubleClick(500L)) {
            return;
        }

        // With no current team there is no tid to look up, so the tap does nothing.
        if (null == TeamModel.get().getCurrentTeamInfo()) {
            return;
        }

        // Membership is checked against the SDK's team record for the current tid. A missing
        // record or isMyTeam false shows a toast instead of opening anything.
        Team queryTeamBlock = NIMClient.getService(TeamService.class).queryTeamBlock(TeamModel.get().getCurrentTeamInfo().getTid());
        if (queryTeamBlock == null || !queryTeamBlock.isMyTeam()) {
            ToastUtils.show("你已不在群内");
        } else if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_DID_OPEN) {
            LuckyMoneyDetailActivity.launch(context, luckyMoneyInfo.getId());
        } else {
            new LuckyMoneyDialog(context, luckyMoneyInfo, message.getUuid()).show();
        }
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.rl_lucky_money_msg_view_holder);
        greetingView =  findViewById(R.id.tv_lucky_money_greeting);

        // The stored copy is looked up by uuid because its local extension can hold claim state
        // saved by earlier renders.
        IMMessage imMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        Log.e(TAG, "inflateContentView: lucky money message: " + imMessage);
        if (imMessage == null) {
            // On first sight the message is saved locally, and its attachment info becomes the
            // starting state.
            LuckyMoneyAttachment attachment = (LuckyMoneyAttachment) message.getAttachment();
            IMNetEaseManager.get().saveMessageToLocal(message);
            luckyMoneyInfo = attachment.getLuckyMoneyInfo();
            // A claim status of 0 counts as unset and is copied from status. For example,
            // claimStatus 0 with status 2 becomes 2; a nonzero claim status is kept.
            if (luckyMoneyInfo.getClaimStatus() == 0) {
                luckyMoneyInfo.setClaimStatus(luckyMoneyInfo.getStatus());
            }
            message.setLocalExtension(LuckyMoneyInfo.convertToMap(luckyMoneyInfo));
            IMNetEaseManager.get().updateLuckyMoneyMessage(message.getUuid(), luckyMoneyInfo);
        } else {
            LuckyMoneyAttachment attachment = (LuckyMoneyAttachment) imMessage.getAttachment();
            // When a local extension exists it wins over the attachment, since it carries the last
            // saved state.
            if (imMessage.getLocalExtension() == null) {
                luckyMoneyInfo = attachment.getLuckyMoneyInfo();
            } else {
                luckyMoneyInfo = LuckyMoneyInfo.convertMapToObject(imMessage.getLocalExtension());
            }
            if (luckyMoneyInfo.getClaimStatus() == 0) {
                luckyMoneyInfo.setClaimStatus(luckyMoneyInfo.getStatus());
            }
            imMessage.setLocalExtension(LuckyMoneyInfo.convertToMap(luckyMoneyInfo));
            IMNetEaseManager.get().updateLuckyMoneyMessage(imMessage.getUuid(), luckyMoneyInfo);
        }

        Log.e(TAG, "inflateContentView: message: " + message.getUuid());
        Log.e(TAG, "inflateContentView: attachment：" + luckyMoneyInfo);

        // A null or empty greeting leaves the text view's current text unchanged.
        if (luckyMoneyInfo.getMessage() != null && !Objects.equals("", luckyMoneyInfo.getMessage())) {
            greetingView.setText(luckyMoneyInfo.getMessage());
        }

        layout.setOnClickListener(this);
    }


    @Override
    protected int leftBackground() {
        // Only STATE_NOT_OPEN selects the unclaimed drawable; any other claim status uses the
        // claimed one. rightBackground applies the same rule.
        if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
            return R.drawable.lucky_money_msg_undraw;
        } else {
            return R.drawable.lucky_money_msg_draw;
        }
    }

    @Override
    protected int rightBackground() {
        if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
            return R.drawable.lucky_money_msg_undraw;
        } else {
            return R.drawable.lucky_money_msg_draw;
        }
    }

    @Override
    protected void bindContentView() {
        // Nothing is rebound here; all content is set in inflateContentView.
        Log.e(TAG, "bindContentView: ");
    }
}
