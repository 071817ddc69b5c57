/*
 * Fragment version of AbstractMvpActivity: a PresenterProxy built from the concrete class follows
 * the fragment's start, resume, pause, stop and destroy, and its state is saved and restored under
 * KEY_PRESENTER. Unlike the activity, onCreate does not attach the view; the fragment is handed to
 * the presenter in onResume, and again on each later resume.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;
import com.dratavan.xchat_android_library.base.presenter.PresenterFactoryImpl;
import com.dratavan.xchat_android_library.base.presenter.PresenterProxy;

/**
 * 带presenter的Fragment，presenter由@CreatePresenter创建并跟随Fragment生命周期
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment {

    private static final String KEY_PRESENTER = "key_save_presenter";

    /**
     * The field initialiser runs during construction with getClass(), so the concrete subclass
     * decides which presenter is made.
     */
    private PresenterProxy<V, P> presenterProxy = new PresenterProxy<>(PresenterFactoryImpl.<V, P>create(getClass()));

    public P getMvpPresenter() {
        return presenterProxy.getMvpPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_PRESENTER));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterProxy.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterProxy.onResume((V) this);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy reach the presenter before the fragment's own step.
        presenterProxy.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenterProxy.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterProxy.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_PRESENTER, presenterProxy.onSaveInstanceState());
    }
}
