/*
 * Implements SVGACallback with empty bodies so that a subclass only needs to override onFinished.
 */
package com.dratavan.cutesound.common.callback;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA 播放回调的空实现，子类只覆写 onFinished
 */
public class SvgaCallbackAdapter implements SVGACallback {

    /**
     * 动画播放结束
     */
    public void onFinished() {
    }

    /**
     * This is the only callback that forwards anywhere; the other two do nothing.
     */
    @Override
    public void a() {
        onFinished();
    }

    @Override
    public void b() {
    }

    @Override
    public void a(int frame, double percentage) {
    }
}
