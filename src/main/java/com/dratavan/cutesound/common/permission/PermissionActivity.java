/*
 * Groups the permission listener interfaces in one holder class that cannot be instantiated.
 */
package com.dratavan.cutesound.common.permission;

/**
 * 权限申请结果的回调接口
 */
public final class PermissionActivity {

    /**
     * The private constructor prevents instances; the class only holds the two interfaces.
     */
    private PermissionActivity() {
    }

    public interface PermissionListener {
        /**
         * 所需权限都已获得
         */
        void superPermission();
    }

    public interface PermissionCallback extends PermissionListener {
    }
}
