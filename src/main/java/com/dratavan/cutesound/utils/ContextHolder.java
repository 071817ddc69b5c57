package com.dratavan.cutesound.utils;

import android.content.Context;

/**
 * 持有应用 Context，交给需要 Context 的第三方组件
 */
public class ContextHolder {

    private final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
