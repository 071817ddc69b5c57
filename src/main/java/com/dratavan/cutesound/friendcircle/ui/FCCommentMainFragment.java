/*
 * Extends the work-detail fragment with a comment bar that posts top-level comments on the shown
 * work. The work id and whether to open the full comment screen come from arguments set by
 * newInstance. loadWorks fetches the work, binds it, optionally launches FCCommentActivity and
 * starts playback. The mention helper, input panel and keyboard popup are wired the same way as in
 * FCCommentActivity, and keyboard height and panel visibility drive the same padding and overlay
 * rules. onSend and showShareDialog need the inherited worksInfo to be non-null.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.friendcircle.helper.MentionHelper;
import com.dratavan.cutesound.friendcircle.widget.ChatInputPanel;
import com.dratavan.cutesound.friendcircle.widget.KeyboardHeightListener;
import com.dratavan.cutesound.friendcircle.widget.KeyboardPopupWindow;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_library.rx.RetryWithDelay;
import com.dratavan.xchat_android_library.utils.ToastUtils;

public class FCCommentMainFragment extends FCMainFragment implements ChatInputPanel.PanelVisibilityListener, ChatInputPanel.SendListener, KeyboardHeightListener {
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.view_dim)
    View viewDim;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.buttonSendMessage)
    ImageButton buttonSendMessage;


    private String worksId;
    private boolean openComment;
    private ChatInputPanel commentInput;
    private MentionHelper commentPresenter;
    private KeyboardPopupWindow keyboardHelper;

    /**
     * The argument keys must match those read in onInitArguments.
     */
    public static FCCommentMainFragment newInstance(String worksId, boolean openComment) {
        Bundle bundle = new Bundle();
        FCCommentMainFragment fragment = new FCCommentMainFragment();
        bundle.putString("worksId", worksId);
        bundle.putBoolean("openComment", openComment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (null != bundle) {
            // worksId falls back to an empty string when the argument is absent.
            worksId = bundle.getString("worksId", "");
            openComment = bundle.getBoolean("openComment");
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fc_comment_main;
    }

    @Override
    public void initiate() {
        super.initiate();
        commentPresenter = new MentionHelper();
        commentPresenter.register();

        // The panel is built on the fragment's root view rather than an activity view.
        commentInput = new ChatInputPanel(mView);
        commentPresenter.setTextChangeListener(commentInput);
        commentInput.setTextWatcher(commentPresenter.getAitManager());
        commentInput.setOnSendListener(this);
        commentInput.setPanelListener(this);
        keyboardHelper = new KeyboardPopupWindow(getActivity());
        keyboardHelper.setKeyboardListener(this);

        // Posting defers showing the popup until the root view has been attached.
        mView.post(() -> keyboardHelper.show());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadWorks() {
        FCModel.get().worksGet(worksId)
                .compose(bindToLifecycle())
                .retryWhen(new RetryWithDelay(5, 3000))
                .subscribe(worksInfo -> {
                    bindWorks(worksInfo);
                    // With openComment set, each successful load also opens the full comment
                    // screen for this work.
                    if (openComment) {
                        FCCommentActivity.start(mContext, worksInfo);
                    }

                    startPlayback();
                });
    }

    @Override
    public void onSetListener() {
        // Tapping the dim overlay closes the emoticon picker if it is open; otherwise it hides the
        // keyboard.
        viewDim.setOnClickListener(v -> {
            if (commentInput.isEmoticonPickerShowing()) {
                commentInput.hideEmoticonPicker();
            } else {
                getBaseActivity().hideIME();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only to close an open emoticon picker.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (commentInput.isEmoticonPickerShowing())) {
            commentInput.hideEmoticonPicker();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSend(String text) {
        // Without a loaded work the owner uid is unknown, so the send is refused and the typed
        // text kept.
        if (worksInfo == null) {
            ToastUtils.show("数据加载中,请稍后再试~");
            return;
        }
        // Always a top-level comment: no parent id, level 1, and the work owner as recipient.
        FCModel.get().saveComment(worksId, null, text, commentPresenter.joinAccounts(), 1, worksInfo.getUid())
                .compose(bindToLifecycle())
                .subscribe(commentInfo -> {
                    ToastUtils.show("评论成功");
                    getBaseActivity().hideIME();
                    commentInput.hideEmoticonPicker();
                    commentInput.clearInputText(true);
                    commentPresenter.reset();
                }, throwable -> ToastUtils.show(throwable.getMessage()));
    }

    @Override
    public void onKeyboardHeightChanged(int height, int dif) {
        LogUtils.debug("---------onKeyboardHeightChanged---------height=" + height);
        // Same rule as the activity: keyboard height plus 25dp while open, 0 when closed.
        layoutMessage.setPadding(0, 0, 0, (height == 0 ? 0 : ScreenUtil.dip2px(25)) + height);
        if (height > 0) {
            commentInput.hideEmoticonView();
        }
        setInputVisible(height > 0);
    }


    @Override
    public void onDestroyView() {
        // The popup is released with the view, while the mention helper stays registered until
        // onDestroy.
        keyboardHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentPresenter.unregister();
    }

    @Override
    public void showShareDialog() {
        if (worksInfo == null) return;
        shareDialog = new ShareDialog(mContext);
        // The work's owner gets delete and no report; other users get report and no delete.
        if (worksInfo.getUid() == AuthModel.get().getCurrentUid()) {
            shareDialog.setShowReportItem(false);
            shareDialog.setShowDeleteItem(true);
        } else {
            shareDialog.setShowReportItem(true);
            shareDialog.setShowDeleteItem(false);
        }
        shareDialog.setOnShareDialogItemClick(this);
        shareDialog.show();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setInputVisible(visible);
    }

    /**
     * Unlike the activity, the hidden bar here is fully transparent.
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
            layoutMessage.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
