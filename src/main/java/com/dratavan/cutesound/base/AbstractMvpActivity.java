/*
 * Activity base that owns a presenter through PresenterProxy and forwards each lifecycle step to
 * it. In onCreate the presenter's saved state is restored first, then the activity is attached as
 * its view; onResume hands over the view again. Start and resume reach the proxy after the
 * activity's own step; pause, stop and destroy reach it before. The presenter bundle is saved
 * under KEY_PRESENTER.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;
import com.dratavan.xchat_android_library.base.presenter.PresenterFactoryImpl;
import com.dratavan.xchat_android_library.base.presenter.PresenterProxy;

/**
 * 带presenter的BaseActivity，presenter由@CreatePresenter创建并跟随界面生命周期
 */
public abstract class AbstractMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity {

    private static final String KEY_PRESENTER = "key_save_presenter";

    /**
     * The factory is given getClass(), so the concrete subclass decides which presenter is made.
     */
    private PresenterProxy<V, P> presenterProxy = new PresenterProxy<>(PresenterFactoryImpl.<V, P>create(getClass()));

    public P getMvpPresenter() {
        return presenterProxy.getMvpPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before the attach lets the presenter have its old state when it receives the
        // view.
        if (savedInstanceState != null) {
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_PRESENTER));
        }
        // Subclasses ask their presenter from onCreate on, and an answer may come at once.
        if (getMvpPresenter() != null) {
            getMvpPresenter().attachMvpView((V) this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterProxy.onResume((V) this);
    }

    @Override
    protected void onPause() {
        presenterProxy.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenterProxy.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenterProxy.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as a nested bundle so the presenter's keys cannot clash with the activity's own.
        outState.putBundle(KEY_PRESENTER, presenterProxy.onSaveInstanceState());
    }
}
