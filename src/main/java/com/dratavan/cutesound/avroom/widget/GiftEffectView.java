/*
 * Shows one gift effect at a time in the centre. startGiftEffect fills in the text and picture,
 * plays a 300 ms grow-and-fade-in, and posts endRunnable to run 3000 ms later. endEffect hides the
 * content, clears the showing flag and calls the listener; a caller can use that call and
 * isShowing to start the next gift. release removes the pending end and the listener, so no end
 * callback arrives after it.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;

/**
 * Full-screen effect of a big gift: the gift picture and "sender 送给 receiver gift x N" pop up in
 * the middle for a few seconds. One effect at a time; the listener is told when it ends, so the
 * next queued gift can start.
 */
public class GiftEffectView extends FrameLayout {

    /**
     * Milliseconds from the start of an effect until it is hidden; the 300 ms entry animation is
     * counted inside it.
     */
    private static final long SHOW_TIME = 3000L;

    private final ImageView giftImage;
    private final TextView giftText;
    private final LinearLayout content;
    private GiftEffectListener listener;
    private boolean showing;
    /**
     * Kept in a field so release passes the same instance to removeCallbacks; a new lambda would
     * not match the posted one.
     */
    private final Runnable endRunnable = this::endEffect;

    public GiftEffectView(Context context) {
        this(context, null);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        giftImage = new ImageView(context);
        int size = ScreenUtil.dip2px(150);
        content.addView(giftImage, new LinearLayout.LayoutParams(size, size));
        giftText = new TextView(context);
        giftText.setTextColor(Color.WHITE);
        giftText.setTextSize(16);
        giftText.setShadowLayer(4, 0, 2, Color.BLACK);
        content.addView(giftText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until the first effect starts.
        content.setVisibility(GONE);
    }

    public void setGiftEffectListener(GiftEffectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void startGiftEffect(GiftReceiveInfo info) {
        if (info == null) return;
        // When the message carries no gift object, the gift is looked up by id; the result can
        // still be null.
        GiftInfo gift = info.getGift() != null ? info.getGift() : GiftModel.get().findGiftInfoById(info.getGiftId());
        showing = true;
        // For sender A, receiver B, an unknown gift and a count of 3 this reads "A 送给 B 礼物 x3".
        giftText.setText(info.getNick() + " 送给 " + info.getTargetNick() + " "
                + (gift == null ? "礼物" : gift.getGiftName()) + " x" + info.getGiftNum());
        // With no gift, the image view keeps the picture it showed before.
        if (gift != null) ImageLoadUtils.loadImage(getContext(), gift.getGiftUrl(), giftImage);
        content.setVisibility(VISIBLE);
        // Starts at 30% size and fully transparent, so the animation grows it to full size and
        // full opacity.
        content.setScaleX(0.3f);
        content.setScaleY(0.3f);
        content.setAlpha(0f);
        content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
        postDelayed(endRunnable, SHOW_TIME);
    }

    private void endEffect() {
        // Stops any animation still running before the content is hidden.
        content.animate().cancel();
        content.setVisibility(GONE);
        showing = false;
        if (listener != null) listener.onGiftEffectEnd();
    }

    public void release() {
        // Without this the posted end could still fire after release and hide the content.
        removeCallbacks(endRunnable);
        content.animate().cancel();
        showing = false;
        listener = null;
    }

    public interface GiftEffectListener {
        void onGiftEffectEnd();
    }
}
