/*
 * Shows comments with their replies in a nested list, and loads more replies three at a time.
 * Likes toggle at once on screen and revert if the request fails. Taps on a name, avatar or tag
 * open a personal homepage. The constructor makes the adapter its own child-click listener, and
 * bindComment passes that listener on to each reply list. Taps inside reply rows therefore also
 * reach onItemChildClick, with the replies adapter as the source.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.CommentInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public CommentAdapter() {
        super(R.layout.item_fc_comment);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, CommentInfo comment) {
        ImageLoadUtils.loadImage(mContext, comment.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));

        // The time is appended after two spaces, and the spans cover its last time.length()
        // characters. For example, "hi" plus the time "12:30" gives a length of 9, so characters 4
        // to 9 are drawn grey at 11dp.
        String time = DateUtil.formatTime(mContext, comment.getCreateTime(), true, true);
        SpannableString spannableString = MoonUtil.replaceEmoticons(mContext, comment.getContent() + "  " + time,
                0.5f, 0);
        int start = spannableString.length() - time.length();
        int end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In setGone, true means shown. The more label carries replyCount minus one, so 4 replies
        // give 3. A comment with one reply hides the label, and a comment with no replies also
        // hides the nested list. The label's visibility is set again below when replies are
        // present.
        holder.setText(R.id.tv_content, spannableString)
                .setText(R.id.tv_nickname, comment.getNick())
                .setText(R.id.tv_like_count, comment.getLikeCount() + "")
                .setTextColor(R.id.tv_like_count, comment.isLike() ? 0xFFEB3F82 : 0xFF73679A)
                .setImageResource(R.id.iv_like, comment.isLike() ? R.drawable.small_like_33 : R
                        .drawable.cancel_like_gray_33)
                .setGone(R.id.tv_author_tag, comment.isAuthor())
                .setGone(R.id.tv_more, comment.getReplyCount() > 1)
                .setGone(R.id.recycler_view, comment.getReplyCount() > 0)
                .setText(R.id.tv_more, "展开" + (comment.getReplyCount() - 1) + "条回复")
                .addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.tv_nickname)
                .addOnClickListener(R.id.tv_author_tag)
                .addOnClickListener(R.id.iv_avatar);

        // The layout manager and the replies adapter are made once per row view and kept when the
        // row is recycled; each bind only swaps the data.
        RecyclerView rv = holder.getView(R.id.recycler_view);
        if (rv.getLayoutManager() == null) rv.setLayoutManager(new LinearLayoutManager(mContext));
        CommentRepliesAdapter adapter = (CommentRepliesAdapter) rv.getAdapter();
        if (adapter == null) {
            adapter = new CommentRepliesAdapter();
            rv.setAdapter(adapter);
        }

        // Clearing the list on empty stops a recycled row from showing replies left over from the
        // comment it held before.
        if (!CollectionUtils.isEmpty(comment.getReplies())) {
            adapter.setNewData(comment.getReplies());
            adapter.setOnItemChildClickListener(getOnItemChildClickListener());
            adapter.setOnItemLongClickListener(getOnItemLongClickListener());
            adapter.setOnItemClickListener(getOnItemClickListener());

            // The label stays visible while fewer replies are loaded than replyCount. For example,
            // 2 loaded of 5 keeps it shown, and 5 of 5 hides it.
            holder.getView(R.id.tv_more).setVisibility(
                    adapter.getItemCount() >= comment.getReplyCount() ? View.GONE : View
                            .VISIBLE);
        } else {
            adapter.setNewData(null);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter is either this one or a nested replies adapter, and the position is counted
        // within that adapter.
        CommentInfo comment = (CommentInfo) adapter.getItem(position);
        if (comment == null) return;

        switch (view.getId()) {
            case R.id.ll_like:
                toggleLike(comment, (FrameLayout) view);
                break;
            case R.id.tv_more:
                // The page comes from the rows already shown, with 3 per page. 1 or 2 rows give
                // page 1, whose result replaces the list. 3 to 5 rows give page 2, whose result is
                // appended. A full page of 3 keeps the label with new text, and a shorter page
                // hides it and ends loading.
                RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.recycler_view);
                if (rv != null) {
                    CommentRepliesAdapter repliesAdapter = (CommentRepliesAdapter) rv.getAdapter();
                    // 分页加载
                    final int page = (repliesAdapter.getItemCount() / 3) + 1;
                    FCModel.get()
                            .getReplyList(comment.getId(), page, 3)
                            .subscribe((List<CommentInfo> data) -> {
                                if (page == 1) {
                                    repliesAdapter.setNewData(data);
                                } else {
                                    repliesAdapter.addData(data);
                                }

                                if (data.size() >= 3) {
                                    repliesAdapter.loadMoreComplete();
                                    ((TextView) view).setText("展开更多");
                                } else {
                                    repliesAdapter.loadMoreEnd();
                                    view.setVisibility(View.GONE);
                                }
                            });
                }
                break;
            case R.id.tv_nickname:
            case R.id.iv_avatar:
            case R.id.tv_author_tag:
                Navigator.openPersonalHomepage(mContext, comment.getUid());
                break;
            // Only reply rows register these ids; they open the page of the user being replied to.
            case R.id.tv_replies_nickname:
            case R.id.tv_replies_author_tag:
                Navigator.openPersonalHomepage(mContext, comment.getTargetUid());
                break;
        }
    }

    private void toggleLike(CommentInfo comment, FrameLayout likeLayout) {
        // The like layout must hold the icon at child 0 and the count text at child 1; with fewer
        // than two children the tap does nothing.
        if (comment == null || likeLayout.getChildCount() < 2) return;

        TextView likeCountTextView = (TextView) likeLayout.getChildAt(1);

        // 动画
        ImageView ivLike = (ImageView) likeLayout.getChildAt(0);
        ivLike.setImageResource(comment.isLike() ? R.drawable.anim_cancel_like_gray : R.drawable
                .anim_like_click_gray);
        // Stopping before starting makes the frame animation replay from its first frame on every
        // tap.
        AnimationDrawable anim = (AnimationDrawable) ivLike.getDrawable();
        if (anim != null) {
            anim.stop();
            anim.start();
        }

        // 点赞状态
        if (comment.isLike()) {
            // The state and count change before the request is sent, so the screen updates at
            // once.
            comment.setLike(false);
            comment.setLikeCount(comment.getLikeCount() - 1);
        } else {
            comment.setLike(true);
            comment.setLikeCount(comment.getLikeCount() + 1);
        }

        // 状态显示
        likeCountTextView.setTextColor(comment.isLike() ? 0xFFEB3F82 : 0xFF73679A);
        likeCountTextView.setText(String.valueOf(comment.getLikeCount()));

        // The layout is disabled for 1000 ms, which limits how fast repeated taps can toggle.
        likeLayout.setEnabled(false);
        likeLayout.postDelayed(() -> likeLayout.setEnabled(true), 1000);

        // 点赞
        FCModel.get()
                .likeComment(comment.getId())
                .subscribe(result -> {
                }, throwable -> {
                    // On error the flag flips back and the count follows it. For example, 5
                    // unliked becomes 6 liked on the tap, and a failure restores 5 unliked. The
                    // success handler is empty because the local state already matches.
                    comment.setLike(!comment.isLike());
                    comment.setLikeCount(comment.getLikeCount() + (comment.isLike() ? 1 : -1));
                    ivLike.setImageResource(comment.isLike() ? R.drawable.small_like_33 : R
                            .drawable.cancel_like_gray_33);
                    likeCountTextView.setTextColor(comment.isLike() ? 0xFFEB3F82 : 0xFF73679A);
                    likeCountTextView.setText(String.valueOf(comment.getLikeCount()));
                });
    }
}
