/*
 * Decides whether to show a confirmation tip for one of four room actions, and shows it. Type
 * codes 1 to 4 each map to one preference key and one string resource. shouldShowDialog reads that
 * key, which defaults to true. showTipDialog opens the dialog, and on OK with the option checked
 * it writes the key as false, which turns off the tip for that type from then on. Other type codes
 * always report true.
 */
package com.dratavan.cutesound.avroom.helper;

import android.content.Context;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

public class GiftValueDialogHelper {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that single creation thread-safe.
     */
    private static final class InstanceHolder {
        public static final GiftValueDialogHelper instance = new GiftValueDialogHelper();
    }

    public static GiftValueDialogHelper getInstance() {
        return InstanceHolder.instance;
    }

    public boolean shouldShowDialog(int type) {
        if (type == 1) {
            // Missing keys read as true. The null check makes a stored null count as "don't show".
            Boolean needDilog = (Boolean) SharedPreferenceUtils.get("need_dialog_when_close_gift_value_model", true);
            return needDilog != null && needDilog;
        } else if (type == 2) {
            Boolean needDilog = (Boolean) SharedPreferenceUtils.get("down_mic_need_dialog_tips", true);
            return needDilog != null && needDilog;
        } else if (type == 3) {
            Boolean needDilog = (Boolean) SharedPreferenceUtils.get("kick_down_mic_need_dialog_tips", true);
            return needDilog != null && needDilog;
        } else if (type == 4) {
            Boolean needDilog = (Boolean) SharedPreferenceUtils.get("change_mic_need_dialog_tips", true);
            return needDilog != null && needDilog;
        } else {
            return true;
        }
    }

    public boolean isKickDownMicTipEnabled() {
        // The tip is enabled only when the room shows gift values and the user has not turned the
        // kick-down tip off.
        return AvRoomDataManager.get().isShowGiftValue() && shouldShowDialog(3);
    }

    public boolean isChangeMicTipEnabled() {
        return AvRoomDataManager.get().isShowGiftValue() && shouldShowDialog(4);
    }

    public void showTipDialog(Context context, ConfirmDialog confirmDialog, int type,
                              ConfirmDialog.ConfirmDialogListener listener) {
        // If the context is not valid, nothing is shown and the listener is never called.
        if (!ActivityUtil.isValidContext(context)) return;

        // With a null dialog a new one is created here; the caller's variable still holds null.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        CharSequence tips = "";
        if (type == 1) {
            tips = context.getString(R.string.close_show_gift_value_tips);
        } else if (type == 2) {
            tips = context.getString(R.string.down_mic_tips);
        } else if (type == 3) {
            tips = context.getString(R.string.kick_down_mic_tips);
        } else if (type == 4) {
            tips = context.getString(R.string.change_mic_tips);
        }
        // The parameter is reassigned above, so it is not effectively final, and this final copy
        // is what the anonymous listener captures.
        final ConfirmDialog tipDialog = confirmDialog;
        confirmDialog.openDialog(tips, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // The caller's onOk runs on every confirmation, before any check of the checkbox.
                if (listener != null) {
                    listener.onOk();
                }
                // Only stop showing the tip when the user checked the option in the dialog
                if (!tipDialog.isChecked()) {
                    return;
                }
                // These keys must match the ones in shouldShowDialog. For example, type 3
                // confirmed with the option checked makes isKickDownMicTipEnabled return false
                // from then on.
                if (type == 1) {
                    SharedPreferenceUtils.put("need_dialog_when_close_gift_value_model", false);
                } else if (type == 2) {
                    SharedPreferenceUtils.put("down_mic_need_dialog_tips", false);
                } else if (type == 3) {
                    SharedPreferenceUtils.put("kick_down_mic_need_dialog_tips", false);
                } else if (type == 4) {
                    SharedPreferenceUtils.put("change_mic_need_dialog_tips", false);
                }
            }

            // Cancelling writes nothing, so the same tip appears again next time.
            @Override
            public void onCancel() {

            }
        });
    }

}
