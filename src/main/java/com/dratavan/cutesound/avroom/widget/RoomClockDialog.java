/*
 * Bottom-sheet dialog where the user picks a countdown length and confirms it. A preset is sent to
 * AvRoomModel.startCountdown, and the custom option hands off to CustomTimeDialog. onCreate binds
 * the views through ButterKnife before any click can read radioGroup, and a pending countdown
 * request is disposed when the dialog detaches.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 房间三个计时的dialog
 */

public class RoomClockDialog extends BottomSheetDialog {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Kept so onDetachedFromWindow can dispose a request still in flight.
     */
    private Disposable countdownDisposable;

    public RoomClockDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_clock);
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The sheet may rest collapsed and opens at an automatic peek height.
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        }

        // The window is stretched to full screen with a transparent background and no dimming, so
        // only the sheet content shows.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(0);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The presets pass 60, 180 and 300 as the time. With nothing checked the id is -1,
                // no case matches, and OK does nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_time_1:
                        startCountdown(60);
                        break;
                    case R.id.rb_time_3:
                        startCountdown(180);
                        break;
                    case R.id.rb_time_5:
                        startCountdown(300);
                        break;
                    case R.id.rb_time_x:
                        new CustomTimeDialog(getContext()).show();
                        dismiss();
                        break;
                }
                break;
        }
    }

    /**
     * Logs the click, then requests the countdown. Success closes the dialog, while a failure
     * shows the error message as a toast and leaves the dialog open.
     */
    private void startCountdown(int time) {
        StatUtil.onEvent("room_countdown_click", "语音房_麦位倒计时点击确认按钮");
        countdownDisposable = AvRoomModel.get().startCountdown(time)
                .subscribe(aBoolean -> {
                    dismiss();
                }, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposal stops a pending request from dismissing a dialog that is already gone.
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

}
