/*
 * Dialog fragment that mutes a target user in a room for a typed number of hours, with a typed
 * reason. newInstance stores the room and target ids as arguments, onAttach reads them back, and
 * onViewCreated binds the views, fills the texts and attaches the listeners. The duration watcher
 * trims the input to one decimal place, caps it at 720 and keeps the parsed value in duration. On
 * submit, onClick checks the reason and duration, sends addMute and closes the dialog. The window
 * is made full width both when the dialog is created and again in onStart.
 */
package com.dratavan.cutesound.avroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * <p> 禁言对话框 </p>
 *
 */
public class MuteDialogFragment extends DialogFragment implements View.OnClickListener {

    // 最大禁言时长
    public static final int MAX_MUTE_DURATION = 24 * 30;

    // 最大字数限制
    public static final int MAX_TEXT_LIMIT = 20;

    // 房间Id
    private long roomUid;

    // 目标用户ID
    private long targetUid;

    // 禁言时长
    private double duration;

    // 标题
    private TextView titleView;

    // 关闭
    private ImageView closeView;

    // 原因输入
    private EditText reasonEdit;

    // 原因输入文字提示
    private TextView reasonLengthHint;

    // 时长输入
    private EditText durationEdit;

    // 提交
    private TextView submitView;

    // 时长错误提示
    private String durationErrorMsg;

