package com.dratavan.cutesound.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dratavan.cutesound.ui.widget.ButtonItem;

import java.util.List;

/**
 * 弹窗管理：同一时间只显示一个弹窗（确认框、提示框、进度框、按钮列表），新弹窗会替换旧弹窗
 */
public class ConfirmDialog {

    private final Context mContext;
    private Dialog mDialog;
    private boolean mCanceledOnTouchOutside = true;

    public ConfirmDialog(Context context) {
        mContext = context;
    }

    public void setCanceledOnClickOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing() && !isFinishing(mDialog.getContext())) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void dismiss() {
        dismissDialog();
    }

    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void show(Dialog dialog, boolean cancelable) {
        dismissDialog();
        if (isFinishing(mContext)) {
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && mCanceledOnTouchOutside);
        mDialog = dialog;
        dialog.show();
    }

    /**
     * 确认框：ok 为 null 时只显示确定按钮
     */
    private void showAlert(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                           boolean cancelable, Object listener, Runnable ok, Runnable cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(okLabel) ? "确定" : okLabel, (d, w) -> {
                    if (ok != null) {
                        ok.run();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (cancel != null || cancelLabel != null) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelLabel) ? "取消" : cancelLabel, (d, w) -> {
                if (cancel != null) {
                    cancel.run();
                }
            });
        }
        AlertDialog dialog = builder.create();
        DialogHelper.register(listener, this);
        show(dialog, cancelable);
    }

    private void showOkCancel(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                              boolean cancelable, ConfirmDialogListener listener) {
        showAlert(title, message, okLabel, cancelLabel, cancelable, listener,
                listener == null ? null : listener::onOk, listener == null ? () -> { } : listener::onCancel);
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        show(dialog, cancelable);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        showOkCancel(null, message, null, null, cancelable, listener);
    }

    public void showOkDialog(CharSequence message, OkDialogListener listener) {
        showAlert(null, message, null, null, true, listener, listener == null ? null : listener::onOk, null);
    }

    public void showButtonItemsDialog(List<ButtonItem> buttonItems, String cancelText, boolean fullHeight) {
        CommonPopupDialog dialog = new CommonPopupDialog(mContext, null, buttonItems, cancelText, fullHeight);
        show(dialog, true);
    }

    public interface ConfirmDialogListener {
        void onOk();

        default void onCancel() {
        }
    }

    public interface ConfirmDialogCallback extends ConfirmDialogListener {
        @Override
        void onCancel();
    }

    public interface DialogOkListener {
        void onOk();
    }

    public interface OnOkListener {
        void onOk();
    }

    public interface OkDialogListener {
        void onOk();
    }
}
