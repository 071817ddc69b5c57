/*
 * AppCompatTextView subclass with no behaviour of its own; it only forwards the inflation
 * constructor.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 应用内通用文本控件
 */
public class DMTextView extends AppCompatTextView {

    public DMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
