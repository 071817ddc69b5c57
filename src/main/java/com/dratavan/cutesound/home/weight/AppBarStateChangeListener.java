/*
 * Turns the app bar's raw vertical offset into three states and reports only transitions, so
 * subclasses get onStateChanged once per change rather than on every scrolled pixel.
 */
package com.dratavan.cutesound.home.weight;

import android.support.design.widget.AppBarLayout;

/**
 * 随着滑动的状态变化
 *
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so the first callback at offset 0 still reports EXPANDED.
     */
    private State state = State.IDLE;

    public enum State {
        EXPANDED, //展开
        COLLAPSED, //折叠
        IDLE //中间
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 is fully expanded, a magnitude reaching the total scroll range is collapsed,
        // anything between is idle; with a range of 300, offsets 0, -300 and -120 map to expanded,
        // collapsed and idle.
        if (i == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    /**
     * 抽象方法用来重写
     *
     * @param appBarLayout
     * @param state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
