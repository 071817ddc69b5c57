// Stand-in for a SmartRefreshLayout 1.0.x refresh header (the decompiler's name a_2, as the callers
// write it): a spinner with an optional "refreshing" label; a(show) shows or hides the label.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;

public class a_2 extends LinearLayout implements e {
    private final TextView label;

    public a_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        label = new TextView(context);
        label.setText("正在刷新...");
        addView(label);
    }

    public void a(boolean showLabel) {
        label.setVisibility(showLabel ? View.VISIBLE : View.GONE);
    }
}
