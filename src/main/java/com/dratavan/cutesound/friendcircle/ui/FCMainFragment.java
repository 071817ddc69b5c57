/*
 * Shows one voice work on a swipeable feed page: it loads the work, binds its cover, author and
 * counters, and plays its audio through the shared static FCPlayerManager while the cover spins
 * and a wave view animates. Visibility changes from setUserVisibleHint and onHiddenChanged drive
 * startPlayback and pausePlayback, and the player reports back through the PlayerListener
 * callbacks, which keep playPosition and the progress bar current. A custom touch listener turns a
 * single tap into pause or resume and a double tap into a like, while buttons handle follow, like,
 * comment, share, report and room jumps. Comment avatars are shown as barrage once per fragment
 * when the barrage setting is on.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.friendcircle.callback.ListenerDispatch;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.DanmakuAvatarManager;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.helper.RotateAnimUtils;
import com.dratavan.cutesound.friendcircle.widget.FCWaveView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.friendscircle.CommentInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.rx.RetryWithDelay;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The play, pause and barrage state lives in the fields playing, playPaused, danmakuPending and
 * playPosition, and each playback method reads them, so a change to one flag's meaning affects
 * several methods.
 */
public class FCMainFragment extends BaseFragment implements PlayerListener, ShareDialog.OnShareDialogItemClick {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.iv_attention)
    ImageView ivAttention;

    @BindView(R.id.iv_like)
    ImageButton ivLike;
    @BindView(R.id.iv_like_anim)
    ImageView ivLikeAnim;

    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    @BindView(R.id.iv_comment)
    ImageButton ivComment;

    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    @BindView(R.id.iv_share)
    ImageButton ivShare;

    @BindView(R.id.tv_share_count)
    TextView tvShareCount;


    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_cover)
    CircleImageView ivCover;

    @BindView(R.id.iv_find_him)
    ImageView ivFindHim;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.iv_play)
    ImageView ivPlay;


    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    @BindView(R.id.waveView)
    FCWaveView waveView;

    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;

    @BindView(R.id.danmaku_view)
    DanmakuView danmakuView;


    /**
     * Index of this page in the feed and the key into FCFragment.guideTexts; it stays -1 until a
     * saved state or the subclass setup gives it a value.
     */
    private int position = -1;

    private DanmakuAvatarManager danmakuHelper;

    /**
     * The page index goes into the arguments Bundle under the same "position" key that the
     * saved-state code reads and writes.
     */
    @NonNull
    public static FCMainFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        FCMainFragment fragment = new FCMainFragment();
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only a non-null saved state overrides position here, and the current value is kept as the
     * fallback when the key is absent.
     */
    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position", position);
        }
    }

    /**
     * Rotation animator for the round cover, created in initiate and paused or resumed rather than
     * recreated so the spin keeps its angle across pauses.
     */
    private ObjectAnimator coverAnimator;
    /**
     * Scale animation for the like button, loaded lazily on the first double tap and reused after
     * that.
     */
    private Animation likeAnimation;


    /**
     * The cover animator and barrage helper are created before loadWorks, because a load that
     * finishes while the page is visible calls startPlayback, which uses both of them.
     */
    @Override
    public void initiate() {
        coverAnimator = RotateAnimUtils.createRotation(ivCover);

        waveView.setStyle(Paint.Style.STROKE);
        waveView.setColor(Color.WHITE);

        danmakuHelper = new DanmakuAvatarManager(danmakuView);

        loadWorks();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration happens on every view creation and is undone in onDestroyView, so the two
        // methods must stay paired or a second register call for the same subscriber would follow
        // a rotation.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);

    }


    /**
     * After a login the current work is fetched again, so like and follow flags reflect the new
     * account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadWorks();
    }

    /**
     * Nothing is requested until worksInfo is set, because the barrage is keyed by the work id.
     */
    @SuppressLint("CheckResult")
    private void loadBarrage() {
        if (worksInfo == null) {
            return;
        }

        FCModel.get().getBarrage(worksInfo.getId())
                .compose(bindToLifecycle())
                .subscribe(this::showBarrage);

    }

    /**
     * The comments are paced one per second by zipping them with a one-second interval, so five
     * comments appear over about five seconds; the zip completes when the list runs out, and the
     * lifecycle binding stops emission when the fragment goes away.
     */
    @SuppressLint("CheckResult")
    public void showBarrage(List<CommentInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return;
        }

        Observable.zip(Observable.fromIterable(infos),
                Observable.interval(1, TimeUnit.SECONDS),
                (commentInfo, time) -> commentInfo)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentInfo -> {
                    danmakuHelper.showAvatarDanmaku(commentInfo.getAvatar(), commentInfo.getContent());
                });
    }

    /**
     * On success the work is bound to the views and its id is cached per page, so later reloads of
     * this page show the same work instead of a new random one.
     */
    @SuppressLint("CheckResult")
    protected void loadWorks() {
        // An empty or missing id means this page has no work yet, and the next line picks a random
        // one.
        String id = FCFragment.guideTexts.get(position);

        // Example: on the first visit to page 2 no id is stored, so worksRandom is used; when that
        // returns a work whose id is "abc", it is stored, and a reload after login calls
        // worksGet("abc").
        Single<WorksInfo> single = TextUtils.isEmpty(id) ? FCModel.get().worksRandom() : FCModel.get().worksGet(id);
        single.compose(bindToLifecycle())
                .retryWhen(new RetryWithDelay(5, 3000))
                .subscribe(worksInfo -> {
                    LogUtils.debug(worksInfo.toString());
                    bindWorks(worksInfo);

                    this.worksInfo = worksInfo;

                    // This writes to a static map shared with FCFragment, so every page instance
                    // sees the ids that the others have chosen.
                    FCFragment.guideTexts.put(position, worksInfo.getId());
                });
    }

    /**
     * Restores the page index and the last bound work, so that state survives recreation without
     * waiting on a fetch.
     */
    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", position);
            worksInfo = savedInstanceState.getParcelable("worksInfo");
        }
    }

    /**
     * The work is saved only when it has been loaded, so restoreState sees null otherwise and the
     * page stays in its loading state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        if (worksInfo != null) {
            outState.putParcelable("worksInfo", worksInfo);
        }
    }

    /**
     * Null until the first load or restore; click handlers and callbacks check it before use.
     */
    @Nullable
    protected WorksInfo worksInfo;

    /**
     * Each count of zero shows a text label instead of the number, so the tallies never display as
     * "0".
     */
    protected void bindWorks(WorksInfo worksInfo) {
        this.worksInfo = worksInfo;

        ImageLoadUtils.loadImage(mContext, worksInfo.getCover(), ivCover);
        ImageLoadUtils.loadImage(mContext, worksInfo.getAvatar(), ivAvatar);
        ImageLoadUtils.loadImageWithBlurTransformation(mContext, worksInfo.getCover(), ivBlurBg);

        tvContent.setText(worksInfo.getContent());
        tvNickname.setText(worksInfo.getNick());

        // onProgress sets progress in seconds rounded to the nearest one, so this maximum is
        // compared against a value in seconds.
        progressBar.setMax(worksInfo.getDuration());

        ivLike.setImageResource(worksInfo.isLike() ? R.drawable.ic_fc_like : R.drawable.ic_fc_dislike);
        tvLikeCount.setText(worksInfo.getLikeCount() == 0 ? "点赞" : String.valueOf(worksInfo.getLikeCount()));
        tvShareCount.setText(worksInfo.getShareCount() == 0 ? "分享" : String.valueOf(worksInfo.getShareCount()));
        tvCommentCount.setText(worksInfo.getCommentCount() == 0 ? "评论" : String.valueOf(worksInfo.getCommentCount()));
        // The follow button shows only for other users' works that are not followed yet.
        ivAttention.setVisibility(UserSessionUtils.getCurrentUid() != worksInfo.getUid() && !worksInfo.isFollow() ? View.VISIBLE : View.GONE);

        // The find-him button is only ever hidden here, never made visible again, so its shown
        // state comes from the layout.
        if (worksInfo.getUserInRoomUid() == 0) {
            ivFindHim.setVisibility(View.GONE);
        }

        // If the page became visible before the data arrived, startPlayback returned early at that
        // time, so playback and the barrage start here; danmakuPending is still true in that case.
        if (danmakuPending && getUserVisibleHint()) {
            startPlayback();
        }
    }


    /**
     * Touch-down coordinates, used on the up event to tell a tap from a drag with a 10-pixel limit
     * on each axis.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * True for 300 ms after each up event; a second up while it is set counts as a double tap.
     */
    private boolean tapPending;

    private Unbinder unbinder;

    /**
     * Clears the double-tap window; it is posted with a delay after each up event and removed
     * first so only one is pending.
     */
    private Runnable clearTapRunnable = () -> tapPending = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);

        // Returning true on ACTION_DOWN keeps the up event coming to this listener.
        mView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                }
                return true;

                case MotionEvent.ACTION_UP: {

                    // A second up event within the 300 ms window is a double tap, which only ever
                    // likes and never unlikes.
                    if (tapPending) {
                        if (likeAnimation == null) {
                            likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fc_like_scale);

                        }

                        // The count goes up and the server is called only when the work is not
                        // liked yet, but the heart animation below plays on every double tap.
                        if (worksInfo != null && !worksInfo.isLike()) {
                            ivLike.setImageResource(R.drawable.ic_fc_like);
                            worksInfo.setLike(true);
                            worksInfo.setLikeCount(worksInfo.getLikeCount() + 1);
                            tvLikeCount.setText(String.valueOf(worksInfo.getLikeCount()));

                            submitLike();
                        }

                        ivLike.setAnimation(likeAnimation);
                        likeAnimation.start();


                        // A frame-animated heart is added at the touch point, offset by half its
                        // intrinsic size so it is centred on the finger.
                        ImageView likeIcon = new ImageView(mContext);
                        AnimationDrawable frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_like);

                        likeIcon.setX(event.getX() - frameAnim.getIntrinsicWidth() / 2f);
                        likeIcon.setY(event.getY() - frameAnim.getIntrinsicHeight() / 2f);
                        likeIcon.setImageDrawable(frameAnim);

                        frameAnim.start();
                        ((ViewGroup) mView).addView(likeIcon);

                        // The heart is removed after 1200 ms; the null check covers a view that
                        // was torn down in the meantime.
                        mView.postDelayed(() -> {
                            if (mView != null) {
                                ((ViewGroup) mView).removeView(likeIcon);
                            }

                        }, 1200);


                    } else //noinspection SuspiciousNameCombination
                        if ((Math.abs(touchDownX - event.getX()) < 10) && (Math.abs(touchDownY - event.getY()) < 10)) {

                            // The single-tap action waits 350 ms, longer than the 300 ms window,
                            // so a second tap in between sets tapPending again and this action is
                            // skipped; example: taps at 0 and 200 ms give a like only, while a
                            // lone tap at 0 toggles playback at 350 ms.
                            mView.postDelayed(() -> {
                                if (!tapPending && worksInfo != null && ivPlay != null) {
                                    if (ivPlay.getVisibility() == View.VISIBLE) {
                                        // After the track finished while paused, onCompletion set
                                        // playPaused, so playback is started again from the
                                        // beginning instead of resumed.
                                        if (playPaused) {
                                            FCPlayerManager.start();
                                            playPaused = false;
                                        } else {
                                            FCPlayerManager.resume();
                                        }
                                        ivPlay.setVisibility(View.GONE);
                                        coverAnimator.resume();
                                        waveView.start();
                                    } else {
                                        FCPlayerManager.pause();
                                        coverAnimator.pause();
                                        waveView.stop();
                                        ivPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 350);

                        }
                    // Every up event opens a new 300 ms double-tap window, whether or not it was a
                    // tap.
                    tapPending = true;

                    mView.removeCallbacks(clearTapRunnable);
                    mView.postDelayed(clearTapRunnable, 300);

                }
                break;
            }

            return false;
        });


    }

    /**
     * Last reported playback position in milliseconds; onPrepared seeks back to it, and zero means
     * start from the beginning.
     */
    private int playPosition;

    @Override
    public void onResume() {
        super.onResume();

        // Playback is restarted on resume only when it was stopped mid-track, the user had not
        // paused it with the play icon showing, and the page is visible and not hidden.
        if (!playing && playPosition != 0) {
            if (ivPlay.getVisibility() == View.GONE && getUserVisibleHint() && !hidden) {
                startPlayback();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        danmakuView.e();
        pausePlayback();
        // The position is reset so a new view starts the track from the beginning.
        playPosition = 0;

        unbinder.unbind();
    }

    /**
     * Last hidden state passed to onHiddenChanged, which onResume checks before restarting
     * playback.
     */
    private boolean hidden;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("isVisibleToUser-----------------" + isVisibleToUser + "position==" + position);

        // Visibility set by the pager is sent through onHiddenChanged, so both kinds of visibility
        // change share one start and pause path.
        onHiddenChanged(!isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        // mView may be null
        if (waveView == null) {
            return;
        }
        LogUtils.debug("hidden-----------------" + hidden + "position==" + position);
        // Becoming visible always starts playback, even if the user had paused it with a tap
        // before leaving.
        if (hidden) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Set when the track ends while the user had it paused, so the next tap calls start instead of
     * resume.
     */
    private boolean playPaused;

    /**
     * True between startPlayback and pausePlayback; onResume uses it to avoid starting a second
     * time.
     */
    private boolean playing;

    /**
     * Stays true until the barrage has been loaded once, so it is fetched at most once per
     * fragment instance.
     */
    private boolean danmakuPending = true;

    protected void startPlayback() {
        playing = true;
        // Resuming a started animator keeps the cover's angle, while start is used only the first
        // time.
        if (coverAnimator.isStarted()) {
            coverAnimator.resume();
        } else {
            coverAnimator.start();
        }

        waveView.start();

        ivPlay.setVisibility(View.GONE);

        // The barrage needs a loaded work and the barrage setting enabled; if either is missing,
        // the flag stays set and a later start tries again.
        if (danmakuPending && DemoCache.readDanmakuSetting() && worksInfo != null) {
            danmakuView.setVisibility(View.VISIBLE);
            loadBarrage();
            danmakuPending = false;
        }


        // Without a loaded work only the animations run; bindWorks calls startPlayback again once
        // the data arrives.
        if (worksInfo == null) {
            return;
        }

        // The player manager is static and shared, so the listener is set to this fragment before
        // each play to send callbacks to the visible page.
        FCPlayerManager.setListener(this);
        FCPlayerManager.play(worksInfo.getUrl());
        FCPlayerManager.start();

    }

    protected void pausePlayback() {
        // The views may not be bound yet, because setUserVisibleHint can run before onFindViews.
        if (waveView == null) {
            return;
        }

        playing = false;

        waveView.stop();
        coverAnimator.pause();

        // The shared player is stopped only when it is playing, and playPosition keeps the last
        // point so a later start seeks back to it.
        if (FCPlayerManager.isPlaying()) {
            FCPlayerManager.stop();
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // All buttons are ignored until a work is loaded, which keeps the branches below free of
        // null checks.
        if (worksInfo == null) {
            ToastUtils.show("数据加载中,请稍后...");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_attention:
                StatUtil.onEvent("cutecircle_focus", "萌圈_关注按钮");
                PraiseModel.get().praise(worksInfo.getUid(), true)
                        .subscribe(result -> {
                            toast("关注成功");
                            ivAttention.setVisibility(View.GONE);
                        });

                break;
            case R.id.iv_avatar:
                StatUtil.onEvent("circletohomepage", "萌圈_从萌圈去个人中心的次数");
                Navigator.openPersonalHomepage(mContext, worksInfo.getUid());
                break;

            case R.id.iv_like: {
                // Unlike the double tap, the button toggles: liked works are unliked and the count
                // goes down by one.
                if (worksInfo.isLike()) {
                    ivLike.setImageResource(R.drawable.anim_cancel_like);
                    worksInfo.setLikeCount(worksInfo.getLikeCount() - 1);
                    worksInfo.setLike(false);

                } else {
                    ivLike.setImageResource(R.drawable.anim_like_click);
                    worksInfo.setLikeCount(worksInfo.getLikeCount() + 1);
                    worksInfo.setLike(true);
                }
                submitLike();

                tvLikeCount.setText(worksInfo.getLikeCount() == 0 ? "点赞" : String.valueOf(worksInfo.getLikeCount()));
                // The cast assumes both like drawables set above are frame animations; stopping
                // first lets the animation replay from its first frame.
                AnimationDrawable frameAnim = (AnimationDrawable) ivLike.getDrawable();
                frameAnim.stop();
                frameAnim.start();
                // The button is disabled for one second so repeated taps cannot send a request on
                // each tap.
                ivLike.setEnabled(false);
                ivLike.postDelayed(() -> {
                    if (ivLike != null) {
                        ivLike.setEnabled(true);
                    }
                }, 1000);
            }
            break;

            case R.id.iv_comment:
            case R.id.tv_comment_count:
                StatUtil.onEvent("comment_click", "萌圈_评论按钮");
                FCCommentActivity.start(mContext, worksInfo);
                break;

            case R.id.iv_share:
            case R.id.tv_share_count:
                showShareDialog();
                break;

            case R.id.iv_find_him:
                StatUtil.onEvent("circlefindhim", "萌圈_从萌圈去此人的房间的次数");
                AVRoomActivity.launch(mContext,
                        worksInfo.getUserInRoomUid(),
                        1,
                        TextUtils.isEmpty(worksInfo.getNick()) ? "" : worksInfo.getNick());
                break;
        }
    }

    /**
     * Sends the like request for the current work after the local state has already been changed.
     */
    private void submitLike() {
        if (worksInfo == null) {
            return;
        }
        // A failure is toasted, and the local like state and count are rolled back.
        WorksInfo works = worksInfo;
        FCModel.get().worksLike(works.getId())
                .doOnError((e) -> ToastUtils.show(e.getMessage()))
                .subscribe((s) -> {
                }, (e) -> {
                    // Example: a like took the work from not liked with 5 to liked with 6; on
                    // failure the flag flips back to false, and since it is now false the count
                    // drops by 1 to 5.
                    works.setLike(!works.isLike());
                    works.setLikeCount(works.getLikeCount() + (works.isLike() ? 1 : -1));
                    // The views are updated only if this work is still the bound one and the views
                    // still exist; otherwise only the model object is corrected.
                    if (works == worksInfo && ivLike != null) {
                        ivLike.setImageResource(works.isLike() ? R.drawable.ic_fc_like : R.drawable.ic_fc_dislike);
                        tvLikeCount.setText(works.getLikeCount() == 0 ? "点赞" : String.valueOf(works.getLikeCount()));
                    }
                });

    }


    /**
     * The last dialog shown, kept so the in-app share action can dismiss it.
     */
    protected ShareDialog shareDialog;

    public void showShareDialog() {
        if (worksInfo == null) {
            return;
        }
        // A new dialog is built on each call with delete hidden, and report is shown only for
        // works by other users.
        shareDialog = new ShareDialog(mContext);
        shareDialog.setShowDeleteItem(false);
        if (worksInfo.getUid() == AuthModel.get().getCurrentUid()) {
            shareDialog.setShowReportItem(false);
        } else {
            shareDialog.setShowReportItem(true);
        }
        shareDialog.setOnShareDialogItemClick(this);
        shareDialog.show();
    }


    @Override
    public void onPrepared() {
        // When restarting after a pause, the player seeks back to the saved millisecond position
        // and the bar jumps to the rounded second.
        if (playPosition != 0) {
            FCPlayerManager.seekTo(playPosition);
            progressBar.setProgress((playPosition + 500) / 1000);
        }
    }

    @Override
    public void onCompletion() {
        if (ivPlay == null || worksInfo == null) {
            return;
        }

        // Each full listen is reported to the server, and the result is not used.
        FCModel.get().worksPlay(worksInfo.getId()).subscribe();

        // A hidden play icon means the user wants playback, so the track loops from the start;
        // otherwise the end is recorded for the next tap.
        if (ivPlay.getVisibility() == View.GONE) {
            playPosition = 0;
            FCPlayerManager.start();
        } else {
            playPaused = true;
        }
    }

    @Override
    public void onProgress(long progress) {
        if (progressBar != null) {
            // Adding 500 before dividing rounds to the nearest second, so 2499 ms shows 2 and 2500
            // ms shows 3.
            progressBar.setProgress((int) ((progress + 500) / 1000));
            playPosition = (int) progress;
        }
    }

    @Override
    public void onStopped() {
        // A stop reported by the player goes through the same pause path, so the animations and
        // the playing flag match the player.
        pausePlayback();
    }

    @Override
    public void onInAppSharingItemClick() {
        // Sharing is blocked when a loaded work has any status other than 3; with no work loaded
        // the friend picker still opens.
        if (worksInfo != null && worksInfo.getStatus() != 3) {
            ToastUtils.show("作品审核中，暂时无法分享哦~");
            return;
        }

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        // The picked friend comes back through onActivityResult, which sends the share message.
        SelectFriendActivity.startSharePickFromFragment(this);
    }

    @Override
    public void onReportItemClick() {
        if (worksInfo != null) {
            // Opens the web report page with the author's uid as a query parameter.
            CommonWebViewActivity.start(mContext, UriProvider.JAVA_WEB_URL + "/kime/modules/report/index.html?reportUid=" + worksInfo.getUid());
        }

    }

    @Override
    public void onDeleteItemClick() {
        if (worksInfo != null) {
            FCModel.get()
                    .deleteWork(worksInfo.getId(), AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SingleObserver<Object>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            // On a successful delete the host activity is closed; the null check
                            // covers a fragment that is already detached.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        if (worksInfo != null) {
            // The same status rule as in-app sharing applies before any platform share is sent.
            if (worksInfo.getStatus() != 3) {
                ToastUtils.show("作品审核中，暂时无法分享哦~");
                return;
            }
            ShareModel.get().shareVoice(platform, worksInfo.getId(), worksInfo.getCover(), worksInfo.getContent())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SingleObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Object msg) {
                            // The success value is cast to String for the toast, so shareVoice is
                            // expected to emit a String.
                            ToastUtils.show((String) msg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            // Only an OK result with request code 104 and a loaded work sends the share message.
            if (requestCode == 104) {
                if (worksInfo == null) {
                    return;
                }
                String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
                String targetName = data.getStringExtra("EXTRA_TARGET_NAME");
                // The session type defaults to 1 when the picker did not set it.
                int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);

                IMNetEaseManager.get().sendSharingVoiceMessage(sessionType, targetUid, worksInfo);

            }
        }
    }

    @Override
    public void onError(String error) {
        // Delegates to ListenerDispatch's default (no-op) handling.
        ListenerDispatch.notifyError(this, error);
    }

    /**
     * Layout resource that provides all the views bound in onFindViews.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fc_main;
    }
}
