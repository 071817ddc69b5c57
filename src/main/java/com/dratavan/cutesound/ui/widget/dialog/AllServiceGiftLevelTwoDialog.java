/*
 * Shows the middle gift level as a full-width banner at the very top of the screen, sliding in
 * with the left animation. It binds the bean and opens the room by uid when the room id text is
 * tapped. The same stay time drives both a timer that closes the dialog and a linear right-to-left
 * scroll of the message text. The timer's dismissal is posted to the message view so it runs on
 * the UI thread, and the dismiss listener disposes the timer. The overridden dismiss cancels the
 * scroll right before closing.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.dratavan.cutesound.databinding.GiftDetailBinding;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AllServiceGiftLevelTwoDialog extends AllServiceGiftDialog {
    /**
     * Binding for the level-two layout; dismiss reads msgText from it, so it must be set by
     * onCreate first.
     */
    private GiftDetailBinding binding;
    private float screenWidth;

    public AllServiceGiftLevelTwoDialog(Context context, AllServiceGiftProtocol.DataBean dataBean) {
        // Uses the parent's two-argument constructor, which passes theme id 0.
        super(context, dataBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //构建View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service_level_two, null);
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
            // WRAP_CONTENT height and y of 0 put the banner flush against the top; touches below
            // it reach the room because of NOT_TOUCH_MODAL.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
            attributesWindow.setWindowAnimations(R.style.anim_left);

            Display display = attributesWindow.getWindowManager().getDefaultDisplay();

            display.getSize(point);
            // Kept as the starting x for the message scroll; it stays 0 if the window is null.
            screenWidth = point.x;
        }

        if (dataBean != null) {
            binding.roomIdText.setOnClickListener(v -> {
                AVRoomActivity.start(getContext(), dataBean.getRoomUid());
            });

            // Observable.timer emits on RxJava's computation scheduler, so dismiss is posted to
            // msgText to run on that view's UI thread.
            Disposable startCusorAnimSubscribe = Observable.timer((long) dataBean.getNotifyStaySecond(), TimeUnit.SECONDS).subscribe(aLong -> binding.msgText.post(this::dismiss));

            setOnDismissListener(dialog -> {
                if (startCusorAnimSubscribe != null) {
                    startCusorAnimSubscribe.dispose();
                }
            });

            binding.setData(dataBean);
            // GONE removes the room id text from the layout when the uid is 0, unlike level
            // three's INVISIBLE.
            binding.roomIdText.setVisibility((dataBean.getRoomUid() == 0) ? View.GONE : View.VISIBLE);
            setOnShowListener(dialog -> {
                if (dataBean.isSendMsg() && !Objects.equals(dataBean.getMsg(), "")) {
                    binding.msgText.setX(screenWidth);
                    // The cast is applied after multiplying, so if the stay time is fractional,
                    // 2.5 seconds gives 2500 ms rather than 2000 ms. The distance is screenWidth
                    // plus the text width, so the text ends just past the left edge.
                    binding.msgText.animate().translationXBy(-(screenWidth + binding.msgText.getWidth())).setDuration((long) (dataBean.getNotifyStaySecond() * 1000)).setInterpolator(new LinearInterpolator()).start();
                } else {
                    binding.msgText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        ViewPropertyAnimator animator = binding.msgText.animate();
        if (animator != null) {
            // Cancelling before super.dismiss stops the translation while the window closes, so it
            // does not keep running on a dismissed view.
            animator.cancel();
        }
        super.dismiss();
    }
}
