/*
 * Plain FrameLayout subclass that adds no behaviour of its own and can only be inflated from XML.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 通用容器控件
 */
public class CommonWidget extends FrameLayout {

    public CommonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
