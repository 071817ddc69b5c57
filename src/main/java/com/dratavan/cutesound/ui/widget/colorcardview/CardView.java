/*
 * Support-library CardView under the same simple name; it forwards the inflation constructor and
 * adds nothing.
 */
package com.dratavan.cutesound.ui.widget.colorcardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 卡片容器（圆角、阴影）
 */
public class CardView extends android.support.v7.widget.CardView {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
