/*
 * Shows a full-width gift notice pinned to the top of the screen, with no dimming and without
 * taking focus. onCreate inflates the layout and binds dataBean into it. A tap opens the room
 * given by getRoomUid when that is nonzero. A timer dismisses the notice after getNotifyStaySecond
 * seconds, and the timer is disposed when the dialog closes.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.AllServiceGiftBinding;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Level one (and level two) gift banner across the top of the screen: sender, gift and receiver,
 * closed when the notice's stay time runs out.
 */
public class AllServiceGiftLevelOneDialog extends AllServiceGiftDialog {

    public AllServiceGiftLevelOneDialog(Context context, AllServiceGiftProtocol.DataBean dataBean, Integer level) {
        super(context, dataBean);
        // A null level keeps whatever giftLevel the parent class set.
        if (level != null) {
            giftLevel = level;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.all_service_gift, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        AllServiceGiftBinding binding = DataBindingUtil.bind(view);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
            // NOT_FOCUSABLE leaves key focus with the page.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.anim_left);
        }

        // Without data or a binding, nothing is bound and no timer starts, so nothing here closes
        // the notice automatically.
        if (dataBean != null && binding != null) {
            binding.setData(dataBean);
            binding.rootLayout.setOnClickListener(v -> {
                // A room uid of 0 means there is no room to open, so the tap does nothing.
                if (dataBean.getRoomUid() != 0) {
                    AVRoomActivity.start(getContext(), dataBean.getRoomUid());
                }
            });
            // Emits once after the stay time; for example, 5 keeps the notice up for 5 seconds.
            Disposable timer = Observable.timer((long) dataBean.getNotifyStaySecond(), TimeUnit.SECONDS)
                    .subscribe(aLong -> dismiss());
            // Disposing on dismiss stops a pending timer when the notice is closed early.
            setOnDismissListener(dialog -> timer.dispose());
        }
    }
}
