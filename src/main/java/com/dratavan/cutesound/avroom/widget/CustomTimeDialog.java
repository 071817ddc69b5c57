/*
 * Dialog in which the user types a countdown length in minutes. Input is capped at 60 as it is
 * typed. The OK button rejects empty or zero input, converts minutes to seconds and asks
 * AvRoomModel to start the countdown; success dismisses the dialog and failure toasts the error
 * message. Views are bound by ButterKnife in onCreate and are unbound, together with any pending
 * request, when the window detaches.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class CustomTimeDialog extends AppCompatDialog implements TextWatcher {
    private Unbinder unbinder;
    @BindView(R.id.edit_time)
    EditText editTime;
    /**
     * Holds the latest countdown request, so a repeated OK press or a detach can cancel it.
     */
    private Disposable countdownDisposable;

    public CustomTimeDialog(Context context) {
        super(context, R.style.dialog_soft_input_show);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Sizes the window to the dialog width and centres it over a half-dimmed backdrop. This
        // runs in onStart, so it is applied each time the dialog is shown.
        if (window != null){
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width= ScreenUtil.getDialogWidth();
            windowParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.dimAmount = 0.50f;
            windowParams.gravity= Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            windowParams.x = 0;
            windowParams.y = 0;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_custom_time);
        // Binding must come after setContentView so the ids exist. The returned Unbinder is
        // released in onDetachedFromWindow.
        unbinder = ButterKnife.bind(this,this);
        editTime.addTextChangedListener(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard on the time field as soon as the dialog is created.
        imm.showSoftInput(editTime, InputMethodManager.SHOW_FORCED);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                String s = editTime.getText().toString();
                if (TextUtils.isEmpty(s)){
                    ToastUtils.show("请输入倒计时时间!");
                    return;
                }
                // afterTextChanged has already rewritten anything above 60 to 60, so a value
                // reaching here is at most 60. For example, 5 minutes is passed on as 300 seconds.
                int time = Integer.parseInt(s);
                if (time == 0){
                    ToastUtils.show("请输入倒计时时间!");
                    return;
                }
                // minutes to seconds
                requestCountdown(time*60);
                break;
        }
    }
    private void requestCountdown(int time) {
        StatUtil.onEvent("room_countdown_click","语音房_麦位倒计时点击确认按钮");
        // Disposing the previous subscription first means only the newest request can dismiss the
        // dialog or show an error.
        if (countdownDisposable != null) countdownDisposable.dispose();
        countdownDisposable = AvRoomModel.get().startCountdown(time)
                .subscribe(aBoolean -> dismiss(),
                        throwable -> ToastUtils.show(throwable.getMessage()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels an in-flight request so its callbacks do not run on a detached dialog. unbinder
        // is nulled so that unbind, which throws on a second call, runs only once.
        if (countdownDisposable != null) countdownDisposable.dispose();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        if (TextUtils.isEmpty(num))return;
        // Rewriting the text calls this method again with 60, which is not above the limit, so the
        // correction stops after one pass. For example, typing 75 leaves 60 with the cursor at
        // index 2, after both digits.
        int inputNum = Integer.valueOf(num);
        if (inputNum>60) {
            editTime.setText("60");
            editTime.setSelection(2);
            ToastUtils.show("最长不能超过60分哦~");
        }
    }

}
