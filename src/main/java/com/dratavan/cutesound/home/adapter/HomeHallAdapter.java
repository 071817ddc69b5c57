/*
 * Renders chat-hall messages in three row types: a left bubble (type 1), a right bubble (type 2)
 * and a time tip (type 3). Rows are inflated without a parent, so bindMessage sets the layout
 * params on every bind. For message rows, the content is either text run through MoonUtil, a gift
 * line built as a spannable with an image span and a coloured count, or a not-supported text. The
 * avatar, user-level badge and charm-level badge are then filled from the sender's URLs.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.common.widget.GlideImageSpan;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;

import java.util.List;

public class HomeHallAdapter extends BaseMultiItemQuickAdapter<HomeHallMsgInfo, BaseViewHolder> {

    private Context context;

    public HomeHallAdapter(Context context, @Nullable List<HomeHallMsgInfo> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_home_hall_left);
        addItemType(2, R.layout.item_home_hall_right);
        addItemType(3, R.layout.item_home_hall_tip);

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Inflating with a null root drops the root's XML layout params. That is why bindMessage
        // sets full-width, wrap-height params itself.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHallMsgInfo item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder holder, final HomeHallMsgInfo info) {

        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tip rows get only the formatted time and return before the name, content, avatar and
        // badge views are touched.
        if (3 == info.getItemType()) {
            holder.setText(R.id.tv_tip_text, info.getFormatTime());
            return;
        }

        holder.setText(R.id.tv_user_name, info.getNick());
        TextView textView = holder.getView(R.id.tv_content);
        // Null or empty content shows the not-supported text whatever the message type.
        if (TextUtils.isEmpty(info.getContent())) {
            textView.setText(textView.getResources().getText(R.string.not_support_message_tip));
        } else {
            // Content with a type other than 1 or 2 shows the "not supported" text.
            if (info.getMessageType() == 1) {//文本消息
                MoonUtil.identifyFaceExpression(context, textView, info.getContent().toString(), 0);
            } else if (info.getMessageType() == 2) {//礼物消息
                // Builds a fixed prefix, the target's nick and a line break. Next comes either the
                // gift image or a fallback word. Last is "x" plus the count, coloured with a
                // ForegroundColorSpan; for example, a count of 3 appends "x3".
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("赠送 ");
                stringBuilder.append(info.getTargetNick()).append("\n");
                int startIndex = stringBuilder.length();
                if (!TextUtils.isEmpty(info.getGiftImage())) {
                    // The single "-" character is the placeholder that the image span covers.
                    // startIndex to length spans exactly that one character, and the image is
                    // drawn at 35dp by 35dp.
                    stringBuilder.append("-");
                    stringBuilder.setSpan(new GlideImageSpan(
                            new ColorDrawable(Color.TRANSPARENT),
                            textView,
                            info.getGiftImage(),
                            Utils.dip2px(mContext, 35),
                            Utils.dip2px(mContext, 35)),
                            startIndex, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    stringBuilder.append("礼物");
                }
                // endIndex marks where the count suffix starts, so only "x" and the number get the
                // colour.
                int endIndex = stringBuilder.length();
                stringBuilder.append("x").append(String.valueOf(info.getGiftCount()));
                stringBuilder.setSpan(new ForegroundColorSpan(0xFFFF3D56), endIndex, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(stringBuilder);
            } else {
                textView.setText(textView.getResources().getText(R.string.not_support_message_tip));
            }
        }

        CircleImageView avatarImageView = holder.getView(R.id.civ_avatar);
        // An empty avatar URL sets the default image explicitly, so a recycled row never keeps the
        // previous sender's avatar.
        if (!TextUtils.isEmpty(info.getSenderAvatar())) {
            GlideApp.with(context)
                    .load(info.getSenderAvatar())
                    .placeholder(R.drawable.default_user_head)
                    .dontAnimate()
                    .into(avatarImageView);
        } else {
            avatarImageView.setImageResource(R.drawable.default_user_head);
        }

        AppCompatImageView userLevelImageView = holder.getView(R.id.iv_user_level);
        // Each badge is hidden first and shown only when its URL is non-empty, which clears any
        // badges left over from recycling.
        userLevelImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getUserLevelUrl())) {
            userLevelImageView.setVisibility(View.VISIBLE);

            ImageLoadUtils.loadImage(mContext, info.getUserLevelUrl(), userLevelImageView);
        }

        AppCompatImageView charmLevelImageView = holder.getView(R.id.iv_charm_level);
        charmLevelImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getUserCharmLevelUrl())) {
            charmLevelImageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, info.getUserCharmLevelUrl(), charmLevelImageView);
        }

    }

}
