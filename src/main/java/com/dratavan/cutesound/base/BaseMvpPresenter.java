/*
 * Presenter base whose create and destroy hooks only call through to MvpPresenter.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;

public class BaseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {


    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
    }


    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }

}
