/*
 * Manages one dialog at a time for a context: confirm dialogs, OK-only tips, progress dialogs and
 * button-list popups. Every show path goes through show(Dialog, boolean), which first dismisses
 * the tracked dialog, skips showing if the owning Activity is finishing, applies the cancel
 * settings and records the new dialog in mDialog. Alert dialogs come from builder, which sets
 * default labels. Both the negative button and a back or outside cancel lead to onCancel, but only
 * for a ConfirmDialogListener. The many public show methods are thin overloads over showOkCancel,
 * showOkOnly and showProgressDialog.
 */
package com.dratavan.cutesound.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.dratavan.cutesound.ui.widget.ButtonItem;

import java.util.List;

/**
 * 弹窗管理：同一时间只显示一个弹窗（确认框、提示框、进度框、按钮列表），新弹窗替换旧弹窗。
 * 确认框点任一按钮都会关闭；取消时若监听是 ConfirmDialogListener 则回调 onCancel
 */
public class ConfirmDialog {

    /**
     * Used to build alert dialogs, the checkbox and popups. Progress dialogs use the context
     * passed to each call instead.
     */
    private final Context mContext;
    /**
     * The only dialog tracked; show replaces it and dismissDialog clears it.
     */
    private Dialog mDialog;
    /**
     * Applies only to dialogs shown as cancelable, because show ANDs it with the cancelable flag.
     */
    private boolean mCanceledOnTouchOutside = true;
    private CheckBox mCheckBox;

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
        // Dismissing is skipped when the dialog's Activity is already finishing, but the field is
        // cleared in every case, so the next show starts fresh.
        if (isDialogShowing() && !isFinishing(mDialog.getContext())) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void dismiss() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    /**
     * 最近一次 openDialog 中“不再提示”是否勾选
     */
    public boolean isChecked() {
        return mCheckBox != null && mCheckBox.isChecked();
    }

    private static boolean isFinishing(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. A context that never leads to
        // an Activity counts as not finishing.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void show(Dialog dialog, boolean cancelable) {
        // The previous dialog is closed first, which keeps the one-dialog-at-a-time rule.
        dismissDialog();
        if (isFinishing(dialog.getContext())) {
            // When the Activity is finishing, mDialog stays null and the dialog is never shown.
            return;
        }
        dialog.setCancelable(cancelable);
        // For example, with cancelable false the dialog never closes on an outside touch, whatever
        // mCanceledOnTouchOutside says.
        dialog.setCanceledOnTouchOutside(cancelable && mCanceledOnTouchOutside);
        mDialog = dialog;
        dialog.show();
    }

