// Stand-in for SmartRefreshLayout 1.0.x: a layout around one content view. Pulling down where the
// content cannot scroll further up shows the header and calls the refresh callback; pulling up at
// the bottom does the same for load-more. l() / m() finish a refresh / a load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.a_2;
import com.scwang.smartrefresh.layout.a.a;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;

public class SmartRefreshLayout extends FrameLayout implements h {
    private static b headerCreater;
    private static a footerCreater;

    private View content, header, footer;
    private d listener;
    private boolean loadmoreEnabled = true;
    private boolean moveContent = true;
    private boolean refreshing, loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(b creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(a creater) {
        footerCreater = creater;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header != null) {
            return;
        }
        content = getChildAt(0);
        header = headerCreater != null ? (View) headerCreater.a(getContext(), this) : new a_2(getContext());
        footer = footerCreater != null ? (View) footerCreater.a(getContext(), this) : new com.scwang.smartrefresh.layout.b.b(getContext());
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(boolean enabled) {
        loadmoreEnabled = enabled;
    }

    @Override
    public void d(boolean moveContent) {
        this.moveContent = moveContent;
    }

    public void l() {
        refreshing = false;
        show(header, false);
    }

    public void m() {
        loading = false;
        show(footer, false);
    }

    private void show(View view, boolean shown) {
        if (view == null) {
            return;
        }
        view.setVisibility(shown ? VISIBLE : INVISIBLE);
        if (content != null && moveContent) {
            // The content jumps by the header's or footer's height with no animation, as the
            // library would slide it.
            int offset = view == header ? view.getHeight() : -view.getHeight();
            content.setTranslationY(shown ? offset : 0);
        }
    }

    private int pull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (listener == null || content == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -touchSlop && loadmoreEnabled && !content.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    /**
     * Unlike the library, where the header follows the finger and a refresh starts only when it is
     * released past a trigger height, here nothing moves during the drag; on release, any pull
     * beyond the touch slop starts a refresh or load-more at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pull(ev);
            if (direction > 0) {
                refreshing = true;
                show(header, true);
                listener.a_(this);
            } else if (direction < 0) {
                loading = true;
                show(footer, true);
                listener.a(this);
            }
        }
        return true;
    }
}
