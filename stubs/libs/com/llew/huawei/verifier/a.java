package com.llew.huawei.verifier;

import android.content.Context;

/**
 * Stands in for the Huawei receiver-limit workaround (LoadedApkHuaWei) under its scrambled
 * name. A plain stand-in: there is no Huawei framework here to work around.
 */
public class a {

    public static void a(Context context) {
    }
}
