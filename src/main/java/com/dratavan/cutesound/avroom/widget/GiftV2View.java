/*
 * Turns room gift, lucky-gift and magic messages into on-screen animations inside this
 * FrameLayout. Gift messages become lists of GiftReceiveInfo; each entry flies an image from the
 * sender's mic seat point, via the screen centre, to the receiver's point, and the prices are
 * summed. A batch whose total reaches 520 is posted to GiftHandler as message 0. That handler
 * passes it to displayGift, which queues it in pendingGiftReceives for giftEffectView, and
 * onGiftEffectEnd drains that queue one entry at a time. Magic messages fly a pooled SVGAImageView
 * along a curved path, while explode effects run one at a time through magicQueue and message 1.
 * release(), also called on detach, clears the handler, the pool and the chat room subscription.
 */
package com.dratavan.cutesound.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.bugly.crashreport.CrashReport;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.ObjectPool;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 接收礼物和魔法消息后，在房间里播放礼物飞行动画、魔法 SVGA 动画以及全屏礼物特效的 view
 */

public class GiftV2View extends FrameLayout implements GiftEffectView.GiftEffectListener {

    /**
     * No-op base for SVGA parse callbacks, so that each caller overrides only the events it uses;
     * loadSvga accepts this type and calls either onComplete or onError.
     */
    private static class EmptySvgaLoadCallback implements SVGAParser.ParseCompletion {

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoItem) {

        }

