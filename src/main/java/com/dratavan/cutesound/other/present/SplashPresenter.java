/*
 * Presenter adding nothing beyond its MvpPresenter base, typed on Object.
 */
package com.dratavan.cutesound.other.present;

import com.dratavan.xchat_android_library.base.MvpPresenter;

public class SplashPresenter extends MvpPresenter<Object> {

    public SplashPresenter() {
        super();
    }

}
