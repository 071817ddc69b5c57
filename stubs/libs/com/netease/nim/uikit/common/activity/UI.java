// Stand-in for the IM UI kit's UI base activity: lifecycle-aware AppCompat activity with the kit's toolbar, status bar and fragment helpers.
package com.netease.nim.uikit.common.activity;

import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class UI extends RxAppCompatActivity {
    private Toolbar toolbar;
    private boolean swipeBack = true;
    private float swipeStartX = -1;

    /** Whether the content draws under a transparent status bar (see setStatusBar). */
    protected boolean needSteepStateBar() {
        return false;
    }

    /** Whether the status bar icons are dark. */
    public boolean blackStatusBar() {
        return true;
    }

    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this, blackStatusBar());
    }

    /** Keeps the content clear of a status bar the window draws under. */
    protected void addView(int statusBarHeight) {
        ViewGroup content = findViewById(android.R.id.content);
        if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            content.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /** Whether a swipe from the left edge goes back. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBack = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBack && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeStartX = ev.getX() < ScreenUtil.dip2px(20) ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
            boolean back = swipeBack && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
            swipeStartX = -1;
            if (back) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Not finishing and not destroyed. */
    protected boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        if (toolbar != null && options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** Shows the fragment in its container (TFragment.setContainerId) and returns it. */
    public TFragment switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
        return fragment;
    }
}
