/*
 * Status page whose centred text asks the user to tap to reload.
 */
package com.dratavan.cutesound.common;

/**
 * 网络错误页面，点击重新加载
 */
public class NetworkErrorFragment extends StatusFragment {

    @Override
    protected CharSequence getTipText() {
        return "网络异常，点击重新加载";
    }
}
