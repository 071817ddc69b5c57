/*
 * Binds one reply row with its avatar, text, names, author tags and like state, and registers taps
 * on the like area, names, tags and avatar. What those taps do depends on the child-click listener
 * set on this adapter; CommentAdapter passes its own.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.CommentInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

public class CommentRepliesAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    public CommentRepliesAdapter() {
        super(R.layout.item_fc_comment_replies);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        bindReply(helper, item);
    }

    protected void bindReply(BaseViewHolder holder, CommentInfo comment) {
        ImageLoadUtils.loadImage(mContext, comment.getAvatar(), (ImageView) holder.getView(R
                .id.iv_avatar));

        // The time is appended after two spaces and styled grey at 11dp over its last
        // time.length() characters, the same as in comment rows.
        String time = DateUtil.formatTime(mContext, comment.getCreateTime(), true, true);
        SpannableString spannableString = MoonUtil.replaceEmoticons(mContext,
                comment.getContent() + "  " + time,
                0.5f, 0);
        int start = spannableString.length() - time.length();
        int end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The author tag shows when the reply is by the author, and the second tag shows when the
        // target user is the works' owner. The target nickname and the reply marker appear only
        // for type 3, so other types show just the replier's own name.
        holder.setText(R.id.tv_content, spannableString)
                .setText(R.id.tv_nickname, comment.getNick())
                .setGone(R.id.tv_author_tag, comment.isAuthor())
                .setGone(R.id.tv_replies_author_tag, comment.getTargetUid() == comment.getWorksUid())
                .setGone(R.id.tv_replies_nickname, comment.getType() == 3)
                .setText(R.id.tv_replies_nickname, comment.getTargetNick())
                .setGone(R.id.tv_replies, comment.getType() == 3)
                .setImageResource(R.id.iv_like, comment.isLike() ? R.drawable.small_like_33 :
                        R.drawable.cancel_like_gray_33)
                .setText(R.id.tv_like_count, comment.getLikeCount() + "")
                .setTextColor(R.id.tv_like_count, comment.isLike() ? 0xFFEB3F82 : 0xFF73679A)
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.tv_replies_nickname)
                .addOnClickListener(R.id.tv_nickname)
                .addOnClickListener(R.id.tv_author_tag)
                .addOnClickListener(R.id.tv_replies_author_tag)
                .addOnClickListener(R.id.iv_avatar);
    }
}
