/*
 * Status page for an empty result. It shows the text passed to newInstance, or a default tip when
 * none was given.
 */
package com.dratavan.cutesound.common;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 无数据页面，content 为空时显示默认提示
 */
public class NoDataFragment extends StatusFragment {

    private static final String KEY_CONTENT = "content";

    /**
     * Only content goes into the arguments; layoutRootId is not stored.
     */
    public static NoDataFragment newInstance(int layoutRootId, CharSequence content) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CharSequence getTipText() {
        // Reading from the arguments means the text comes back after the fragment is recreated.
        // Missing arguments, or null or empty content, fall back to the default tip.
        CharSequence content = getArguments() == null ? null : getArguments().getCharSequence(KEY_CONTENT);
        return TextUtils.isEmpty(content) ? "暂无数据" : content;
    }
}
