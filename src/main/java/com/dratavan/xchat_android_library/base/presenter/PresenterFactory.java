package com.dratavan.xchat_android_library.base.presenter;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;

/**
 * Presenter工厂接口
 */
public interface PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * 创建一个新的Presenter实例
     */
    P getPresenter();
}
