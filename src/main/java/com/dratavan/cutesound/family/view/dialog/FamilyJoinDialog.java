/*
 * A dialog that cannot be cancelled by back or outside taps and collects a line of text for
 * joining a family. On confirm, it forwards the typed text or, when the field is empty, the last
 * hint given to setHint. Views are bound in the constructor, so setTip and setHint may be called
 * right after construction. Neither button dismisses the dialog; the listener must.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.utils.LoginDialogUtil;

public class FamilyJoinDialog extends Dialog {

    private TextView tipView;
    private EditText inputView;
    private TextView cancelView;
    private TextView okView;

    /**
     * The fallback sent when the field is empty. The hint set from resources in initView is not
     * copied here, so an empty field with no setHint call sends "".
     */
    private String inputText = "";

    private FamilyJoinListener listener;

    public FamilyJoinDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
        initView();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_family_join);
        tipView = (TextView) findViewById(R.id.tv_family_join_tip);
        inputView = (EditText) findViewById(R.id.et_input);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);

        inputView.setHint(getContext().getResources().getString(R.string.family_join_hint));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                if (listener != null) {
                    listener.onCancel(FamilyJoinDialog.this);
                }
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                // This text is not trimmed, so input made only of spaces is not empty and is sent
                // as typed.
                String input = inputView.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    input = inputText;
                }
                if (listener != null) {
                    listener.onConfirm(FamilyJoinDialog.this, input);
                }
            }
        });
    }

    public void setTip(CharSequence tip) {
        tipView.setText(tip);
    }

    /**
     * Sets the visible hint and also makes it the value sent on an empty confirm.
     */
    public void setHint(String hint) {
        inputView.setHint(hint);
        this.inputText = hint;
    }

    /**
     * Read at click time, so it may be set after construction.
     */
    public void setListener(FamilyJoinListener listener) {
        this.listener = listener;
    }

    public interface FamilyJoinListener {
        void onCancel(DialogInterface dialog);

        void onConfirm(DialogInterface dialog, String input);
    }
}
