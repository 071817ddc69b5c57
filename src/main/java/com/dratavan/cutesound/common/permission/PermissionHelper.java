/*
 * Wraps Android runtime permissions in static helpers. hasPermissions checks grants, and
 * requestPermissions asks the system, showing a rationale dialog first if needed. The Activity
 * passes its result arrays to onRequestPermissionsResult, which sorts them into granted and denied
 * lists for a PermissionCallback. checkDeniedPermissionsNeverAskAgain can then be called with the
 * denied list to send the user to the app's settings page.
 */
package com.dratavan.cutesound.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查、申请与结果分发
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsAllGranted();

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns false at the first permission not granted. An empty perms list returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 需要说明理由时先弹出 rationale，确认后再向系统申请
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        // The flags are ORed, so one permission needing a rationale is enough to show the dialog.
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            // OK then asks the system. Cancel closes the dialog without asking, so no result
            // callback follows.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * permissions and grantResults are read as parallel arrays of the same length.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // For example, with two permissions where one is granted and one is denied, the callback
        // receives onPermissionsGranted and then onPermissionsDenied, but not
        // onPermissionsAllGranted. Empty arrays produce no callback at all.
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            callback.onPermissionsAllGranted();
        }
    }

    /**
     * 被拒绝且勾选了“不再询问”的权限只能到系统设置中打开：弹窗引导用户前往设置页。
     * 返回是否弹出了引导
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale, int positiveButton,
                                                              int negativeButton, DialogInterface.OnClickListener negativeListener,
                                                              List<String> deniedPerms) {
        // shouldShowRequestPermissionRationale returns false for a denied permission when the user
        // chose not to be asked again, so the first such permission triggers the dialog. At most
        // one dialog is shown.
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                // The positive button opens this app's details page in system settings, built from
                // a "package" URI of the app's package name.
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(negativeButton, negativeListener)
                        .show();
                return true;
            }
        }
        return false;
    }
}
