/*
 * Keeps a link from each listener object to the ConfirmDialog it belongs to, so that a cancel call
 * that has only the listener can close that dialog. The map holds keys weakly and dialogs through
 * WeakReference, so an entry keeps neither one alive.
 */
package com.dratavan.cutesound.common.widget.dialog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 弹窗回调的默认取消处理：关闭该回调所属的弹窗
 */
public class DialogHelper {

    private static final Map<Object, WeakReference<ConfirmDialog>> DIALOGS = new WeakHashMap<>();

    static void register(Object listener, ConfirmDialog dialog) {
        // A null listener is never stored, so dismiss(null) finds no entry.
        if (listener != null) {
            DIALOGS.put(listener, new WeakReference<>(dialog));
        }
    }

    public static void dismiss(Object listener) {
        // The entry is removed before the dialog is closed, so a second call for the same listener
        // finds nothing and does nothing.
        WeakReference<ConfirmDialog> ref = DIALOGS.remove(listener);
        ConfirmDialog dialog = ref != null ? ref.get() : null;
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    public static void onCancel(Object listener) {
        dismiss(listener);
    }

    public static void handleCancel(Object listener) {
        dismiss(listener);
    }
}
