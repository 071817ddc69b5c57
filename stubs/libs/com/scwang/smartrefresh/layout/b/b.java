// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter (scrambled name b): a spinner and a
// "loading" label; a(dp) sets the spinner's size.
package com.scwang.smartrefresh.layout.b;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.d;

public class b extends LinearLayout implements d {
    private final ProgressBar progress;

    public b(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        addView(progress);
        TextView label = new TextView(context);
        label.setText("正在加载...");
        addView(label);
    }

    public b a(int sizeDp) {
        int px = (int) (sizeDp * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }
}
