package com.dratavan.xchat_android_library.base.presenter;

import com.dratavan.xchat_android_library.base.BaseMvpPresenter2;
import com.dratavan.xchat_android_library.base.MvpView;

/**
 * Presenter工厂接口
 */
public interface PresenterFactory<V extends MvpView, P extends BaseMvpPresenter2<V>> {

    /**
     * 创建一个新的Presenter实例
     */
    P getPresenter();
}
