/*
 * Shows a full-screen, transparent notice for the top gift level, using the full-screen theme and
 * a fade animation. When a bean is present, it loads optional server images onto views whose
 * layout defaults stay when a URL is empty. It also binds the data and, once shown, scrolls the
 * message text from the right edge to fully past the left edge. The scroll lasts the bean's stay
 * time, which is also when a timer closes the dialog. The dismiss listener disposes that timer,
 * and the overridden dismiss stops the scroll.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.GiftNoticeBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AllServiceGiftLevelThreeDialog extends AllServiceGiftDialog {
    private GiftNoticeBinding binding;
    /**
     * Screen width in pixels, read from the default display in onCreate; it stays 0 if the window
     * is null.
     */
    private float screenWidth;

    public AllServiceGiftLevelThreeDialog(Context context, AllServiceGiftProtocol.DataBean dataBean) {
        // Unlike level two, this passes the full-screen theme id to the parent.
        super(context, R.style.FullScreenDialog, dataBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //构建View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_level_three, null);
        setContentView(view.getRootView());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding = DataBindingUtil.bind(view);

        Window attributesWindow = getWindow();
        Point point = new Point();

        if (attributesWindow != null) {
            attributesWindow.setBackgroundDrawable(new ColorDrawable(0));
            //设置宽高等属性
            WindowManager.LayoutParams params = attributesWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            //设置dialog的位置
            //采用Gravity对其方式
            params.gravity = Gravity.TOP;
            //设置的是坐标
            params.x = 0;
            params.y = 0;
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //将属性设置给窗体
            attributesWindow.setAttributes(params);
            //设置dialog的进入退出动画
            attributesWindow.setWindowAnimations(R.style.anim_fade);

            // getSize fills point with the display's width and height in pixels; only the width is
            // kept.
            Display display = attributesWindow.getWindowManager().getDefaultDisplay();

            display.getSize(point);
            screenWidth = point.x;
        }

        if (dataBean != null) {
            // The close button calls the overridden dismiss, so the scroll animation is also
            // stopped.
            binding.closeButton.setOnClickListener(view1 -> dismiss());
            binding.roomIdIcon.setOnClickListener(view12 -> {
                AVRoomActivity.start(getContext(), dataBean.getRoomUid());
            });

            // The stay time is cast to long seconds, so a value of 0 dismisses almost immediately;
            // the timer emits on RxJava's computation scheduler.
            Disposable startCusorAnimSubscribe = Observable.timer((long) dataBean.getNotifyStaySecond(), TimeUnit.SECONDS).subscribe(aLong -> dismiss());

            // Disposing on dismissal stops the timer from calling dismiss a second time after a
            // manual close.
            setOnDismissListener(dialog -> {
                if (startCusorAnimSubscribe != null) {
                    startCusorAnimSubscribe.dispose();
                }
            });

            // Each image is only requested for a non-empty URL; the base and float backgrounds
            // also pass a bundled drawable as their default.
            if (!TextUtils.isEmpty(dataBean.getBaseImg()))
                ImageLoadUtils.loadBackground(getContext(), dataBean.getBaseImg(), R.drawable.all_service_gift_level_three_background, binding.rootLayout);
            if (!TextUtils.isEmpty(dataBean.getCloseImg())) {
                ImageLoadUtils.loadImage(getContext(), dataBean.getCloseImg(), binding.closeButton);
            }
            if (!TextUtils.isEmpty(dataBean.getFloatImg()))
                ImageLoadUtils.loadBackground(getContext(), dataBean.getFloatImg(), R.drawable.all_service_gift_message_level_three_background, binding.msgText);
            if (!TextUtils.isEmpty(dataBean.getGiveImg()))
                ImageLoadUtils.loadImage(getContext(), dataBean.getGiveImg(), binding.giveIcon);
            if (!TextUtils.isEmpty(dataBean.getGotoImg()))
                ImageLoadUtils.loadImage(getContext(), dataBean.getGotoImg(), binding.roomIdIcon);

            binding.setData(dataBean);
            // A room uid of 0 hides the room icon; INVISIBLE keeps its space, so the layout does
            // not shift.
            binding.roomIdIcon.setVisibility((dataBean.getRoomUid() == 0) ? View.INVISIBLE : View.VISIBLE);
            // The scroll starts with the text's left edge at screenWidth and moves it left by
            // screenWidth plus its own width. For example, with width 1080 and text width 600 it
            // moves 1680 px and ends at x = -600. With a linear interpolator over a 10-second
            // stay, that is 168 px per second.
            setOnShowListener(dialog -> {
                if (dataBean.isSendMsg() && !Objects.equals(dataBean.getMsg(), "")) {
                    binding.msgText.setX(screenWidth);
                    binding.msgText.animate().translationXBy(-(screenWidth + binding.msgText.getWidth())).setDuration((long) dataBean.getNotifyStaySecond() * 1000).setInterpolator(new LinearInterpolator()).start();
                } else {
                    binding.msgText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Cancelling the animation is posted to the text view's queue to run 100 ms later, while
        // super.dismiss runs at once.
        ViewPropertyAnimator animator = binding.msgText.animate();
        if (animator != null) {
            binding.msgText.postDelayed(() -> animator.cancel(), 100);
        }
        super.dismiss();
    }
}
