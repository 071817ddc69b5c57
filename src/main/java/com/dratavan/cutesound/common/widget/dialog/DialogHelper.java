package com.dratavan.cutesound.common.widget.dialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 弹窗回调的默认取消处理：关闭该回调所属的弹窗
 */
public class DialogHelper {

    private static final Map<Object, ConfirmDialog> DIALOGS = new WeakHashMap<>();

    static void register(Object listener, ConfirmDialog dialog) {
        if (listener != null) {
            DIALOGS.put(listener, dialog);
        }
    }

    public static void dismiss(Object listener) {
        ConfirmDialog dialog = DIALOGS.remove(listener);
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
