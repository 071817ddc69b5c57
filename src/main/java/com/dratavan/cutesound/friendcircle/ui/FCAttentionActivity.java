/*
 * Shows a paged, pull-to-refresh list of works from followed users, and swaps in
 * FCAttentionEmptyFragment when the first page comes back empty. onRefresh and onLoadMoreRequested
 * set pageIndex and call loadData, which passes each result to RVDelegate. Taps on an item's child
 * views open a profile, room, comments or the share dialog, toggle a like, or start and stop
 * audio. Audio runs through the static FCPlayerManager with this activity as its listener, and
 * playingPosition and playingWork track the one playing row. currentWork keeps the last tapped
 * item so that share-dialog callbacks and onActivityResult know which work to act on.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.friendcircle.callback.ListenerDispatch;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.adapter.FCAttentionAdapter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Implements the refresh, load-more, child-click, player and share-dialog callbacks itself, so
 * each of those components calls back into this one instance.
 */
public class FCAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayerListener, ShareDialog.OnShareDialogItemClick {

    /**
     * Needs no extras, because the screen loads everything itself from FCModel.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FCAttentionActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stv_action)
    TextView stvAction;

    private RVDelegate<WorksInfo> rvDelegate;
    private FCAttentionAdapter adapter;
    /**
     * pageIndex is 1-based, and page 1 marks a fresh load. pageSize is sent with every request and
     * also given to RVDelegate.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;

    /**
     * -1 means no row is playing. Otherwise it holds the adapter position of playingWork, so that
     * only that row is refreshed.
     */
    private int playingPosition = -1;
    @Nullable
    private WorksInfo playingWork;