    /**
     * Ids go into the arguments Bundle so they survive the fragment being recreated; onAttach
     * reads them back under the same "roomUid" and "targetUid" keys.
     */
    public static MuteDialogFragment newInstance(long roomUid, long targetUid) {
        Bundle args = new Bundle();
        args.putLong("roomUid", roomUid);
        args.putLong("targetUid", targetUid);
        MuteDialogFragment fragment = new MuteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments both ids stay 0.
        if (getArguments() != null) {
            roomUid = getArguments().getLong("roomUid");
            targetUid = getArguments().getLong("targetUid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_public_chat_hall_mute, container, false);
        // This runs before the fragment puts the inflated view into the dialog, and a window
        // feature has to be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because initTexts and setListeners read the view fields it
        // assigns.
        bindViews(view);
        initTexts();
        setListeners();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Centres the dialog; onStart gives it the screen's width.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the content made the decor, which sets a floating window back to wrap its
        // content; the window takes the screen's width again, the height follows its content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View root) {
        titleView = root.findViewById(R.id.tv_title);
        closeView = root.findViewById(R.id.iv_close);
        reasonEdit = root.findViewById(R.id.edit_reason);
        reasonLengthHint = root.findViewById(R.id.tv_reason_text_length_hint);
        durationEdit = root.findViewById(R.id.edit_duration);
        submitView = root.findViewById(R.id.tv_submit);
    }

    private void initTexts() {
        // Built from MAX_MUTE_DURATION, so with 24 * 30 the message names 720 hours; validateInput
        // shows it when the duration is out of range.
        this.durationErrorMsg = String.format(Locale.getDefault(), "时长必须在 0 到 %d 小时之间", MAX_MUTE_DURATION);
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(targetUid, true);
        // If the target is not in the user cache, the title keeps the layout's text; an empty nick
        // gives "禁言  " with nothing after it.
        if (userInfo != null) {
            titleView.setText(String.format("禁言  %s", TextUtils.isEmpty(userInfo.getNick()) ? "" : userInfo.getNick()));
        }
        // The counter starts at "0/20", and the watcher below rewrites it on each change, e.g.
        // five characters show "5/20".
        reasonLengthHint.setText(String.format(Locale.getDefault(), "%d/%d", 0, MAX_TEXT_LIMIT));
    }

    private void setListeners() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                reasonLengthHint.setText(String.format(Locale.getDefault(), "%d/%d", length, MAX_TEXT_LIMIT));
            }
        });

        durationEdit.addTextChangedListener(new TextWatcher() {

            String integerPart, decimalPart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A text starting with "." is replaced by "0." and the caret moves to the end.
                // setText fires this watcher again, so the nested call sees the new text.
                if (start == 0) {
                    if (s.toString().startsWith(".")) {
                        durationEdit.setText("0.");
                        durationEdit.setSelection(durationEdit.getText().toString().length());
                    }
                }
                // A leading 0 may only be followed by a dot, e.g. "05" is reset to "0" with a
                // toast, while "0.5" is kept.
                if (s.toString().startsWith("0")) {
                    if (s.length() > 1) {
                        if (s.charAt(1) != '.') {
                            ToastUtils.show("0后面只能是小数点");
                            durationEdit.setText("0");
                            durationEdit.setSelection(durationEdit.getText().toString().length());
                        }
                    }
                }
                if (s.toString().contains(".")) {
                    // The scan does not stop early, so the last dot wins. integerPart is the text
                    // before it, and decimalPart starts with the dot itself.
                    for (int t = 0; t < s.length(); t++) {
                        if (s.charAt(t) == '.') {
                            integerPart = s.toString().substring(0, t);
                            decimalPart = s.toString().substring(t);
                        }
                    }
                    // 只保留一位小数
                    if (!TextUtils.isEmpty(decimalPart)) {
                        // decimalPart includes the dot, so a length above 2 means more than one
                        // decimal digit, e.g. "1.25" gives ".25" and the text becomes "1.2".
                        if (decimalPart.length() > 2) {
                            durationEdit.setText(String.format("%s%s",integerPart,decimalPart.substring(0,2)));
                            durationEdit.setSelection(durationEdit.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // "0", "0." and "." return before duration is updated, so duration keeps
                        // its last parsed value.
                        if (s.toString().equals("0.") || s.toString().equals("0") || s.toString().equals(".")) {
                            return;
                        } else {
                            // Values above 720 are replaced by "720", e.g. "800" becomes "720".
                            // The nested watcher call then parses the new text.
                            if (Double.parseDouble(durationEdit.getText().toString()) > 720) {
                                durationEdit.setText(String.valueOf(720));
                                durationEdit.setSelection(durationEdit.getText().length());
                            }
                        }
                    }
                }
                // Empty text sets duration to 0, which validateInput rejects as empty.
                if (TextUtils.isEmpty(durationEdit.getText().toString())) {
                    duration = 0;
                } else {
                    duration = Double.parseDouble(durationEdit.getText().toString());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                if (validateInput(reasonEdit.getText().toString())) {
                    // Multiplies the hours by 3600 and truncates, e.g. 1.5 becomes 5400. That
                    // seconds value is what addMute receives.
                    long hours = (long) (duration * 60 * 60);
                    // The current user is passed as the operator, followed by the target, the
                    // converted duration and the raw reason text.
                    PublicChatHallModel.get()
                            .addMute(roomUid, AuthModel.get().getCurrentUid(), targetUid, hours, reasonEdit.getText().toString())
                            .subscribe(new SingleObserver<ServiceResult<Boolean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(ServiceResult<Boolean> booleanServiceResult) {
                                    ToastUtils.show("禁言成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                    // The dialog closes as soon as the request is sent; the result and any error
                    // are shown later as toasts.
                    dismiss();
                }
                break;
        }
    }

    /**
     * Checks run in order: an empty reason, then a zero duration, then the range. Only the first
     * failing check shows its toast. For example, the reason "spam" with duration 0.5 passes.
     */
    private boolean validateInput(String reason) {
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show("原因不能为空");
            return false;
        }
        if (duration == 0) {
            ToastUtils.show("时长不能为空");
            return false;
        }
        // A duration is accepted only above 0 and up to MAX_MUTE_DURATION inclusive.
        if (duration > MAX_MUTE_DURATION || duration < 0) {
            ToastUtils.show(durationErrorMsg);
            return false;
        }
        return true;
    }

    public interface MuteCallback {
        void onDone();
    }

}
