package com.dratavan.cutesound.utils;

import android.content.Context;

/**
 * 交给 SuperTextView 安装的图片引擎；没有调用方让它加载图片，故不保留 Context
 */
public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
