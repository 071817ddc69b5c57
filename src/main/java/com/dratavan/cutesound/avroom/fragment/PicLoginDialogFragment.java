package com.dratavan.cutesound.avroom.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.dratavan.xchat_android_library.utils.ToastUtils;

/**
 * Asks for a locked room's password. The listener hears onConfirm only once the typed password
 * equals the room's; a wrong one is cleared and the dialog stays. Cancel goes to onCancel.
 */
public class PicLoginDialogFragment extends AppCompatDialogFragment {

    private PicLoginListener listener;
    private EditText input;

    /**
     * @param resumed whether the host is resumed; if not, the dialog is added allowing state loss
     */
    public static PicLoginDialogFragment newInstance(String title, String ok, String cancel, String password, boolean resumed) {
        PicLoginDialogFragment fragment = new PicLoginDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("ok", ok);
        bundle.putString("cancel", cancel);
        bundle.putString("password", password);
        bundle.putBoolean("resumed", resumed);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(PicLoginListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCancelable(false);
        return new AlertDialog.Builder(getContext())
                .setTitle(args.getString("title"))
                .setView(input)
                .setPositiveButton(args.getString("ok"), null)
                .setNegativeButton(args.getString("cancel"), (dialog, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here, after the dialog is shown, so a wrong password does not close it.
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (TextUtils.equals(input.getText().toString(), getArguments().getString("password"))) {
                dismissAllowingStateLoss();
                if (listener != null) listener.onConfirm();
            } else {
                input.setText("");
                ToastUtils.show(getContext(), "密码错误");
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (getArguments().getBoolean("resumed")) {
            super.show(manager, tag);
        } else {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    public interface PicLoginListener {
        void onConfirm();

        void onCancel();
    }
}
