/*
 * Shows a paged list of comments on one work and lets the user post a top-level comment or reply
 * to a comment or to a reply. The work arrives through the intent built by start, and onCreate
 * wires the list paging, the mention helper, the input panel and the keyboard popup before the
 * first page loads. Tapping a row or choosing reply from the long-press menu goes through
 * setClickedItem and then replyTo. Those two set selectedComment, commentLevel, commentPosition
 * and repliesAdapter, and onSend reads them to pick the parent id and where to insert the saved
 * comment, then resets them. Keyboard height and panel visibility callbacks pad the input bar and
 * show or hide the dim overlay and send button.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.friendcircle.adapter.CommentAdapter;
import com.dratavan.cutesound.friendcircle.adapter.CommentRepliesAdapter;
import com.dratavan.cutesound.friendcircle.helper.MentionHelper;
import com.dratavan.cutesound.friendcircle.widget.ChatInputPanel;
import com.dratavan.cutesound.friendcircle.widget.KeyboardHeightListener;
import com.dratavan.cutesound.friendcircle.widget.KeyboardPopupWindow;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.friendscircle.CommentInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FCCommentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, ChatInputPanel.PanelVisibilityListener, ChatInputPanel.SendListener, KeyboardHeightListener {

    /**
     * Drives paging for commentAdapter; loadData and loadErr get page == 1 as the flag that tells
     * a first load or refresh apart from an appended page.
     */
    private RVDelegate<CommentInfo> rvDelegate;
    /**
     * One-based page index. It is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int page = 1;
    private final int pageSize = 20;

    @BindView(R.id.tv_recommend_count)
    TextView tvRecommendCount;
    @BindView(R.id.iv_danmuku)
    ImageView ivDanmuku;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CommentAdapter commentAdapter;
    /**
     * Non-null only while replying from inside a CommentRepliesAdapter (level 3); onSend then
     * appends the saved reply there instead of updating the top-level row.
     */
    private CommentRepliesAdapter repliesAdapter;

    private WorksInfo worksInfo;

    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.view_dim)
    View viewDim;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.buttonSendMessage)
    ImageButton buttonSendMessage;

    private KeyboardPopupWindow keyboardHelper;

    private ChatInputPanel commentInput;
    /**
     * Comment being replied to; null means the next send is a top-level comment on the work.
     */
    private CommentInfo selectedComment;
    /**
     * Row index in commentAdapter of the top-level comment last tapped, used by onSend to refresh
     * that row after a level-2 reply.
     */
    private int commentPosition;
    private MentionHelper commentPresenter;
    /**
     * Set to 2 or 3 by setClickedItem and put back to 1 after each successful send.
     */
    private int commentLevel = 1;// 1:第一级评论 2:第一级回复 3:二级回复


    /**
     * The cast needs WorksInfo to implement Parcelable, otherwise it throws ClassCastException;
     * the "worksInfo" key must match the one read in onCreate.
     */
    public static void start(Context context, WorksInfo worksInfo) {
        Intent intent = new Intent(context, FCCommentActivity.class);
        intent.putExtra("worksInfo", (Parcelable) worksInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_comment);
        ButterKnife.bind(this);

        // Later code dereferences worksInfo without a null check, so this activity must be
        // launched with the extra that start puts in.
        worksInfo = getIntent().getParcelableExtra("worksInfo");

        // commentAdapter is assigned inside the builder call so the listener setup below can use
        // it.
        rvDelegate = new RVDelegate.Builder<CommentInfo>()
                .setLayoutManager(new LinearLayoutManager(this))
                .setRecyclerView(recyclerView)
                .setPageSize(pageSize)
                .setEmptyView(createEmptyView())
                .setAdapter(commentAdapter = new CommentAdapter())
                .build();
        // With no item animator, notifyItemChanged after a reply redraws the row without the
        // default change animation.
        recyclerView.setItemAnimator(null);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);

        // register here is paired with unregister in onDestroy.
        commentPresenter = new MentionHelper();
        commentPresenter.register();

        commentInput = new ChatInputPanel(rootView);
        // The helper's mention manager watches the input text, and the helper reports text changes
        // back to the panel.
        commentPresenter.setTextChangeListener(commentInput);
        commentInput.setTextWatcher(commentPresenter.getAitManager());
        commentInput.setOnSendListener(this);

        // The count comes from worksInfo at launch; it is set only here and does not change after
        // sends or deletes on this screen.
        tvRecommendCount.setText(worksInfo.getCommentCount() + "条评论");

        commentInput.setPanelListener(this);
        keyboardHelper = new KeyboardPopupWindow(this);
        keyboardHelper.setKeyboardListener(this);


        // Posting defers showing the keyboard popup until the view hierarchy has been attached to
        // the window.
        layoutMessage.post(() -> keyboardHelper.show());

        ivDanmuku.setImageResource(DemoCache.readDanmakuSetting() ? R.drawable.ic_fc_barrage_open : R.drawable.ic_fc_barrage_close);

        loadComments();
    }


    @SuppressLint("CheckResult")
    private void loadComments() {
        // bindToLifecycle ties the request to this activity's lifecycle.
        FCModel.get().getCommentList(worksInfo.getId(), page, pageSize)
                .compose(bindToLifecycle())
                .subscribe(commentInfos -> {
                    rvDelegate.loadData(commentInfos, page == 1);
                }, throwable -> {
                    // On failure page is put back, but never below 1, so the next load-more
                    // request retries the same page.
                    rvDelegate.loadErr(page == 1);
                    if (page > 1) {
                        page--;
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: the mention helper registration and the keyboard popup.
        commentPresenter.unregister();
        keyboardHelper.release();
    }

    /**
     * layout_message is bound to this handler but matches no case, so a click on it does nothing.
     */
    @Override
    @OnClick({R.id.ib_close, R.id.view_click, R.id.iv_danmuku, R.id.layout_message, R.id.view_dim})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
            case R.id.view_click:
                finish();
                break;
            case R.id.iv_danmuku:
                // Reads the stored danmaku flag, flips it and shows the matching icon.
                if (DemoCache.readDanmakuSetting()) {
                    ivDanmuku.setImageResource(R.drawable.ic_fc_barrage_close);
                    DemoCache.saveDanmakuSetting(false);
                } else {
                    ivDanmuku.setImageResource(R.drawable.ic_fc_barrage_open);
                    DemoCache.saveDanmakuSetting(true);
                }
                break;
            case R.id.view_dim:
                // Tapping the dim overlay above the open input closes the keyboard.
                commentInput.hideKeyboardDelayed(false);
                break;
        }
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to the mention helper.
        commentPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before loading; the error branch of loadComments undoes this.
        page++;
        loadComments();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSend(String text) {
        // Null for a top-level comment. Replying to a reply sends its parentId, so the thread
        // stays two levels deep. Example: a reply with parentId P gives P; a top-level comment C
        // with empty parentId gives C itself.
        String commentId = selectedComment != null ? TextUtils.isEmpty(selectedComment.getParentId()) ? selectedComment.getId() : selectedComment.getParentId() : null;
        // The last argument is the recipient uid: the work owner for a top-level comment,
        // otherwise the author of the selected comment.
        FCModel.get().saveComment(worksInfo.getId(), commentId, text, commentPresenter.joinAccounts(), commentLevel, selectedComment == null ? worksInfo.getUid() : selectedComment.getUid())
                .compose(bindToLifecycle())
                .subscribe(saveInfo -> {
                    ToastUtils.show("评论成功");
                    hideIME();
                    commentInput.hideEmoticonPicker();
                    commentInput.clearInputText(true);
                    commentPresenter.reset();
                    // A top-level comment goes to the top of the list. When the adapter is empty,
                    // a new one-item list is set instead of inserting at index 0.
                    if (selectedComment == null) {
                        if (commentAdapter.getItemCount() == 0) {
                            List<CommentInfo> commentInfos = new ArrayList<>();
                            commentInfos.add(saveInfo);
                            commentAdapter.setNewData(commentInfos);
                        } else {
                            commentAdapter.addData(0, saveInfo);
                        }
                        recyclerView.scrollToPosition(0);
                    } else {
                        // A level-3 reply is appended to the nested list it was made from. A
                        // level-2 reply is put first in the parent's replies, the parent's count
                        // goes up by one, and its row at commentPosition is redrawn.
                        if (repliesAdapter != null) {
                            repliesAdapter.addData(saveInfo);
                        } else {
                            if (selectedComment.getReplies() == null) {
                                selectedComment.setReplies(new ArrayList<>());
                            }
                            selectedComment.getReplies().add(0, saveInfo);
                            selectedComment.setReplyCount(selectedComment.getReplyCount() + 1L);
                            commentAdapter.notifyItemChanged(commentPosition);
                        }
                    }
                    // Resetting the reply state makes the next send a top-level comment again.
                    selectedComment = null;
                    repliesAdapter = null;
                    commentLevel = 1;
                }, throwable -> ToastUtils.show(throwable.getMessage()));
    }


    /**
     * 回复
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data; nothing happens then.
        CommentInfo info = (CommentInfo) adapter.getItem(position);
        if (info != null) {
            // Must run before replyTo so onSend sees the right level and target.
            setClickedItem(adapter, position);
            replyTo(info);
        }

    }


    /**
     * 长按弹出回复、复制、删除菜单
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press, so onItemClick does not also fire.
        showItemActions(adapter, position);
        return true;
    }

    /**
     * Records where a reply is made. CommentAdapter means level 2: it saves the row and clears
     * repliesAdapter. CommentRepliesAdapter means level 3: it keeps that adapter and leaves
     * commentPosition as it was. Any other adapter changes nothing.
     */
    private void setClickedItem(BaseQuickAdapter adapter, int position) {
        if (adapter instanceof CommentAdapter) {
            commentLevel = 2;
            commentPosition = position;
            repliesAdapter = null;
        } else if (adapter instanceof CommentRepliesAdapter) {
            commentLevel = 3;
            repliesAdapter = (CommentRepliesAdapter) adapter;
        }
    }

    private void showItemActions(BaseQuickAdapter adapter, int position) {
        // adapter and position are captured here and used later by the menu actions.
        CommentInfo mCommentInfo = (CommentInfo) adapter.getItem(position);
        if (mCommentInfo != null) {
            ButtonItem replyButton = new ButtonItem("回复", () -> {
                setClickedItem(adapter, position);
                // replyTo runs 200 ms after the menu action, through the edit text's message
                // queue.
                editTextMessage.postDelayed(() -> replyTo(mCommentInfo), 200L);
            });

            ButtonItem copyButton = new ButtonItem("复制", () -> ClipboardUtil.copyToClipboard(this, mCommentInfo.getContent()));

            // On success the row at the position captured when the menu opened is removed from the
            // same adapter.
            ButtonItem delButton = new ButtonItem("删除", () -> FCModel.get().delComment(mCommentInfo.getUid(), mCommentInfo.getId()).subscribe(s -> {
                ToastUtils.show("删除成功！");
                adapter.remove(position);
            }));

            List<ButtonItem> items = new ArrayList<>();
            items.add(replyButton);
            items.add(copyButton);
            // Delete is offered only when the current user wrote the comment.
            if (UserSessionUtils.getCurrentUid() == mCommentInfo.getUid()) {
                items.add(delButton);
            }
            getDialogManager().showButtonItemsDialog(items, "取消", false);
        }
    }


    /**
     * 回复指定评论
     */
    public void replyTo(final CommentInfo commentInfo) {
        // Focuses the input and opens the keyboard, then sets the reply target. Any draft is
        // cleared, and the hint names the person being replied to.
        if (!editTextMessage.isFocused()) {
            editTextMessage.requestFocus();
        }
        showIME(editTextMessage);
        this.selectedComment = commentInfo;
        commentInput.hideEmoticonView();
        editTextMessage.setText("");
        editTextMessage.setHint("回复" + commentInfo.getNick() + ":");
    }


    /**
     * MATCH_PARENT on both sides, so the empty hint fills the list area with centered white text.
     */
    private View createEmptyView() {
        TextView view = new TextView(this);
        view.setText("暂无评论,快来抢沙发吧!");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return view;
    }


    @Override
    public void onBackPressed() {
        // While the emoticon picker is open, back closes only the picker.
        if (commentInput.isEmoticonPickerShowing()) {
            commentInput.hideEmoticonPicker();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setInputVisible(visible);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int dif) {
        LogUtils.debug("---------onKeyboardHeightChanged---------height=" + height);
        // Bottom padding lifts the bar above the keyboard plus 25dp, or is 0 when it is closed.
        // Example: height 800 px at density 3 gives 800 + 75 = 875 px.
        layoutMessage.setPadding(0, 0, 0, (height == 0 ? 0 : ScreenUtil.dip2px(25)) + height);
        if (height > 0) {
            // Hides the emoticon view when the keyboard opens, so the two do not stack.
            commentInput.hideEmoticonView();
        }
        setInputVisible(height > 0);
    }

    /**
     * Visible gives the dim overlay, divider, send button and a mostly opaque black bar (alpha
     * 0xCC); hidden removes them and uses a lighter translucent black (alpha 0x66).
     */
    private void setInputVisible(boolean visible) {
        if (visible) {
            viewDim.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            buttonSendMessage.setVisibility(View.VISIBLE);
            layoutMessage.setBackgroundColor(0xCC000000);
        } else {
            viewDim.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            buttonSendMessage.setVisibility(View.GONE);
            layoutMessage.setBackgroundColor(0x66000000);
        }
    }


}
