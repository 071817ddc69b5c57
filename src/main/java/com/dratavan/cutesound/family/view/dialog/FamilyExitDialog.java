/*
 * A cancelable confirmation for leaving a family. Its two buttons forward to an optional listener,
 * and confirm passes back the FamilyInfo given at construction. The buttons do not dismiss the
 * dialog themselves.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;

public class FamilyExitDialog extends Dialog {

    private TextView messageView;
    private TextView cancelView;
    private TextView contactServiceView;
    private FamilyExitListener listener;
    /**
     * Handed back unchanged to onConfirm, so the listener knows which family is being left.
     */
    private FamilyInfo info;

    public FamilyExitDialog(@NonNull Context context, FamilyInfo info) {
        super(context, R.style.easy_dialog_style);
        this.info = info;
        initView();
    }

    private void initView() {
        // Back and outside taps close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_family_exit);
        messageView = (TextView) findViewById(R.id.tv_message);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        contactServiceView = (TextView) findViewById(R.id.tv_contact_service);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(FamilyExitDialog.this);
                }
            }
        });

        // The tv_contact_service view serves as the confirm button in this dialog.
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(FamilyExitDialog.this, info);
                }
            }
        });
    }

    public void setListener(FamilyExitListener listener) {
        this.listener = listener;
    }

    /**
     * onCancel and onConfirm are called only from the two buttons, never from back or outside-tap
     * cancellation.
     */
    public interface FamilyExitListener {
        void onCancel(DialogInterface dialog);

        void onConfirm(DialogInterface dialog, FamilyInfo info);
    }
}
