/*
 * Status page showing a tap-to-reload tip after a failed load; newInstance builds a fragment with
 * no arguments set.
 */
package com.dratavan.cutesound.common;

/**
 * 加载失败页面，点击重新加载
 */
public class ReloadFragment extends StatusFragment {

    public static ReloadFragment newInstance(int layoutRootId, int layoutId) {
        return new ReloadFragment();
    }

    @Override
    protected CharSequence getTipText() {
        return "加载失败，点击重新加载";
    }
}
