/*
 * Shows a centred line without avatar or bubble, telling the current user either that they claimed
 * someone's lucky money or that someone claimed theirs. The text is built once in
 * inflateContentView from the tips attachment, and bindContentView is empty. The current uid is
 * compared as a string with the receiver uid first, then with the sender uid. If it matches
 * neither, the text view is left as it was.
 */
package com.dratavan.cutesound.luckymoney.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;

import java.util.Objects;

public class LuckyMoneyTipsViewHolder extends MsgViewHolderBase {
    private static final String TAG = "LuckyMoneyTipsViewHolde";

    public LuckyMoneyTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lucky_money_receive;
    }

    /**
     * Together with the next two overrides, this lays the item out in the middle with no head
     * image and no bubble.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        TextView luckTipsTextView = findViewById(R.id.tv_lucky_money_tips);

        LuckyMoneyTipsAttachment attachment = (LuckyMoneyTipsAttachment) message.getAttachment();
        LuckyMoneyInfo luckyMoneyInfo = attachment.getLuckyMoneyInfo();

        // Both sides of each comparison go through String.valueOf, so the uid types need not
        // match.
        String currentUid = String.valueOf(AuthModel.get().getCurrentUid());

        Log.e(TAG, "inflateContentView: -----------------");
        Log.e(TAG, "inflateContentView: currentUid: " + currentUid);
        Log.e(TAG, "inflateContentView: senderUid: " + luckyMoneyInfo.getSenderUid());
        Log.e(TAG, "inflateContentView: receiveUid: " + luckyMoneyInfo.getReceiveUid());
        Log.e(TAG, "inflateContentView: -----------------");

        // The receiver is checked first, so a user who is both receiver and sender sees the "you
        // claimed" wording.
        if (Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getReceiveUid()))) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            String lucky = String.format("你领取了%s的红包", luckyMoneyInfo.getNick());
            spannableStringBuilder.append(lucky);
            // The colour covers only the last two characters, 红包. With nick "Ann", the text
            // "你领取了Ann的红包" is 10 characters long, so the span runs from 8 to 10.
            // SPAN_EXCLUSIVE_INCLUSIVE would also colour text appended at the end.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe555a))
                    , lucky.length() - 2, lucky.length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            luckTipsTextView.setText(spannableStringBuilder);
        } else if (Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getSenderUid()))) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The sender's variant names the receiver's nickname and highlights the same trailing
            // two characters.
            String lucky = String.format("%s领取了你的红包", luckyMoneyInfo.getReceiveNick());
            spannableStringBuilder.append(lucky);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe555a))
                    , lucky.length() - 2, lucky.length()
                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            luckTipsTextView.setText(spannableStringBuilder);
        }
    }

    @Override
    protected void bindContentView() {

    }
}