        @Override
        public void onError() {

        }
    }

    /**
     * Pool of SVGAImageView children for magic flights. The host is held through a WeakReference,
     * so the pool does not keep the view reachable, and every method returns early or returns null
     * once the host has been collected.
     */
    private static class SvgaViewPool extends ObjectPool {

        private WeakReference<GiftV2View> hostView;

        @Override
        protected Object createObject() {
            return newView();
        }

        @Override
        public void returnObject(Object o) {
            // Routes into recycleView, which ends with super.returnObject itself. A view handed
            // back through either method therefore reaches the base pool once, after it has been
            // reset.
            recycleView((SVGAImageView) o);
        }

        SvgaViewPool(GiftV2View view) {
            hostView = new WeakReference<>(view);
        }

        /**
         * Clears the properties that the flight animator and SVGA playback change: drawable,
         * background, translation, alpha, scale and callback. It also hides the view, so a
         * borrowed view does not show stale state. Layout params and scale type are set again by
         * obtainView instead.
         */
        private SVGAImageView resetView(SVGAImageView imageView) {
            imageView.setBackground(null);
            imageView.setImageDrawable(null);
            imageView.clearAnimation();
            imageView.setTranslationX(0);
            imageView.setTranslationY(0);
            imageView.setAlpha(1f);
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            imageView.setClearsAfterStop(true);
            imageView.setCallback(null);
            imageView.setVisibility(GONE);
            return imageView;
        }

        /**
         * Returns null when the host is gone. Otherwise it borrows a view, resets it, sizes it
         * giftWidth by giftHeight and places it with margins at position. The view is added only
         * when it is not already a child, because recycleView does not always detach it.
         */
        SVGAImageView obtainView(@NonNull Point position) {
            GiftV2View giftV2View = hostView.get();
            if (giftV2View == null) {
                return null;
            }
            SVGAImageView svgaImageView = (SVGAImageView) super.borrowObject();
            svgaImageView = resetView(svgaImageView);
            LayoutParams params = new LayoutParams(giftV2View.giftWidth, giftV2View.giftHeight);
            svgaImageView.setLayoutParams(params);
            // The margins are written into the same params object after setLayoutParams, so they
            // are read at the next layout pass.
            params.leftMargin = position.x;
            params.topMargin = position.y;
            svgaImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The starting scale of 1.5 is not animated by the flight, so the SVGA stays at one
            // and a half times giftWidth by giftHeight for the whole flight.
            svgaImageView.setScaleX(1.5f);
            svgaImageView.setScaleY(1.5f);
            if (giftV2View.indexOfChild(svgaImageView) == -1) {
                giftV2View.addView(svgaImageView);
            }
            svgaImageView.setVisibility(VISIBLE);

            return svgaImageView;
        }

        /**
         * A null view, or a collected host, returns nothing to the pool. Otherwise the view is
         * detached only when it is a child, is attached to a window, the host is not destroyed and
         * the context is an Activity that has window focus. In every other case it stays as a
         * hidden child and is still reset and returned to the pool.
         */
        public void recycleView(@Nullable SVGAImageView svgaImageView) {
            GiftV2View giftV2View = hostView.get();
            if (giftV2View == null || svgaImageView == null) {
                return;
            }
            int idx = giftV2View.indexOfChild(svgaImageView);
            if (idx >= 0 && svgaImageView.isAttachedToWindow() && !giftV2View.destroyed) {
                Context context = giftV2View.context;
                if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
                    giftV2View.removeViewAt(idx);
                }
            }
            super.returnObject(resetView(svgaImageView));
        }

        /**
         * Creates views with the host's constructor context, and returns null once the host has
         * been collected.
         */
        protected SVGAImageView newView() {
            GiftV2View giftV2View = hostView.get();
            if (giftV2View == null) {
                return null;
            }
            return new SVGAImageView(giftV2View.context);
        }
    }

    /**
     * Set to true by release(); after that, recycleView stops removing children from this layout.
     */
    private boolean destroyed = false;

    /**
     * The single explode view inflated from the layout. magicQueue makes sure that only one
     * explode animation uses it at a time.
     */
    private SVGAImageView magicExplodeView;
    private int screenWidth;
    private int screenHeight;
    private int giftWidth;
    private int giftHeight;
    private int largeGiftSize;
    private GiftEffectView giftEffectView;
    private GiftHandler handler;
    /**
     * FIFO of gift effects that wait for giftEffectView. displayGift appends to it and
     * onGiftEffectEnd starts and removes the head, one entry per finished effect.
     */
    @Nullable
    private List<GiftReceiveInfo> pendingGiftReceives;
    private SvgaViewPool svgaPool;
    private SVGAParser svgaParser;
    /**
     * Parsed SVGA entities keyed by URL string, filled by cacheSvga and read by loadSvga. The
     * capacity of 20 is only the initial size, not a limit.
     */
    private HashMap<String, SVGAVideoEntity> svgaCache;
    /**
     * Subscription to the chat room event stream set up in initView; release() disposes it.
     */
    private Disposable chatRoomSubscription;

    /**
     * The constructor context. GiftHandler casts it to Activity, so this view must be created with
     * an Activity context.
     */
    private Context context;

    public GiftV2View(Context context) {
        this(context, null);
    }

    public GiftV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Explode effects waiting to play. The head is the entry being loaded or played, and the
     * handler callbacks remove it when it ends, is skipped or fails to load.
     */
    private List<MagicReceivedInfo> magicQueue;

    /**
     * Order matters: the layout must be inflated before the findViewById calls, and the
     * subscription is made last, so events only arrive after the handler, the queues and the pool
     * exist.
     */
    private void initView(Context context) {
        this.context = context;
        this.svgaParser = new SVGAParser(context);
        this.svgaCache = new HashMap<>(20);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        this.screenWidth = ScreenUtils.getScreenWidth(getContext());
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        largeGiftSize = UIUtil.dip2px(context, 90);
        giftWidth = UIUtil.dip2px(context, 80);
        giftHeight = UIUtil.dip2px(context, 80);
        pendingGiftReceives = new ArrayList<>();
        giftEffectView = (GiftEffectView) findViewById(R.id.gift_effect_view);
        giftEffectView.setGiftEffectListener(this);
        handler = new GiftHandler(this);
        magicQueue = new ArrayList<>();

        magicExplodeView = (SVGAImageView) findViewById(R.id.magic_explode_view);
        svgaPool = new SvgaViewPool(this);

        // 接收聊天室消息处理
        chatRoomSubscription = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(this::onRoomEvent);
    }

    /**
     * Event codes other than the two handled here are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        switch (event.getEvent()) {
            case 81: // 收到礼物
                enqueueGift(event.getGiftReceiveInfo());
                break;
            case 82:  // 收到多人幸运礼物
                showLuckyGifts(event.getMultiLuckyGiftReceiveInfos());
                break;
            default:
                break;
        }
    }

    /**
     * Wraps a single gift in a one-element list and sends it through showGiftList. That path needs
     * a type-3 lucky gift and uses the fly animation, unlike showSingleGift.
     */
    public void enqueueGift(GiftReceiveInfo giftReceiveInfo) {
        List<GiftReceiveInfo> tempReceiveInfos = new ArrayList<>();
        tempReceiveInfos.add(giftReceiveInfo);
        showGiftList(tempReceiveInfos);
    }

    /**
     * 展示幸运礼物
     */
    public void showLuckyGifts(List<MultiLuckyGiftReceiveInfo> infos) {
        // Copies each MultiLuckyGiftReceiveInfo into a GiftReceiveInfo with the same sender,
        // target, count, id, avatar and gift. A null list only logs and reports a caught exception
        // to the crash reporter, and no animation plays.
        if (infos != null) {
            List<GiftReceiveInfo> giftInfoList = new ArrayList<>();
            for (MultiLuckyGiftReceiveInfo info : infos) {
                GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
                giftReceiveInfo.setUid(info.getUid());
                giftReceiveInfo.setGiftNum(info.getGiftNum());
                giftReceiveInfo.setTargetUid(info.getTargetUid());
                giftReceiveInfo.setNick(info.getNick());
                giftReceiveInfo.setGiftId(info.getGiftId());
                giftReceiveInfo.setAvatar(info.getAvatar());
                giftReceiveInfo.setGift(info.getGiftInfo());
                giftInfoList.add(giftReceiveInfo);
            }
            showGiftList(giftInfoList);
        } else {
            LogUtil.i("GiftAnimation",
                    "onReceiveMultiGiftMsg: multiGiftReceiveInfo is null, no gift animation");
            CrashReport.postCatchedException(
                    new Exception("onReceiveMultiGiftMsg: multiGiftReceiveInfo is null, no gift animation"));
        }
    }

    /**
     * Nothing plays for an empty list, when there is no current room, or when the cached gift list
     * holds no type-3 gift. Otherwise the lucky bag may be shown, every entry flies, and prices
     * are summed for the full-screen check.
     */
    private void showGiftList(List<GiftReceiveInfo> giftInfoList) {
        if (giftInfoList.size() > 0) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            GiftInfo luckyGift = getLuckyGift();
            if (roomInfo != null && luckyGift != null) {
                // 需要礼物特效时才显示福袋动画
                if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                    ImageView luckyBagImgView = createLuckyBagView();
                    // The bag's removal is posted on GiftHandler 1400 ms later. release() clears
                    // all handler callbacks, so a bag shown just before release is not removed by
                    // this post.
                    handler.postDelayed(() -> removeView(luckyBagImgView), 1400);
                }
            } else {
                return;
            }
            int totalPrice = 0;
            for (int i = 0; i < giftInfoList.size(); i++) {
                GiftReceiveInfo giftReceiveInfo = giftInfoList.get(i);
                SparseArray<Point> micPointArray = AvRoomDataManager.get().mMicPointMap;
                // Prefers the catalogue entry from GiftModel, and falls back to the gift carried
                // in the message when the id is unknown or the catalogue image URL is empty.
                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
                    giftInfo = giftReceiveInfo.getGift();
                }
                // 送礼物者位置
                int fromPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
                // 收礼物者位置
                int toPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getTargetUid());
                // In leave mode, a gift sent to the room owner targets seat -1, so its end point
                // is whatever mMicPointMap holds for -1.
                boolean leaveMode = roomInfo.isLeaveMode();
                // 离开模式下送给房主的礼物使用 -1 号麦位
                boolean isRoomOwner = giftReceiveInfo.getTargetUid() == roomInfo.getUid();
                if (leaveMode && isRoomOwner) {
                    toPosition = -1;
                }

                // 送礼者可能不在麦上，此时 fromPoint 为空
                Point fromPoint = micPointArray.get(fromPosition);
                // A receiver with no seat point is sent to a fixed point 80 dp from the left and
                // 35 dp from the top.
                Point toPoint = micPointArray.get(toPosition);
                // 收礼者没麦的情况
                if (toPoint == null) {
                    toPoint = new Point(UIUtil.dip2px(context, 80), UIUtil.dip2px(context, 35));
                }
                // 播放礼物动画
                playGiftFlyAnimation(fromPoint, toPoint, giftInfo);
                // Prices are summed over every receiver. For example, three receivers of a gift
                // priced 20 with giftNum 9 add 3 × 180 = 540, which reaches the threshold below.
                totalPrice = totalPrice + (giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum());
                // 带特效的礼物把特效地址交给幸运礼物播放
                if (giftInfo.isHasEffect() && !StringUtil.isEmpty(giftInfo.getVggUrl())) {
                    // Writes onto the lucky gift returned by getLuckyGift. When several entries
                    // carry an effect, each one overwrites the URL, so the last such entry's VGG
                    // URL is the one that stays.
                    luckyGift.setHasEffect(true);
                    luckyGift.setVggUrl(giftInfo.getVggUrl());
                }
            }
            // 总价值达到 520 时播放全屏礼物动画
            if (totalPrice >= 520) {
                // Message 0 is handled by GiftHandler, which passes the obj to displayGift after a
                // 200 ms delay.
                Message timeMsg = Message.obtain();
                timeMsg.what = 0;
                GiftReceiveInfo giftReceiveInfo = giftInfoList.get(0);
                // 取第一个礼物的信息
                GiftReceiveInfo info = new GiftReceiveInfo();
                info.setUid(giftReceiveInfo.getUid());
                info.setGiftNum(giftReceiveInfo.getGiftNum());
                info.setTargetUid(giftReceiveInfo.getTargetUid());
                info.setNick(giftReceiveInfo.getNick());
                info.setGiftId(luckyGift.getGiftId());
                info.setAvatar(giftReceiveInfo.getAvatar());
                info.setTargetAvatar(giftReceiveInfo.getTargetAvatar());
                info.setTargetNick(giftReceiveInfo.getTargetNick());
                info.setPersonCount(giftInfoList.size());
                info.setTotalCoin(totalPrice);
                info.setGift(luckyGift);
                timeMsg.obj = info;
                handler.sendMessageDelayed(timeMsg, 200);

            }
        }
    }

    @Nullable
    private GiftInfo getLuckyGift() {
        // Returns the first non-null gift whose giftType is 3 in the cached gift list, or null
        // when the list is missing, empty or has no such gift.
        GiftListInfo giftListInfo = DemoCache.readGiftList();
        if (giftListInfo != null && !CollectionUtils.isEmpty(giftListInfo.getGift())) {
            for (GiftInfo giftInfo1 : giftListInfo.getGift()) {
                if (giftInfo1 != null) {
                    if (giftInfo1.getGiftType() == 3) {
                        return giftInfo1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds a centred, wrap-content ImageView playing the lucky-bag frame animation and starts it;
     * the caller is responsible for removing the view.
     */
    private ImageView createLuckyBagView() {
        AnimationDrawable luckyBag = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_lucky_bag);
        ImageView luckyBagImgView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        luckyBagImgView.setLayoutParams(params);
        luckyBagImgView.setImageDrawable(luckyBag);
        addView(luckyBagImgView);
        luckyBag.start();
        return luckyBagImgView;
    }

    /**
     * 送礼物动画
     */
    private void playGiftFlyAnimation(Point fromPoint, Point toPoint, GiftInfo giftInfo) {
        // 不需要礼物特效时不播放动画
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }

        // Translations are measured from the view's layout position at fromPoint. At a density of
        // 3 on a 1080×1920 screen, giftWidth is 240 and the centre is (540, 960). For fromPoint
        // (100, 300), the 0.2 keyframe is X = 540−100−120 = 320 and Y = 960−300−120 = 540, which
        // puts the image's top-left at (420, 840), centred on screen.
        final Point centerPoint = new Point();
        centerPoint.x = ScreenUtils.getScreenWidth(context) / 2;
        centerPoint.y = ScreenUtils.getScreenHeight(context) / 2;
        ImageView giftImageView = new ImageView(context);
        // A sender with no seat point starts at the top centre, 25 dp down. fromPoint is rebuilt
        // with the same values as the margins, so the keyframe offsets use the real origin.
        if (fromPoint == null) {
            fromPoint = new Point(ScreenUtils.getScreenWidth(context) / 2 - giftWidth / 2,
                    UIUtil.dip2px(context, 25));
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            ivParams.leftMargin = screenWidth / 2 - giftWidth / 2;
            ivParams.topMargin = UIUtil.dip2px(context, 25);
            giftImageView.setLayoutParams(ivParams);
        } else {
            // Both sides of the image use giftWidth; giftHeight only enters the vertical keyframe
            // offsets.
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            ivParams.leftMargin = fromPoint.x;
            ivParams.topMargin = fromPoint.y;
            giftImageView.setLayoutParams(ivParams);
        }
        giftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(giftImageView);
        getLuckyGift();
        ImageLoadUtils.loadImage(context, giftInfo.getGiftUrl(), giftImageView);

        // The image moves to the centre between fractions 0 and 0.2, and its X keyframes at 0.4
        // repeat the centre value. From 0.4 to 1 it travels to an offset of toPoint − fromPoint,
        // so it ends with its top-left on toPoint.
        Keyframe delayStart = Keyframe.ofFloat(0, 0);
        Keyframe delayEnd = Keyframe.ofFloat(0.2f, centerPoint.x - fromPoint.x - giftWidth / 2);
        Keyframe scaleMin = Keyframe.ofFloat(0.4f, centerPoint.x - fromPoint.x - giftWidth / 2);
        scaleMin.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe scaleMax = Keyframe.ofFloat(0.4f, centerPoint.x - fromPoint.x - giftWidth / 2);
        scaleMax.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe end = Keyframe.ofFloat(1f, toPoint.x - fromPoint.x);
        end.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe delayStartY = Keyframe.ofFloat(0, 0);
        Keyframe delayEndY = Keyframe.ofFloat(0.2f, centerPoint.y - fromPoint.y - giftHeight / 2);
        Keyframe scaleMinY = Keyframe.ofFloat(0.4f, centerPoint.y - fromPoint.y - giftHeight / 2);
        scaleMinY.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe scaleMaxY = Keyframe.ofFloat(0.4f, centerPoint.y - fromPoint.y - giftHeight / 2);
        scaleMaxY.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe endY = Keyframe.ofFloat(1, toPoint.y - fromPoint.y);
        endY.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scale grows from 0.2 to 1 by fraction 0.2; three keyframes share fraction 0.4 with
        // values 1.8, 2.6 and 2.0, and the scale ends at 0.2.
        Keyframe startScale = Keyframe.ofFloat(0, 0.2f);
        Keyframe keyOverScaleMin = Keyframe.ofFloat(0.2f, 1f);
        Keyframe keyFirstMin = Keyframe.ofFloat(0.4f, 1.8f);
        Keyframe keyFirstMax = Keyframe.ofFloat(0.4f, 2.6f);
        Keyframe keyMiddleMin = Keyframe.ofFloat(0.4f, 2.0f);
        Keyframe endScale = Keyframe.ofFloat(1f, 0.2f);

        // The alpha keyframes hold 0 up to fraction 0.4 and list 1 from 0.4 to the end.
        Keyframe startAlpha = Keyframe.ofFloat(0, 0);
        Keyframe keyAlphaStartMin = Keyframe.ofFloat(0.4f, 0);
        Keyframe keyAlphaStartMax = Keyframe.ofFloat(0.4f, 0);
        Keyframe keyAlphaMin = Keyframe.ofFloat(0.4f, 0);
        Keyframe keyAlphaMax = Keyframe.ofFloat(0.4f, 1f);
        Keyframe keyAlphaEnd = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", delayStart, delayEnd, scaleMin, scaleMax, end);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", delayStartY, delayEndY, scaleMinY, scaleMaxY, endY);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", startScale, keyOverScaleMin, keyFirstMin, keyFirstMax, keyMiddleMin, endScale);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", startScale, keyOverScaleMin, keyFirstMin, keyFirstMax, keyMiddleMin, endScale);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe("alpha", startAlpha, keyAlphaStartMin, keyAlphaStartMax, keyAlphaMin, keyAlphaMax, keyAlphaEnd);

        ObjectAnimator popObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImageView, pvhScaleX, pvhScaleY, pvhY, pvhX, pvhAlpha);
        // Over 2500 ms, fraction 0.2 is 500 ms and fraction 0.4 is 1000 ms.
        popObjectAnimator.setDuration(2500);
        popObjectAnimator.start();
        // The listener is added right after start(); the animator cannot end within that call at
        // this duration, so it still receives the end event, which removes the image from its
        // parent.
        popObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) giftImageView.getParent()).removeView(giftImageView);
            }
        });
    }

    /**
     * 多人礼物接收动画
     */
    public void showMultiGift(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        // Builds one GiftReceiveInfo per target uid, sharing the sender, gift, count, value list
        // and time, and hands the list to showGiftBatch, so no lucky gift is required. A null
        // message only logs and reports.
        if (multiGiftReceiveInfo != null) {
            List<Long> uids = multiGiftReceiveInfo.getTargetUids();
            List<GiftReceiveInfo> giftInfoList = new ArrayList<>();
            for (Long uid : uids) {
                GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
                giftReceiveInfo.setUid(multiGiftReceiveInfo.getUid());
                giftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
                giftReceiveInfo.setTargetUid(uid);
                giftReceiveInfo.setNick(multiGiftReceiveInfo.getNick());
                giftReceiveInfo.setGiftId(multiGiftReceiveInfo.getGiftId());
                giftReceiveInfo.setAvatar(multiGiftReceiveInfo.getAvatar());
                giftReceiveInfo.setGift(multiGiftReceiveInfo.getGift());
                giftReceiveInfo.setGiftValueVos(multiGiftReceiveInfo.getGiftValueVos());
                giftReceiveInfo.setCurrentTime(multiGiftReceiveInfo.getCurrentTime());
                giftInfoList.add(giftReceiveInfo);
            }
            showGiftBatch(giftInfoList);
        } else {
            LogUtil.i("GiftAnimation",
                    "onReceiveMultiGiftMsg: multiGiftReceiveInfo is null, no gift animation");
            CrashReport.postCatchedException(
                    new Exception("onReceiveMultiGiftMsg: multiGiftReceiveInfo is null, no gift animation"));
        }
    }


    /**
     * 执行魔法动画效果
     */
    private void showMagicList(List<MagicReceivedInfo> magicReceivedInfos) {
        // Magic flights and explodes are skipped entirely while gift effects are turned off.
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }

        if (magicReceivedInfos.size() > 0
                && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            boolean needShowExplodeEffect = false;
            MagicReceivedInfo m = null;
            // Only the first entry that asks for an explode is kept, so a magic sent to several
            // targets queues a single explode.
            for (MagicReceivedInfo magicReceivedInfo : magicReceivedInfos) {
                if (magicReceivedInfo.isNeedShowExplodeEffect()) {
                    needShowExplodeEffect = true;
                    m = magicReceivedInfo;
                    break;
                }
            }
            // Seat lookup and the no-seat fallback follow the gift paths, without the leave-mode
            // owner rule.
            for (MagicReceivedInfo magicReceivedInfo : magicReceivedInfos) {
                SparseArray<Point> micPointArray = AvRoomDataManager.get().mMicPointMap;
                // 送礼物者位置
                int fromPosition = AvRoomDataManager.get().getMicPosition(magicReceivedInfo.getUid());
                // 收礼物者位置
                int toPosition = AvRoomDataManager.get().getMicPosition(magicReceivedInfo.getTargetUid());
                // 送礼者可能不在麦上，此时 fromPoint 为空
                Point fromPoint = micPointArray.get(fromPosition);
                Point toPoint = micPointArray.get(toPosition);
                // 收礼者没麦的情况
                if (toPoint == null) {
                    toPoint = new Point(UIUtil.dip2px(context, 80), UIUtil.dip2px(context, 35));
                }
                playMagicFlight(fromPoint, toPoint, magicReceivedInfo);
            }

            // ArrayList.add returns true here, so the entry is queued whenever an explode is
            // needed. Message 1 is sent only when the queue has just gone from empty to one entry
            // and magicExplodeView.a() is false. Otherwise the running chain posts this entry when
            // the entries before it are removed.
            if (needShowExplodeEffect && magicQueue.add(m)) {
                if (magicQueue.size() == 1 && !magicExplodeView.a()) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = magicQueue.get(0);
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 执行礼物动画效果
     */
    private void showGiftBatch(List<GiftReceiveInfo> giftReceiveInfoList) {
        // Works like showGiftList, but it needs only a current room, plays the bounce animation,
        // and posts the first entry itself with personCount set, rather than a summary copy.
        // Setting personCount changes the caller's first entry.
        if (giftReceiveInfoList.size() > 0) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            int totalPrice = 0;
            for (int i = 0; i < giftReceiveInfoList.size(); i++) {
                GiftReceiveInfo giftReceiveInfo = giftReceiveInfoList.get(i);
                SparseArray<Point> micPointArray = AvRoomDataManager.get().mMicPointMap;
                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
                    giftInfo = giftReceiveInfo.getGift();
                }
                // 送礼物者位置
                int fromPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
                // 收礼物者位置
                int toPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getTargetUid());

                boolean leaveMode = roomInfo.isLeaveMode();
                // 离开模式下送给房主的礼物使用 -1 号麦位
                boolean isRoomOwner = giftReceiveInfo.getTargetUid() == roomInfo.getUid();
                if (leaveMode && isRoomOwner) {
                    toPosition = -1;
                }

                // 送礼者可能不在麦上，此时 fromPoint 为空
                Point fromPoint = micPointArray.get(fromPosition);
                Point toPoint = micPointArray.get(toPosition);
                // 收礼者没麦的情况
                if (toPoint == null) {
                    toPoint = new Point(UIUtil.dip2px(context, 80), UIUtil.dip2px(context, 35));
                }

                // 播放礼物动画
                playGiftBounceAnimation(fromPoint, toPoint, giftInfo);
                totalPrice = totalPrice + (giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum());
            }
            // Example: one receiver of a gift priced 52 with giftNum 10 gives 520, which meets the
            // threshold and schedules the effect 200 ms later.
            if (totalPrice >= 520) {
                Message timeMsg = Message.obtain();
                timeMsg.what = 0;
                timeMsg.obj = giftReceiveInfoList.get(0);
                ((GiftReceiveInfo) timeMsg.obj).setPersonCount(giftReceiveInfoList.size());
                handler.sendMessageDelayed(timeMsg, 200);
            }
        }
    }

    /**
     * The catalogue entry's position takes priority, and the message's own position is used when
     * the catalogue has no entry for the id; either way the result is true only for position 1.
     */
    private boolean isFullScreenMagic(MagicReceivedInfo magicReceivedInfo) {
        int magicId = magicReceivedInfo.getMagicId();
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return magicReceivedInfo.getPosition() == 1;
        }
        return magicInfo.getPosition() == 1;
    }

    /**
     * The URL in the message wins. When it is empty, the catalogue value for the id is used, and
     * "" is returned when there is no catalogue entry.
     */
    private String resolvePathAnim(int magicId, String originPathAnim) {
        if (!TextUtils.isEmpty(originPathAnim)) {
            return originPathAnim;
        }
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return "";
        }
        return magicInfo.getPathAnim();
    }

    /**
     * Same lookup order as resolvePathAnim, for the explode animation URL.
     */
    private String resolveExplodeAnim(int magicId, String originExplodeAnim) {
        if (!TextUtils.isEmpty(originExplodeAnim)) {
            return originExplodeAnim;
        }
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return "";
        }
        return magicInfo.getExplodeAnim();
    }

    /**
     * 单人礼物接收动画
     */
    public void showSingleGift(GiftReceiveInfo giftReceiveInfo) {
        // Wraps a single gift so it follows the bounce path and the full-screen check of
        // showGiftBatch.
        List<GiftReceiveInfo> giftInfoList = new ArrayList<>();
        giftInfoList.add(giftReceiveInfo);
        showGiftBatch(giftInfoList);
    }

    /**
     * Wraps a single magic in a list for showMagicList.
     */
    public void showMagic(MagicReceivedInfo info) {
        List<MagicReceivedInfo> magicReceivedInfos = new ArrayList<>();
        magicReceivedInfos.add(info);
        showMagicList(magicReceivedInfos);
    }

    /**
     * Makes this view visible, then builds one MagicReceivedInfo per target uid with the shared
     * fields. Each entry copies the explode flag, so showMagicList finds it on the first one and
     * queues one explode.
     */
    public void showMultiMagic(MultiMagicReceivedInfo magicReceivedInfo) {
        if (magicReceivedInfo != null) {
            setVisibility(VISIBLE);

            List<Long> uids = magicReceivedInfo.getTargetUids();
            List<MagicReceivedInfo> magicReceivedInfos = new ArrayList<>();

            for (Long uid : uids) {
                MagicReceivedInfo info = new MagicReceivedInfo();
                info.setUid(magicReceivedInfo.getUid());
                info.setNumber(magicReceivedInfo.getNumber());
                info.setTargetUid(uid);
                info.setNick(magicReceivedInfo.getNick());
                info.setMagicId(magicReceivedInfo.getMagicId());
                info.setAvatar(magicReceivedInfo.getAvatar());
                info.setPathAnim(magicReceivedInfo.getPathAnim());
                info.setExplodeAnim(magicReceivedInfo.getExplodeAnim());
                info.setNeedShowExplodeEffect(magicReceivedInfo.isNeedShowExplode());
                info.setPosition(magicReceivedInfo.getPosition());
                info.setGiftValueVos(magicReceivedInfo.getGiftValueVos());
                info.setCurrentTime(magicReceivedInfo.getCurrentTime());
                magicReceivedInfos.add(info);
            }
            showMagicList(magicReceivedInfos);
        }
    }

    /**
     * The gift is appended first. When giftEffectView is idle, the effect starts at once and the
     * queue head is removed; otherwise the gift waits until onGiftEffectEnd reaches it.
     */
    private void displayGift(GiftReceiveInfo giftReceiveInfo) {
        pendingGiftReceives.add(giftReceiveInfo);
        if (!giftEffectView.isShowing()) {
            giftEffectView.startGiftEffect(giftReceiveInfo);
            pendingGiftReceives.remove(0);
        }
    }

    /**
     * 播放礼物的动画
     */
    private void playGiftBounceAnimation(Point fromPoint, Point toPoint, GiftInfo giftInfo) {
        // 不需要礼物特效时不播放动画
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }

        // Differs from the fly animation: it rises to the centre by fraction 0.2 and holds there
        // until 0.8 while growing to 1.5 and then 2.0. It reaches toPoint at 1 while shrinking to
        // 0.2, and has no alpha track. Over 3200 ms, the final leg to the receiver lasts 640 ms.
        final Point centerPoint = new Point();
        centerPoint.x = ScreenUtils.getScreenWidth(context) / 2;
        centerPoint.y = ScreenUtils.getScreenHeight(context) / 2;
        ImageView giftImageView = new ImageView(context);
        // A sender with no seat point starts at the top centre, exactly as in
        // playGiftFlyAnimation.
        if (fromPoint == null) {
            fromPoint = new Point(ScreenUtils.getScreenWidth(context) / 2 - giftWidth / 2,
                    UIUtil.dip2px(context, 25));
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            ivParams.leftMargin = screenWidth / 2 - giftWidth / 2;
            ivParams.topMargin = UIUtil.dip2px(context, 25);
            giftImageView.setLayoutParams(ivParams);
        } else {
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(giftWidth, giftWidth);
            ivParams.leftMargin = fromPoint.x;
            ivParams.topMargin = fromPoint.y;
            giftImageView.setLayoutParams(ivParams);
        }
        giftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(giftImageView);
        ImageLoadUtils.loadImage(context, giftInfo.getGiftUrl(), giftImageView);

        Keyframe delayStart = Keyframe.ofFloat(0, 0);
        Keyframe delayEnd = Keyframe.ofFloat(0.2f, centerPoint.x - fromPoint.x - giftWidth / 2);
        Keyframe scaleMin = Keyframe.ofFloat(0.4f, centerPoint.x - fromPoint.x - giftWidth / 2);
        scaleMin.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe scaleMax = Keyframe.ofFloat(0.8f, centerPoint.x - fromPoint.x - giftWidth / 2);
        scaleMax.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe end = Keyframe.ofFloat(1f, toPoint.x - fromPoint.x);
        end.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe delayStartY = Keyframe.ofFloat(0, 0);
        Keyframe delayEndY = Keyframe.ofFloat(0.2f, centerPoint.y - fromPoint.y - giftHeight / 2);
        Keyframe scaleMinY = Keyframe.ofFloat(0.4f, centerPoint.y - fromPoint.y - giftHeight / 2);
        scaleMinY.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe scaleMaxY = Keyframe.ofFloat(0.8f, centerPoint.y - fromPoint.y - giftHeight / 2);
        scaleMaxY.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe endY = Keyframe.ofFloat(1, toPoint.y - fromPoint.y);
        endY.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe startScale = Keyframe.ofFloat(0, 0.2f);
        Keyframe keyOverScaleMin = Keyframe.ofFloat(0.2f, 1f);
        Keyframe keyFirstMin = Keyframe.ofFloat(0.4f, 1.5f);
        Keyframe keyFirstMax = Keyframe.ofFloat(0.6f, 2.0f);
        Keyframe keyMiddleMax = Keyframe.ofFloat(0.8f, 2.0f);
        Keyframe endScale = Keyframe.ofFloat(1f, 0.2f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", delayStart, delayEnd, scaleMin, scaleMax, end);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", delayStartY, delayEndY, scaleMinY, scaleMaxY, endY);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", startScale, keyOverScaleMin, keyFirstMin, keyFirstMax, keyMiddleMax, endScale);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", startScale, keyOverScaleMin, keyFirstMin, keyFirstMax, keyMiddleMax, endScale);
        ObjectAnimator popObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImageView, pvhScaleX, pvhScaleY, pvhY, pvhX);
        popObjectAnimator.setDuration(3200);
        popObjectAnimator.start();
        popObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) giftImageView.getParent()).removeView(giftImageView);
            }
        });
    }

    /**
     * Builds a quadratic curve in translation coordinates, starting at (0, 0). For from (100,
     * 1500) and to (500, 300), the end delta is (400, −1200). The control point is (200, −900 −
     * r), with r in [0, 200), so it lies above the start. The end is the delta plus xOffset, a
     * random value in (−50, 50) that is added to both x and y and is forced to 0 for full-screen
     * magic.
     */
    private Path buildFlightPath(Point fromPoint, Point toPoint, boolean isFullScreen) {
        Point heightPoint = new Point(toPoint.x - fromPoint.x, toPoint.y - fromPoint.y);
        Point middlePoint = new Point(heightPoint.x / 2, -(fromPoint.y + toPoint.y) / 2 - new Random().nextInt(200));
        Path animPath = new Path();
        animPath.moveTo(0, 0);
        boolean toLeft = new Random().nextFloat() > 0.5f;
        int randomXOffset = new Random().nextInt(50);
        int xOffset = (toLeft ? randomXOffset : -randomXOffset);
        // fullscreen magic do not need calculate left or right
        if (isFullScreen) {
            xOffset = 0;
        }
        animPath.quadTo(middlePoint.x, middlePoint.y, heightPoint.x + xOffset, heightPoint.y + xOffset);
        return animPath;
    }


    /**
     * After this call, no queued gift effect, explode step or lucky-bag removal runs, because the
     * handler is cleared. The explode view is stopped through c(), the pool is shut down and room
     * events stop arriving. The destroyed flag keeps recycleView from removing children.
     */
    public void release() {
        destroyed = true;
        pendingGiftReceives.clear();
        giftEffectView.release();
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);

        // 取消所有的 SVGA 播放对象
        magicExplodeView.c();
        magicExplodeView.clearAnimation();

        svgaPool.shutdown();
        if (chatRoomSubscription != null) {
            chatRoomSubscription.dispose();
        }
    }

    /**
     * 礼物动画结束的监听
     */
    @Override
    public void onGiftEffectEnd() {
        // 动画结束后为下一个大礼物展示腾出一个位置，如果没有这一步礼物动画会阻塞
        // 之后的所的礼物
        if (pendingGiftReceives != null) {
            // pendingGiftReceives is set in initView, so the size check decides whether there is a
            // next effect; each end event starts exactly one queued gift.
            if (pendingGiftReceives.size() > 0) {
                giftEffectView.startGiftEffect(pendingGiftReceives.get(0));
                pendingGiftReceives.remove(0);
            }
        }
    }

    /**
     * SVGA callback that holds the host weakly. The two-argument form returns its own view to the
     * pool from a(). The one-argument form leaves svgaView null, so a() does nothing unless it is
     * overridden, as the explode chain does.
     */
    private static class SvgaAnimationCallback implements SVGACallback {

        private WeakReference<GiftV2View> hostView;
        private SVGAImageView svgaView;

        SvgaAnimationCallback(GiftV2View t) {
            hostView = new WeakReference<>(t);
        }

        SvgaAnimationCallback(GiftV2View t, SVGAImageView v) {
            hostView = new WeakReference<>(t);
            svgaView = v;
        }

        @Override
        public void a() {
            GiftV2View view = hostView.get();
            if (view == null) {
                return;
            }
            if (svgaView == null) {
                return;
            }
            svgaView.a(true);
            // Hands the finished flight view back through recycleView, which resets it and may
            // detach it from the host.
            view.svgaPool.recycleView(svgaView);
        }

        @Override
        public void b() {

        }

        @Override
        public void a(int i, double v) {
        }
    }

    /**
     * Tying release() to detach means a view that is attached again stays released: destroyed
     * remains true and the subscription stays disposed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Static handler with a weak host, so queued messages do not keep the view reachable. Message
     * 0 shows a gift effect and message 1 plays the head of magicQueue on magicExplodeView.
     */
    private static class GiftHandler extends Handler {

        private WeakReference<GiftV2View> hostView;

        public GiftHandler(GiftV2View view) {
            hostView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftV2View giftV2View = hostView.get();
            if (giftV2View == null) {
                return;
            }
            // Casting requires an Activity context. A message 0 that arrives after the activity is
            // destroyed is dropped, while message 1 is handled whatever the activity's state.
            Activity activity = (Activity) (giftV2View.context);
            if (activity != null && !activity.isDestroyed() && msg.what == 0) {
                GiftReceiveInfo giftReceiveInfo = (GiftReceiveInfo) msg.obj;
                if (giftReceiveInfo != null) {
                    giftV2View.displayGift(giftReceiveInfo);
                }
            } else if (msg.what == 1) {
                if (msg.obj == null) {
                    return;
                }
                MagicReceivedInfo magicReceivedInfo = (MagicReceivedInfo) msg.obj;
                final String animPath = giftV2View.resolveExplodeAnim(
                        magicReceivedInfo.getMagicId(),
                        magicReceivedInfo.getExplodeAnim()
                );
                // An empty explode path skips this entry and moves on to the next queued one.
                if (TextUtils.isEmpty(animPath)) {
                    playNextMagic(giftV2View);
                    return;
                }
                // On a cache hit, this callback runs synchronously inside loadSvga. It plays the
                // explode once and, when playback calls a(), drops the finished head and posts the
                // next queued entry.
                giftV2View.loadSvga(animPath, new EmptySvgaLoadCallback() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        GiftV2View view = GiftHandler.this.hostView.get();
                        if (view == null) {
                            return;
                        }
                        view.cacheSvga(animPath, videoItem);
                        SVGAImageView svgaImageView = view.magicExplodeView;
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImageView.setLoops(1);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.setClearsAfterStop(true);
                        svgaImageView.b();
                        svgaImageView.setCallback(new SvgaAnimationCallback(view) {

                            @Override
                            public void a() {
                                GiftV2View view = GiftHandler.this.hostView.get();
                                if (view == null) {
                                    return;
                                }
                                // Removing index 0 drops the explode that just finished, so the
                                // next entry becomes the head before it is posted.
                                view.magicQueue.remove(0);
                                if (view.magicQueue.size() > 0) {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = view.magicQueue.get(0);
                                    GiftHandler.this.sendMessage(message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        GiftV2View view = GiftHandler.this.hostView.get();
                        if (view == null) {
                            return;
                        }
                        // A load failure skips this explode in the same way as an empty URL, so
                        // later queued explodes still play.
                        playNextMagic(view);
                    }
                });
            }
        }

        /**
         * Drops the current head and posts the next one as message 1; a queue left empty ends the
         * chain until showMagicList starts it again.
         */
        private void playNextMagic(GiftV2View view) {
            view.magicQueue.remove(0);
            if (view.magicQueue.size() > 0) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = view.magicQueue.get(0);
                sendMessage(message);
            }
        }
    }

    private SVGAVideoEntity getCachedSvga(String url) {
        return svgaCache.get(url);
    }

    private void cacheSvga(String url, SVGAVideoEntity videoItem) {
        // A later parse of the same URL replaces the earlier cached entity.
        svgaCache.put(url, videoItem);
    }

    /**
     * A sender with no seat starts from the bottom-right corner. The SVGA is loaded into a pooled
     * view while the flight runs for 1000 ms; the view is returned to the pool when the SVGA
     * finishes or cannot be loaded, or at once when there is no flight path.
     */
    private void playMagicFlight(Point fromPoint, Point toPoint, MagicReceivedInfo magicReceivedInfo) {
        // 不需要礼物特效时不执行魔法动画
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }

        // For example, on a 1080×1920 screen at a density of 3, the start is (840, 1770).
        if (fromPoint == null) {
            fromPoint = new Point(screenWidth - giftWidth,
                    screenHeight - UIUtil.dip2px(context, 50));
        }

        // The pooled view is placed with margins at fromPoint, so every translation below is
        // relative to that point.
        SVGAImageView svgaImageView = svgaPool.obtainView(fromPoint);
        final String animPath = resolvePathAnim(magicReceivedInfo.getMagicId(),
                magicReceivedInfo.getPathAnim());

        // With no URL, the view goes straight back to the pool and no flight animator is started.
        if (TextUtils.isEmpty(animPath)) {
            svgaPool.recycleView(svgaImageView);
            return;
        }
        // The flight animator below starts whatever the load outcome is; on a cache hit, the SVGA
        // is already playing before the animator is built.
        loadSvga(animPath, new EmptySvgaLoadCallback() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                cacheSvga(animPath, videoItem);
                // show flight
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setLoops(1);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.setClearsAfterStop(true);
                svgaImageView.b();
                svgaImageView.setCallback(new SvgaAnimationCallback(GiftV2View.this, svgaImageView));
            }

            @Override
            public void onError() {
                super.onError();
                svgaPool.recycleView(svgaImageView);
            }
        });

        // The path's origin (0, 0) matches the view's layout position, so the path end lands near
        // toPoint.
        Path animPath1 = buildFlightPath(fromPoint, toPoint, isFullScreenMagic(magicReceivedInfo));
        ValueAnimator xyAnimator;
        // Below API 21, ObjectAnimator has no Path overload. The fallback animates 0 to 1 and maps
        // the fraction to arc length, so a fraction of 0.5 places the view at the point halfway
        // along the curve.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            xyAnimator = ObjectAnimator.ofFloat(new float[]{0, 1f});
            xyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                float[] pathPoint = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = animation.getAnimatedFraction();
                    // A new PathMeasure is created on every frame from the same immutable path.
                    PathMeasure measure = new PathMeasure(animPath1, false);
                    measure.getPosTan(measure.getLength() * animatedValue, pathPoint, null);
                    svgaImageView.setTranslationX(pathPoint[0]);
                    svgaImageView.setTranslationY(pathPoint[1]);
                }
            });
        } else {
            xyAnimator = ObjectAnimator.ofFloat(
                    svgaImageView,
                    View.TRANSLATION_X,
                    View.TRANSLATION_Y,
                    animPath1
            );
        }
        // The flight takes 1000 ms, independent of how long the SVGA plays.
        xyAnimator.setDuration(1000);
        xyAnimator.start();
    }

    /**
     * On a cache hit, onComplete runs synchronously on the caller's thread. Otherwise the URL is
     * parsed and fetched. An exception, such as a malformed URL, is printed and reported through
     * onError.
     */
    private void loadSvga(String url, EmptySvgaLoadCallback callback) {
        try {
            SVGAVideoEntity videoItem = getCachedSvga(url);
            if (videoItem != null) {
                callback.onComplete(videoItem);
            } else {
                // An empty or relative string makes the URL constructor throw, and that exception
                // is sent to onError by the catch below.
                URL url1 = new URL(url);
                svgaParser.a(url1, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers rely on onError to move on: playMagicFlight returns its view to the pool,
            // and the explode chain advances the queue.
            callback.onError();
        }
    }

}