    /**
     * Set on every child click before the switch, so share, report and pick-result callbacks act
     * on the most recently tapped item, which need not be the playing one.
     */
    private WorksInfo currentWork;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_attention);
        StatusBarUtil.StatusBarLightMode(this,false);

        ButterKnife.bind(this);
        // Stops the shared static player before the list exists, so audio that is already running
        // does not continue under this screen.
        FCPlayerManager.stop();

        tvTitle.setText("我的关注");
        stvAction.setVisibility(View.GONE);

        rvDelegate = new RVDelegate.Builder<WorksInfo>()
                .setRecyclerView(recyclerView)
                .setRefreshLayout(swipeRefresh)
                .setPageSize(pageSize)
                .setLayoutManager(new LinearLayoutManager(this))
                .setAdapter(adapter = new FCAttentionAdapter())
                .build();

        // With no item animator, notifyItemChanged from play and like updates redraws the row
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);

        // First load of page 1, through the same entry point that pull-to-refresh uses.
        onRefresh();
    }

    /**
     * Non-null only while the empty-state fragment is attached. loadData adds it, reuses it, or
     * removes it and clears this field.
     */
    private FCAttentionEmptyFragment emptyFragment;

    /**
     * The requested page is kept with the request. A response for a page that is no longer current
     * is dropped; otherwise that page decides between the empty state and the first-page flag
     * passed to the delegate. Errors report whether page 1 failed and step a failed later page back.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        final int page = pageIndex;
        FCModel.get().getWorksFollows(pageIndex, pageSize)
                .compose(bindToLifecycle())
                .subscribe(workDatas -> {
                    // Example: load-more asks for page 2, then a refresh resets pageIndex to 1
                    // before page 2 returns. Now 2 != 1, so the late page-2 result is ignored.
                    if (page != this.pageIndex) return;
                    if (page == 1 && workDatas.isEmpty()) {
                        swipeRefresh.setVisibility(View.GONE);
                        // The first empty result adds the fragment. A later empty refresh keeps
                        // the existing one and only asks it to reload its suggestions.
                        if (emptyFragment == null) {
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.fragment_container, emptyFragment = FCAttentionEmptyFragment.newInstance(), FCAttentionEmptyFragment.class.getSimpleName())
                                    .commitAllowingStateLoss();
                        } else {
                            emptyFragment.loadRecommendUsers();
                        }
                    } else {
                        // Reached for any non-empty result and also for an empty page beyond 1, so
                        // an empty later page still goes to the delegate.
                        swipeRefresh.setVisibility(View.VISIBLE);
                        rvDelegate.loadData(workDatas, page == 1);

                        // Once data is shown, the fragment is removed and the field cleared, so a
                        // later empty first page adds a fresh instance.
                        if (emptyFragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(emptyFragment).commitAllowingStateLoss();
                            emptyFragment = null;
                        }
                    }
                }, err -> {
                    // Example: load-more raised pageIndex to 3 and page 3 fails. pageIndex drops
                    // back to 2, so the next load-more asks for page 3 again.
                    if (page == pageIndex && page > 1) pageIndex--;
                    rvDelegate.loadErr(page == 1);
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is made. If that page fails, the error branch in loadData
        // steps it back.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();

        // Stopping also detaches this activity from the player, so no progress or stop callbacks
        // arrive for rows that the reload replaces.
        FCPlayerManager.stop();
        FCPlayerManager.setListener(null);
    }

    /**
     * FCAttentionActivity_ViewBinding binds this to the iv_back view.
     */
    @OnClick
    public void onClick() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the parameter. A null item ends the click with no
        // action.
        WorksInfo item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        currentWork = item;
        switch (view.getId()) {
            case R.id.iv_avatar: //头像
                Navigator.openPersonalHomepage(FCAttentionActivity.this, item.getUid());
                break;
            case R.id.iv_cover: //声音播放
                // A second tap on the playing row stops it. Any other tap first runs onCompletion
                // to un-mark the previously playing row, then starts this one.
                if (playingPosition == position && item.isPlaying()) {
                    item.setPlaying(false);
                    FCPlayerManager.stop();
                    this.adapter.cancelCountdown();
                    this.adapter.notifyItemChanged(position);
                    playingPosition = -1;
                } else {
                    // Un-marks and refreshes the old row before playingWork and playingPosition
                    // are overwritten. It returns early when nothing is marked playing.
                    this.onCompletion();

                    playingWork = item;
                    playingPosition = position;

                    item.setPlaying(true);
                    item.setPlayTime(System.currentTimeMillis());
                    // Sets the source, registers this activity as listener, then starts, so events
                    // from the new track reach this screen.
                    FCPlayerManager.play(item.getUrl());
                    FCPlayerManager.setListener(this);
                    FCPlayerManager.start();
                    this.adapter.notifyItemChanged(position);
                }
                break;
            case R.id.iv_find_him: //他在哪
                AVRoomActivity.start(this,item.getUserInRoomUid());
                break;
            case R.id.iv_like: //点赞
                ImageView ivLike = (ImageView) view;
                // Can be null when no bound view is found for the position, so the count text is
                // only updated inside the null check below.
                TextView textView = (TextView) this.adapter.getViewByPosition(position, R.id.tv_like_count);
                // The UI is updated before the request. Example: a work with 5 likes that is not
                // liked shows 6 and becomes liked. Only a failure changes it back.
                if (item.isLike()) {
                    ivLike.setImageResource(R.drawable.anim_cancel_like_gray);
                    item.setLikeCount(item.getLikeCount() - 1);
                } else {
                    ivLike.setImageResource(R.drawable.anim_like_click_gray);
                    item.setLikeCount(item.getLikeCount() + 1);
                }
                item.setLike(!item.isLike());
                if (textView != null) {
                    textView.setText(item.getLikeCount() == 0 ? "点赞" : String.valueOf(item.getLikeCount()));
                }
                // Both drawables set above are cast to AnimationDrawable. Calling stop and then
                // start replays the animation from its first frame.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivLike.getDrawable();
                animationDrawable.stop();
                animationDrawable.start();

                // The button is disabled for one second, until the postDelayed below re-enables
                // it, so rapid taps do not send several toggles.
                ivLike.setEnabled(false);
                // like request.
                FCModel.get().worksLike(item.getId())
                        .subscribe(s -> {
                        }, throwable -> {
                            // Failure reverses the toggle. Example: liked with 6 after the tap
                            // becomes not liked, and 6 + (-1) = 5; the whole list is then rebound
                            // to show it.
                            item.setLike(!item.isLike());
                            item.setLikeCount(item.getLikeCount() + (item.isLike() ? 1 : -1));
                            this.adapter.notifyDataSetChanged();
                        });
                ivLike.postDelayed(() -> ivLike.setEnabled(true), 1000);
                break;
            case R.id.tv_comment_count: //评论
                FCCommentActivity.start(this, item);
                break;
            case R.id.tv_share_count: //分享
                shareDialog = new ShareDialog(this);
                // The report option is hidden when the work's author is the signed-in user.
                if (item.getUid() == AuthModel.get().getCurrentUid()) {
                    shareDialog.setShowReportItem(false);
                } else {
                    shareDialog.setShowReportItem(true);
                }
                shareDialog.setOnShareDialogItemClick(this);
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onCompletion() {
        // Has no effect unless a work is marked playing and a row position is held, so repeated
        // calls are harmless.
        if (playingWork == null || !playingWork.isPlaying() || playingPosition == -1) return;
        playingWork.setPlaying(false);
        // Only the flag and the row change here. The player itself is stopped by the callers that
        // need it stopped.
        adapter.notifyItemChanged(playingPosition);
        playingPosition = -1;
    }

    @Override
    public void onInAppSharingItemClick() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // The chosen friend comes back through onActivityResult, which shares currentWork.
        SelectFriendActivity.startSharePickForResult(this);
    }

    @Override
    public void onReportItemClick() {
        if (currentWork == null) return;
        // The report page address is built from UriProvider.JAVA_WEB_URL, with the author's uid as
        // the reportUid parameter.
        String url = UriProvider.JAVA_WEB_URL + "/kime/modules/report/index.html?reportUid=" + currentWork.getUid();
        CommonWebViewActivity.start(this, url);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        if (currentWork == null) return;
        // Shares currentWork's id, cover and content. The success string, or the error message, is
        // shown as a toast.
        ShareModel.get().shareVoice(platform, currentWork.getId(),
                currentWork.getCover(), currentWork.getContent())
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        showResult(s);
                    }

                    private void showResult(String s) {
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 104 is handled. sessionType falls back to 1 when the
        // extra is absent, and the message uses currentWork as it stands when the result arrives.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 104:
                    if (currentWork == null) return;
                    String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
                    String targetNick = data.getStringExtra("EXTRA_TARGET_NAME");
                    int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);

                    IMNetEaseManager.get().sendSharingVoiceMessage(sessionType, targetUid, currentWork);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops audio and detaches the listener. onCompletion then un-marks the
        // row so it does not show as playing on return.
        FCPlayerManager.stop();
        FCPlayerManager.setListener(null);
        onCompletion();
    }

    @Override
    public void onProgress(long current) {
        // Player events are forwarded to ListenerDispatch with this activity passed along.
        ListenerDispatch.notifyProgress(this,current);
    }

    @Override
    public void onError(String errorMsg) {
        ListenerDispatch.notifyError(this,errorMsg);
    }

    @Override
    public void onPrepared() {
        ListenerDispatch.notifyPrepared(this);
    }

    @Override
    public void onStopped() {
        // A stop from the player is reported onward as a completion.
        ListenerDispatch.notifyCompletion(this);
    }
}
