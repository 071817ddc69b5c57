/*
 * Overlay view that plays a paired-seat match show in a voice room. Pairs of seat positions arrive
 * on an RxBus event, are queued in lovers, and are shown one at a time. For each pair, two hearts
 * fly along curved paths between the seats; when the return flight ends, the combined gift value
 * of both seats picks one of four SVGA files. Both avatars are then loaded as circles, and the
 * animation plays with the avatars, nicknames, date and room id drawn into it. A finished, failed
 * or skipped pair removes the queue head and hands the next one to ShowHandler, so lovers and
 * currentLover are the state shared by every step.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.callback.SvgaCallbackAdapter;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.DisplayUtils;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the ShareDialog listener, so the platform picked in the dialog opened by
 * shareImage comes back to onSharePlatformClick.
 */
public class BlindSVGAView extends FrameLayout implements ShareDialog.OnShareDialogItemClick {
    /**
     * Must be an Activity, because ShowHandler casts it to check isDestroyed; it also backs dp2px,
     * the SVGA parser and the Glide loads.
     */
    public Context context;
    /**
     * The only message code; showLovers and showNextLover send it, and ShowHandler matches it.
     */
    private static int MSG_SHOW_LOVER = 1;
    private ImageView girlAvatar, boyAvatar;
    private TextView girlName, boyName;
    private SVGAImageView svgaImageView;
    private SparseArray<Point> micPoints;
    private ShowHandler handler;
    /**
     * Length of each heart flight. With delayMs, the reverse flight ends 1500 + 1000 = 2500 ms
     * after a pair starts, and that is when the result is chosen.
     */
    private final int durationMs = 1000;
    private final int delayMs = 1500;
    /**
     * Queue of pending pairs. Index 0 is the pair on screen, and it is removed only by
     * showNextLover when that pair ends or is skipped.
     */
    private List<ShowLoverInfo> lovers;
    /**
     * ShowHandler sets this just before showLover runs. The reverse animation's end listener and
     * buildDrawable read it later to look up both seats again.
     */
    private ShowLoverInfo currentLover;
    private LinearLayout closeLayout;
    private TextView label1, countDownView, labelId, labelTime;
    private TextView saveButton;
    private CompositeDisposable disposables;
    private String cacheImageUrl;
    private SVGAParser svgaParser;
    private AvRoomDataManager roomDataManager;
    /**
     * Parsed SVGA entities keyed by URL; playSvga fills it and loadSvga reads it. Nothing here
     * evicts entries, and the four URLs used fit the initial capacity of 4.
     */
    private HashMap<String, SVGAVideoEntity> svgaCache;

