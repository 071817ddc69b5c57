/*
 * Declares what a screen offers for switching between loading, reload, no-data, network-error,
 * not-logged-in and page-error states and back to content through hideStatus, plus getters for the
 * click listeners used to load, load more and getNoMobileLiveDataListener.
 */
package com.dratavan.cutesound.base;

import android.view.View;

/**
 * 页面状态（加载中、无数据、网络错误、重新加载）的显示接口
 */
public interface IDataStatus {

    View.OnClickListener getLoadListener();

    View.OnClickListener getLoadMoreListener();

    View.OnClickListener getNoMobileLiveDataListener();

    void showLoading();

    void showLoading(int layoutRootId, int layoutId);

    /**
     * Overloads taking a root view, a container id and a layout id let a caller choose where the
     * state view is placed.
     */
    void showLoading(View root, int layoutRootId, int layoutId);

    void showReload();

    void showReload(int layoutRootId, int layoutId);

    void showReload(View root, int layoutRootId, int layoutId);

    void showNoData();

    void showNoData(CharSequence content);

    void showNoData(int layoutRootId, CharSequence content);

    void showNoData(View root, int layoutRootId, CharSequence content);

    void showNetworkErr();

    void showNoLogin();

    void showPageError(int errorId);

    void showPageError(View emptyView, int errorId);

    void showPageLoading();

    void hideStatus();
}