    /**
     * @param cancelLabel null 时只有确定按钮
     */
    private AlertDialog.Builder builder(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                        DialogOkListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(okLabel) ? "确定" : okLabel, (d, w) -> {
                    if (listener != null) {
                        listener.onOk();
                    }
                });
        // A null cancelLabel leaves only the OK button, and an empty one gets the default 取消. The
        // cancel listener is attached only in the two-button case, so cancelling an OK-only dialog
        // calls nothing.
        if (cancelLabel != null) {
            builder.setNegativeButton(cancelLabel.isEmpty() ? "取消" : cancelLabel, (d, w) -> cancel(listener));
            builder.setOnCancelListener(d -> cancel(listener));
        }
        DialogHelper.register(listener, this);
        return builder;
    }

    private static void cancel(DialogOkListener listener) {
        // A plain DialogOkListener is told nothing about cancellation.
        if (listener instanceof ConfirmDialogListener) {
            ((ConfirmDialogListener) listener).onCancel();
        }
    }

    private void showOkCancel(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                              boolean cancelable, DialogOkListener listener) {
        // Mapping null to "" keeps this path a two-button dialog even when the caller gives no
        // cancel label.
        show(builder(title, message, okLabel, cancelLabel == null ? "" : cancelLabel, listener).create(), cancelable);
    }

    private void showOkOnly(CharSequence title, CharSequence message, String okLabel, boolean cancelable, DialogOkListener listener) {
        show(builder(title, message, okLabel, null, listener).create(), cancelable);
    }

    private static String join(String[] parts) {
        // The parts are joined with no separator: {"确定要禁言", "X", "吗?"} gives 确定要禁言X吗?.
        return TextUtils.join("", parts);
    }

    public void show(Context context) {
        showProgressDialog(context);
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, "请稍后...");
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        show(dialog, cancelable);
    }

    /**
     * The extra settings are applied after showing and are skipped when the dialog was not shown
     * because the Activity was finishing.
     */
    public void showProgressDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside,
                                   DialogInterface.OnDismissListener listener) {
        showProgressDialog(context, message, cancelable);
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            mDialog.setOnDismissListener(listener);
        }
    }

    public void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, DialogOkListener listener) {
        showOkCancel(null, message, null, null, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, DialogOkListener listener) {
        showOkCancelDialog(message, true, listener);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okLabel, String cancelLabel, DialogOkListener listener) {
        showOkCancel(title, message, okLabel, cancelLabel, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, String cancelLabel, boolean cancelable, DialogOkListener listener) {
        showOkCancel(null, message, okLabel, cancelLabel, cancelable, listener);
    }

    public void showOkCancelDialogWithOkLabel(String message, String okLabel, DialogOkListener listener) {
        showOkCancel(null, message, okLabel, null, true, listener);
    }

    public void showConfirm(String title, CharSequence message, String okLabel, String cancelLabel, DialogOkListener listener) {
        showOkCancelDialog(title, message, okLabel, cancelLabel, listener);
    }

    public void showConfirm(String message, boolean cancelable, DialogOkListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showConfirmDialog(String message, boolean cancelable, DialogOkListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showConfirmDialog(CharSequence message, String okLabel, DialogOkListener listener) {
        showOkCancelDialogWithOkLabel(message.toString(), okLabel, listener);
    }

    /**
     * 消息由几段文字拼成，例如 {"确定要禁言", 昵称, "吗?"}
     */
    public void showConfirmDialog(String[] messageParts, DialogOkListener listener) {
        showOkCancelDialog(join(messageParts), true, listener);
    }

    public void showMultiPartOkCancelDialog(String[] messageParts, DialogOkListener listener) {
        showConfirmDialog(messageParts, listener);
    }

    public void showUserConfirmDialog(String avatar, String name, String slogan, DialogOkListener listener) {
        // The slogan goes on a second line only when it is non-empty; avatar is not used.
        showOkCancelDialog(TextUtils.isEmpty(slogan) ? name : name + "\n" + slogan, true, listener);
    }

    public void showLuckyMoneyDialog(String amount, String serviceFee, String moneyName, View.OnClickListener sendListener) {
        // OK-only dialog listing amount and fee, each followed by moneyName. Pressing 发红包 calls
        // sendListener with a null view.
        showOkCancel(null, "红包金额：" + amount + moneyName + "\n手续费：" + serviceFee + moneyName, "发红包", null, true,
                () -> sendListener.onClick(null));
    }

    /**
     * 带“不再提示”勾选框的确认框，勾选状态由 isChecked 读取
     */
    public void openDialog(CharSequence message, DialogOkListener listener) {
        // A new checkbox is made for each call, so isChecked always reflects the most recent
        // openDialog.
        mCheckBox = new CheckBox(mContext);
        mCheckBox.setText("不再提示");
        // Passing "" as the cancel label gives a default 取消 button, so this is a two-button dialog
        // with the checkbox as its custom view.
        show(builder(null, message, null, "", listener).setView(mCheckBox).create(), true);
    }

    public void showOkDialog(CharSequence message, DialogOkListener listener) {
        showOkOnly(null, message, null, true, listener);
    }

    public void showOkDialog(String message, boolean cancelable, DialogOkListener listener) {
        showOkOnly(null, message, null, cancelable, listener);
    }

    public void showOkDialog(String message, String okLabel, DialogOkListener listener) {
        showOkOnly(null, message, okLabel, true, listener);
    }

    public void showOkDialog(String title, String message, boolean cancelable, DialogOkListener listener) {
        showOkOnly(title, message, null, cancelable, listener);
    }

    /**
     * canceledOnTouchOutside is applied after showing and overrides the setting show made.
     */
    public void showOkDialog(String message, String title, boolean cancelable, boolean canceledOnTouchOutside,
                             boolean unused1, boolean unused2, DialogOkListener listener) {
        showOkOnly(title, message, null, cancelable, listener);
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void showOk(CharSequence message, String okLabel, DialogOkListener listener) {
        showOkOnly(null, message, okLabel, true, listener);
    }

    public void showTipDialog(String message) {
        showOkOnly(null, message, null, true, null);
    }

    public void showTipDialog(String message, boolean cancelable, DialogOkListener listener) {
        showOkOnly(null, message, null, cancelable, listener);
    }

    public void showMessage(String message) {
        showTipDialog(message);
    }

    public void showMessageDialog(String message) {
        showTipDialog(message);
    }

    public void showSuccess(String message) {
        showTipDialog(message);
    }

    public void showButtonItemsDialog(List<ButtonItem> buttonItems, String cancelText) {
        showButtonItemsDialog(buttonItems, cancelText, true);
    }

    public void showButtonItemsDialog(List<ButtonItem> buttonItems, String cancelText, boolean fullHeight) {
        // The popup goes through the same show path, so it replaces any open dialog and can be
        // cancelled.
        show(new CommonPopupDialog(mContext, null, buttonItems, cancelText, fullHeight), true);
    }

    public void showButtonListDialog(List<ButtonItem> buttonItems, String cancelText) {
        showButtonItemsDialog(buttonItems, cancelText);
    }

    public void showCommonPopupDialog(List<ButtonItem> buttonItems, String cancelText, boolean fullHeight) {
        showButtonItemsDialog(buttonItems, cancelText, fullHeight);
    }

    public void showBottomList(List<ButtonItem> buttonItems, String cancelText, boolean fullHeight) {
        showButtonItemsDialog(buttonItems, cancelText, fullHeight);
    }

    /**
     * Called from the OK button of every alert dialog built here.
     */
    public interface DialogOkListener {
        void onOk();
    }

    /**
     * The default empty onCancel lets implementers override only what they need; cancel checks for
     * this type.
     */
    public interface ConfirmDialogListener extends DialogOkListener {
        default void onCancel() {
        }
    }

    /**
     * Adds nothing beyond ConfirmDialogListener, so it also receives onCancel.
     */
    public interface ConfirmDialogCallback extends ConfirmDialogListener {
    }

    /**
     * Adds nothing beyond DialogOkListener and gets no cancel callback.
     */
    public interface OnOkListener extends DialogOkListener {
    }

    public interface OkDialogListener extends DialogOkListener {
    }
}
