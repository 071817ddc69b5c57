/*
 * Builds a dialog in code: a centred message taken from the fragment arguments, above a row of two
 * equal-width buttons. Both buttons call the same listener with the clicked view, so the view id
 * tells them apart. The listener decides whether to dismiss; without a listener, a tap on either
 * button just dismisses.
 */
package com.dratavan.cutesound.ui.im.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;

/**
 * 余额不足时的充值提示：取消（btn_cancel）或去充值（btn_ok），由监听者决定怎么处理
 */
public class ChargeDialogFragment extends DialogFragment {

    /**
     * Kept only in this field, not in the arguments. A fragment recreated by the system therefore
     * has no listener, and its buttons only dismiss.
     */
    private ChargeDialogListener listener;

    public static ChargeDialogFragment instance(String message, ChargeDialogListener listener) {
        ChargeDialogFragment fragment = new ChargeDialogFragment();
        Bundle args = new Bundle();
        // The message goes into the arguments so it survives recreation, unlike the listener.
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int pad = ScreenUtil.dip2px(16);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(getActivity());
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setText(getArguments().getString("message"));
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getActivity());
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(button(R.id.btn_cancel, "取消"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(R.id.btn_ok, "去充值"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return new AlertDialog.Builder(getActivity()).setView(root).create();
    }

    private Button button(int id, String text) {
        Button button = new Button(getActivity());
        // The fixed ids btn_cancel and btn_ok let the listener branch on view.getId().
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // After a listener call the dialog stays open unless the listener dismisses it.
            if (listener != null) {
                listener.onClick(v, this);
            } else {
                dismiss();
            }
        });
        return button;
    }

    public interface ChargeDialogListener {
        void onClick(View view, ChargeDialogFragment dialog);
    }
}
