package com.dratavan.cutesound.other.present;

import com.dratavan.xchat_android_library.base.BaseMvpPresenter2;

/**
 * Presenter with an Object view type; it adds nothing beyond the base class.
 */
public class SplashPresenter extends BaseMvpPresenter2<Object> {

    public SplashPresenter() {
        super();
    }

}