    private void init(Context context) {
        roomDataManager = AvRoomDataManager.get();
        lovers = new ArrayList<>();
        this.context = context;
        // A Handler created this way binds to the looper of the thread building the view;
        // ShowHandler holds the view only weakly.
        handler = new ShowHandler(this);
        disposables = new CompositeDisposable();

        // Inflating with attachToRoot true puts the layout's children inside this FrameLayout, so
        // the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_blind_svga, this, true);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        svgaImageView = findViewById(R.id.mSVGAImageView);
        girlAvatar = findViewById(R.id.iv_avatar_girl);
        girlName = findViewById(R.id.tv_avatar_girl);
        boyAvatar = findViewById(R.id.iv_avatar_boy);
        boyName = findViewById(R.id.tv_avatar_boy);
        closeLayout = findViewById(R.id.btn_closed);
        label1 = findViewById(R.id.tv_lable1);
        saveButton = findViewById(R.id.btn_save);
        countDownView = findViewById(R.id.tv_count_down);
        labelId = findViewById(R.id.tv_lable_id);
        labelTime = findViewById(R.id.tv_lable_time);
        rootView = findViewById(R.id.mRootView);
        svgaParser = new SVGAParser(this.context);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until showButtons re-enables it for the next pair, so
                // repeated taps do not start several captures.
                v.setEnabled(false);
                shareImage();
            }
        });
        // Everything starts hidden; the buttons appear only once an SVGA begins playing.
        hideViews();
        // Every BlindDateLoverList event hands its list to showLovers, which queues its pairs.
        Disposable disposable = RxBus.getInstance()
                .toObservable(BlindDateLoverList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    showLovers(event.getLoverList());
                });
        // Held in disposables, so the subscription ends when the view is detached.
        disposables.add(disposable);
    }


    /**
     * Shows a five-second countdown, one tick per second. interval emits 0 to 4, and 5 - integer
     * turns them into "5s", "4s", "3s", "2s", "1s"; take then ends the stream.
     */
    private void startCountDown() {
        Disposable disposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .take(5L)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(integer -> {
                    return Observable.just(5L - integer);
                })
                .subscribe(seconds -> {
                    countDownView.setText(String.valueOf(seconds) + "s");
                });
        disposables.add(disposable);
    }

    private int screenWidth;
    private int screenHeight;
    private View rootView;

    private void onCloseClick() {
        // Closing does not touch the queue itself; lovers keeps its head until showNextLover runs.
        hideViews();
        svgaImageView.c();
    }

    /**
     * With no pair showing, the list is kept by reference and consumed from the front by
     * showNextLover, so the caller's list shrinks as pairs are shown. Only the head is posted here.
     * Later entries follow one at a time after each SVGA finishes or a pair is skipped. While a pair
     * is still showing (the queue holds it at index 0 until it ends), the new pairs are added behind
     * it instead and follow in turn.
     */
    public void showLovers(List<ShowLoverInfo> lovers) {
        if (lovers != null && !CollectionUtils.isEmpty(this.lovers)) {
            this.lovers.addAll(lovers);
            return;
        }
        this.lovers = lovers;
        if (this.lovers == null) {
            return;
        }
        if (this.lovers.size() > 0) {
            ShowLoverInfo showLoverInfo = this.lovers.get(0);
            int loverMicPosition = showLoverInfo.getLoverMicPosition();
            int myMicPosition = showLoverInfo.getMyMicPosition();
            micPoints = AvRoomDataManager.get().mMicPointMap;
            Point pointB = new Point(micPoints.get(myMicPosition));
            pointB.offset(dp2px(30), dp2px(30));

            Point pointA = new Point(micPoints.get(loverMicPosition));
            pointA.offset(dp2px(30), dp2px(30));
            Message message = Message.obtain();
            message.what = MSG_SHOW_LOVER;
            message.obj = showLoverInfo;
            // sendMessage queues the head, so showLover runs later on the handler's looper rather
            // than inside this call.
            handler.sendMessage(message);
        }

    }

    /**
     * Runs one pair. It looks up both seat points and occupants and skips at once when either
     * seat's uid is 0 or less. Otherwise it starts the two flights, and the reverse flight picks
     * and plays the result.
     */
    public void showLover(ShowLoverInfo showLoverInfo) {
        micPoints = AvRoomDataManager.get().mMicPointMap;
        int loverMicPosition = showLoverInfo.getLoverMicPosition();
        int myMicPosition = showLoverInfo.getMyMicPosition();

        // Copying each point keeps the shared mMicPointMap entries unchanged by the 30 dp shift
        // (90 px at density 3.0).
        Point pointA = new Point(micPoints.get(myMicPosition));
        pointA.offset(dp2px(30), dp2px(30));

        Point pointB = new Point(micPoints.get(loverMicPosition));
        pointB.offset(dp2px(30), dp2px(30));

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = roomDataManager.mMicQueueMemberMap;
        RoomQueueInfo roomQueueInfoA = mMicQueueMemberMap.get(myMicPosition);
        RoomQueueInfo roomQueueInfoB = mMicQueueMemberMap.get(loverMicPosition);
        if (roomQueueInfoA.mRoomMicInfo.getUid() <= 0 || roomQueueInfoB.mRoomMicInfo.getUid() <= 0) {
            showNextLover();
        } else {
            // The forward flight starts now. The return flight waits delayMs and is the only one
            // flagged reverse, so the result runs once per pair.
            startLoveAnimation(pointA, pointB, 0, false);
            startLoveAnimation(pointB, pointA, delayMs, true);
        }
    }

    /**
     * Adds a 24 dp heart at pointA through its margins and animates its translation along a path
     * that starts at (0, 0), so the path is relative to pointA. The heart stays hidden until the
     * start delay ends and is removed when it lands.
     */
    private void startLoveAnimation(Point pointA, Point pointB, int delay, Boolean reverse) {
        Path path = createPath(pointA, pointB, false);
        ImageView loveView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(dp2px(24), dp2px(24));
        layoutParams.topMargin = pointA.y;
        layoutParams.leftMargin = pointA.x;
        loveView.setLayoutParams(layoutParams);
        loveView.setImageResource(R.drawable.ic_love);
        loveView.setVisibility(GONE);
        addView(loveView);
        ValueAnimator valueAnimator;
        // The ObjectAnimator overload that moves two properties along a Path exists only from API
        // 21. Below that, each frame measures the path and sets the translation to the point at
        // the animated fraction of its length.
        if (21 > Build.VERSION.SDK_INT) {
            valueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                float[] points = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    PathMeasure pathMeasure = new PathMeasure(path, false);
                    pathMeasure.getPosTan(pathMeasure.getLength() * value, points, null);
                    loveView.setTranslationX(points[0]);
                    loveView.setTranslationY(points[1]);
                }
            });
        } else {
            valueAnimator = ObjectAnimator.ofFloat(loveView, View.TRANSLATION_X, View.TRANSLATION_Y, path);
        }
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(loveView);
                if (reverse) { //这时候正在处理的是反向
                    // Seats are read again here rather than at the start, so users who left a seat
                    // during the 2.5 s of flights cause a skip.
                    int loverMicPosition = currentLover.getLoverMicPosition();
                    int myMicPosition = currentLover.getMyMicPosition();
                    RoomQueueInfo meQueueInfo = roomDataManager.getRoomQueueMemberInfoByMicPosition(myMicPosition);
                    RoomQueueInfo loverQueueInfo = roomDataManager.getRoomQueueMemberInfoByMicPosition(loverMicPosition);
                    // These early returns play no result and call showNextLover, so the
                    // queue moves on to the next lover.
                    if (meQueueInfo == null || loverQueueInfo == null) {
                        showNextLover();
                        return;
                    }
                    ChatRoomMember meUserInfo = meQueueInfo.mChatRoomMember;
                    ChatRoomMember loverUserInfo = loverQueueInfo.mChatRoomMember;
                    if (meUserInfo == null || meUserInfo.getAvatar() == null) {
                        showNextLover();
                        return;
                    }
                    if (loverUserInfo == null || loverUserInfo.getAvatar() == null) {
                        showNextLover();
                        return;
                    }
                    // Each seat's gift value; sum is their total, compared below against four
                    // bands.
                    Long valueA = meQueueInfo.giftValueData.getLdValue().getValue();
                    Long valueB = loverQueueInfo.giftValueData.getLdValue().getValue();
                    long sum = valueA + valueB;
                    Log.d("=====blind", "sum" + sum);
                    Log.d("=====blind", "valueA" + valueA);
                    Log.d("=====blind", "valueB" + valueB);


                    // The bands pick the SVGA. For example, 3000 + 3000 = 6000 is below 13140 but
                    // at least 5200, so the Level2 URL plays; anything under 5200, including 0,
                    // gets Level1. Each branch also logs a matching-success statistic for its
                    // band.
                    if (sum >= 52000) {
                        String svgaUrl = "https://img.example/blindDataLevel4.svga";
                        loadAvatarsAndPlay(svgaUrl, meUserInfo, loverUserInfo);
                        StatisticManager.Instance().onEvent("matching_success_4", "\u914d\u5bf9\u6210\u529f(\u7b49\u7ea74)");
                    } else if (sum >= 13140) {
                        String svgaUrl = "https://img.example/blindDataLevel33.svga";
                        loadAvatarsAndPlay(svgaUrl, meUserInfo, loverUserInfo);
                        StatisticManager.Instance().onEvent("matching_success_3", "\u914d\u5bf9\u6210\u529f(\u7b49\u7ea73)");
                    } else if (sum >= 5200) {
                        String svgaUrl = "https://img.example/blindDataLevel2.svga";
                        loadAvatarsAndPlay(svgaUrl, meUserInfo, loverUserInfo);
                        StatisticManager.Instance().onEvent("matching_success_2", "\u914d\u5bf9\u6210\u529f+(\u7b49\u7ea72)");
                    } else {
                        String svgaUrl = "https://img.example/blindDataLevel1.svga";
                        loadAvatarsAndPlay(svgaUrl, meUserInfo, loverUserInfo);
                        StatisticManager.Instance().onEvent("matching_success_1", "\u914d\u5bf9\u6210\u529f+(\u7b49\u7ea71)");
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                loveView.setVisibility(VISIBLE);
            }
        });
        valueAnimator.setDuration(durationMs);
        valueAnimator.setStartDelay(delay);
        valueAnimator.start();
    }


    // 生成从A到B的二次贝塞尔路径，终点带随机偏移
    private Path createPath(Point pointA, Point pointB, boolean onlyA) {
        // Builds the curve in coordinates relative to pointA. For A (100, 200) and B (300, 400),
        // slope is (200, 200) and the control point is (100, -300 - r) for r in 0..199. The end is
        // (200 + offset, 200 + offset) with offset in -49..49, so each heart lands near B, not
        // exactly on it.
        Point slope = new Point(pointB.x - pointA.x, pointB.y - pointA.y);
        Point midPoint = new Point(slope.x / 2, -(pointA.y + pointB.y) / 2 - new Random().nextInt(200));
        Path path = new Path();
        path.moveTo(0, 0);
        float v = new Random().nextFloat();
        int offset = new Random().nextInt(50);
        // A coin flip sets the sign: a nextFloat of 0.5 or less negates the offset.
        if (v <= 0.5f) {
            offset = -offset;
        }
        // onlyA removes the jitter so the path ends exactly at pointB; the caller here passes
        // false.
        if (onlyA) {
            offset = 0;
        }
        path.quadTo(midPoint.x, midPoint.y, slope.x + offset, slope.y + offset);
        return path;
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the view alive; messages for a
     * collected view or a destroyed Activity are dropped.
     */
    private static class ShowHandler extends Handler {
        private WeakReference<BlindSVGAView> viewRef;

        private ShowHandler(BlindSVGAView viewRef) {
            this.viewRef = new WeakReference<>(viewRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BlindSVGAView view = viewRef.get();
            if (view == null) {
                return;
            }
            // The view's context must be an Activity here, or this cast throws.
            Activity activity = (Activity) view.context;
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (msg.what == MSG_SHOW_LOVER) {
                ShowLoverInfo showLoverInfo = (ShowLoverInfo) msg.obj;
                // currentLover is assigned before the null check, so a null obj also clears it.
                view.currentLover = showLoverInfo;
                if (showLoverInfo != null) {
                    view.showLover(showLoverInfo);
                }
            }
        }
    }

    /**
     * Runs once the SVGA starts, and re-enables the save button that the last tap disabled.
     */
    private void showButtons() {
        closeLayout.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);
        saveButton.setEnabled(true);
    }

    /**
     * Hides only the avatars, names, labels and buttons; the SVGA player and the countdown text
     * are not changed here.
     */
    private void hideViews() {
        girlAvatar.setVisibility(GONE);
        girlName.setVisibility(GONE);
        boyAvatar.setVisibility(GONE);
        boyName.setVisibility(GONE);
        label1.setVisibility(GONE);
        closeLayout.setVisibility(GONE);
        labelTime.setVisibility(GONE);
        labelId.setVisibility(GONE);
        saveButton.setVisibility(GONE);
    }

    /**
     * 显示svga的动画效果
     */
    private void playSvga(String svgaUrl, List<Bitmap> avatarsBitmap) {
        loadSvga(svgaUrl, new EmptyCallback() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                super.onComplete(videoItem);
                startCountDown();
                // Stores the entity on every completion; on a cache hit this puts the same entry
                // again.
                putCachedSvga(svgaUrl, videoItem);
                SVGADrawable drawable = buildDrawable(videoItem, avatarsBitmap);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.setLoops(1);
                svgaImageView.b();
                svgaImageView.setClearsAfterStop(true);
                showButtons();
                // onFinished hides the controls and calls showNextLover, which is the normal way
                // the queue moves on.
                svgaImageView.setCallback(new SvgaCallbackAdapter() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideViews();
                        showNextLover();
                    }
                });
            }

            @Override
            public void onError() {
                super.onError();
                // Posting runs showNextLover on the handler's looper, whatever thread reported the
                // error.
                handler.post(() -> showNextLover());
            }
        });

    }

    /**
     * 显示下一个icon,没有的话则并不啥都不做
     */
    private void showNextLover() {
        // Drops the finished head and dispatches the new head, if any. handleMessage is called
        // directly rather than sent, so the next showLover runs synchronously inside this call.
        // With an empty list nothing happens.
        if (!CollectionUtils.isEmpty(lovers)) {
            if (lovers.size() > 0) {
                lovers.remove(0);
                if (lovers.size() > 0) {
                    Message message = Message.obtain();
                    message.what = MSG_SHOW_LOVER;
                    message.obj = lovers.get(0);
                    handler.handleMessage(message);
                }
            }

        }
    }

    /**
     * A no-op ParseCompletion, so callers override only the callbacks they need; the overrides in
     * playSvga call super, which does nothing.
     */
    private static class EmptyCallback implements SVGAParser.ParseCompletion {

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {

        }

        @Override
        public void onError() {

        }
    }

    /**
     * Binds index 0 (my avatar) and index 1 (the lover's), in the order loadAvatarsAndPlay builds
     * the list, to two image layers. Nickname, date and room text are added only when both seats,
     * members and avatars are still present; otherwise the drawable carries the images alone.
     */
    private SVGADrawable buildDrawable(SVGAVideoEntity videoItem, List<Bitmap> avatarsBitmap) {
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
        dynamicItem.setDynamicImage(avatarsBitmap.get(0), "hong-tou-xiang");
        dynamicItem.setDynamicImage(avatarsBitmap.get(1), "lan-tou-xiang");
        int loverMicPosition = currentLover.getLoverMicPosition();
        int myMicPosition = currentLover.getMyMicPosition();
        RoomQueueInfo meQueueInfo = roomDataManager.getRoomQueueMemberInfoByMicPosition(myMicPosition);
        RoomQueueInfo loverQueueInfo = roomDataManager.getRoomQueueMemberInfoByMicPosition(loverMicPosition);
        if (meQueueInfo == null || loverQueueInfo == null) return new SVGADrawable(videoItem, dynamicItem);
        ChatRoomMember meUserInfo = meQueueInfo.mChatRoomMember;
        ChatRoomMember loverUserInfo = loverQueueInfo.mChatRoomMember;
        if (meUserInfo == null || meUserInfo.getAvatar() == null) return new SVGADrawable(videoItem, dynamicItem);
        if (loverUserInfo == null || loverUserInfo.getAvatar() == null) return new SVGADrawable(videoItem, dynamicItem);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(24f);
        textPaint.setColor(Color.WHITE);

        String nameMe = meUserInfo.getNick();
        // A nickname over three characters is cut to its first three plus "...", so a
        // five-character nick keeps three of them; shorter ones stay whole.
        String meText = nameMe.length() > 3 ? nameMe.substring(0, 3) + "..." : nameMe;
        String nameHer = loverUserInfo.getNick();
        String loverText = nameHer.length() > 3 ? nameHer.substring(0, 3) + "..." : nameHer;
        dynamicItem.setDynamicText(meText, textPaint, "xiao-wen-zi");
        dynamicItem.setDynamicText(loverText, textPaint, "xiao-li-zi");
        // Three text sizes: 24 for the nicknames, 36 for the two caption lines, 40 for the date.
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setTextSize(36f);
        textPaint2.setColor(Color.WHITE);

        TextPaint textPaint3 = new TextPaint();
        textPaint3.setTextSize(40f);
        textPaint3.setColor(Color.WHITE);

        Date date = new Date();
        // Formats the date as year.month.day in the default locale; the room id comes from
        // UserModel's current room.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        String format = df.format(date);
        long roomId = UserModel.get().gerCurrentRoomId();
        dynamicItem.setDynamicText(format, textPaint3, "shi-jian");

        dynamicItem.setDynamicText("我们在demoapp相亲交友房ID:" + roomId, textPaint2, "wo-men");
        dynamicItem.setDynamicText("相遇相知，牵手成功", textPaint2, "xiang-yu");
        return new SVGADrawable(videoItem, dynamicItem);
    }

    /**
     * 加载对应的svga信息
     */
    private void loadSvga(String svgaUrl, EmptyCallback emptyCallback) {
        try {
            SVGAVideoEntity svgaCache = getCachedSvga(svgaUrl);
            if (svgaCache != null) {
                // A cache hit calls onComplete at once on the current thread. If parsing fails or
                // the URL is malformed, the error is printed and onError is called, so the queue
                // can advance.
                emptyCallback.onComplete(svgaCache);
            } else {
                URL url = new URL(svgaUrl);
                svgaParser.a(url, emptyCallback);
            }
        } catch (Exception error) {
            error.printStackTrace();
            emptyCallback.onError();
        }


    }

    /**
     * Captures the player to an image, then opens a type-1 share dialog that reports the chosen
     * platform back to onSharePlatformClick.
     */
    private void shareImage() {
        Disposable disposable = getCacheBitmapFromView()
                .compose(RxHelper.handleSchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showShareDialog((String) o);
                    }

                    void showShareDialog(String value) {
                        ShareDialog dialog = new ShareDialog(context);
                        dialog.setType(1);
                        dialog.setOnShareDialogItemClick(BlindSVGAView.this);
                        dialog.show();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        // ShareDialog calls this when a platform is picked; the image is shared by file path, not
        // as a bitmap.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(DisplayUtils.getShareImagePath());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.share(shareParams);
    }

    public BlindSVGAView(Context context) {
        this(context, null);
    }

    public BlindSVGAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the cache is created before init runs.
     */
    public BlindSVGAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        svgaCache = new HashMap<>(4);
        init(context);
    }

    private SVGAVideoEntity getCachedSvga(String svgaUrl) {
        return svgaCache.get(svgaUrl);
    }

    private void putCachedSvga(String svgaUrl, SVGAVideoEntity item) {
        svgaCache.put(svgaUrl, item);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 30 dp gives 82.5 + 0.5 = 83.0, so 83 px; at
     * density 3.0, 90.5 truncates to 90.
     */
    public int dp2px(float dpValue) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) ((metrics.density * dpValue) + 0.5f);
    }

    /**
     * Empties the queue in place, which also empties the list the last event handed in, since
     * showLovers keeps it by reference; pending handler messages are dropped as well.
     */
    public void reset() {
        if (lovers != null) {
            lovers.clear();
        }
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        svgaImageView.c();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the RxBus subscription, the countdown and pending loads. A disposed
        // CompositeDisposable disposes anything added afterwards, so the view does not listen for
        // events again if it is reattached.
        disposables.dispose();
        reset();
    }

    /**
     * 加载头像，并且播放对应的svga动画
     */
    public void loadAvatarsAndPlay(String svgaUrl, ChatRoomMember myselfUser, ChatRoomMember him) {
        // When either member is null this returns without advancing the queue.
        if (myselfUser == null || him == null) return;
        String avatarA = myselfUser.getAvatar();
        String avatarB = him.getAvatar();
        Single<Bitmap> loadLoverAvatar = loadCircleBitmap(avatarA);
        Single<Bitmap> loadHimAvatar = loadCircleBitmap(avatarB);

        // zip waits for both avatars and keeps the order mine, then the lover's, which
        // buildDrawable relies on. A failure of either load goes to the error consumer, which
        // skips to the next pair.
        Disposable disposable = Single.zip(loadLoverAvatar, loadHimAvatar, new BiFunction<Bitmap, Bitmap, List<Bitmap>>() {
            @Override
            public List<Bitmap> apply(Bitmap bitmapA, Bitmap bitmapB) throws Exception {
                return merge(bitmapA, bitmapB);
            }

            public List<Bitmap> merge(Bitmap avatarA, Bitmap avatarB) throws Exception {
                List<Bitmap> avatars = new ArrayList<>(2);
                avatars.add(avatarA);
                avatars.add(avatarB);
                return avatars;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBitmapsLoaded((List<Bitmap>) o);
                    }

                    void onBitmapsLoaded(List<Bitmap> bitmaps) throws Exception {
                        playSvga(svgaUrl, bitmaps);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        showNextLover();
                    }
                });
        disposables.add(disposable);
    }


    private Single<Bitmap> loadCircleBitmap(String avatar) {
        StringBuilder url = new StringBuilder(avatar).append("|imageView2/1/w/100/h/100");
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                // circleCrop makes Glide return a round image, and submit().get() blocks until it
                // loads, so this Single must be subscribed off the main thread.
                Drawable drawable = GlideApp.with(context).load(url.toString()).circleCrop().submit().get();
                Bitmap bitmap = drawableToBitmap(drawable);
                if (bitmap != null) {
                    emitter.onSuccess(bitmap);
                } else {
                    emitter.onError(new NullPointerException());
                }
            }
        });
    }

    private Single<String> getCacheBitmapFromView() {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                // Draws the player view into a bitmap, saves it to a file whose path is emitted,
                // and also inserts it into the system media store.
                Bitmap bitmap = DisplayUtils.getBitmapFromView(svgaImageView);
                if (bitmap != null) {
                    String path = DisplayUtils.saveBitmap(bitmap, context);
                    cacheImageUrl = MediaStore.Images.Media
                            .insertImage(context.getContentResolver(), bitmap, "demoapp", "file");
                    emitter.onSuccess(path);
                } else {
                    emitter.onError(new NullPointerException());
                }
            }
        });
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying. Any other drawable is drawn into a
     * new ARGB_8888 bitmap of its intrinsic size, or 1 by 1 when that size is not positive, as
     * with a ColorDrawable reporting -1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas; otherwise the drawable draws at whatever bounds it
        // already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
