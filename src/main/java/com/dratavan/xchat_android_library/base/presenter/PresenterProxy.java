package com.dratavan.xchat_android_library.base.presenter;

import android.os.Bundle;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;
import com.dratavan.xchat_android_library.base.PresenterEvent;

/**
 * Holds a view's presenter and forwards the view's lifecycle to it. A null factory (no
 * @CreatePresenter on the view) means no presenter, and every call does nothing.
 */
public class PresenterProxy<V extends MvpView, P extends MvpPresenter<V>> {
    private final PresenterFactory<V, P> factory;
    private P presenter;
    private Bundle bundle;

    public PresenterProxy(PresenterFactory<V, P> factory) {
        this.factory = factory;
    }

    /**
     * Created on first use; it gets the bundle restored by onRestoreInstanceState, if any.
     */
    public P getMvpPresenter() {
        if (presenter == null && factory != null) {
            presenter = factory.getPresenter();
            presenter.onCreatePresenter(bundle);
        }
        return presenter;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        bundle = savedInstanceState;
    }

    public void onStart() {
        dispatch(PresenterEvent.START);
    }

    public void onResume(V view) {
        if (getMvpPresenter() != null) {
            presenter.attachMvpView(view);
        }
        dispatch(PresenterEvent.RESUME);
    }

    public void onPause() {
        dispatch(PresenterEvent.PAUSE);
    }

    public void onStop() {
        dispatch(PresenterEvent.STOP);
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }

    /**
     * Presenters keep no state of their own, so the saved bundle is empty.
     */
    public Bundle onSaveInstanceState() {
        return new Bundle();
    }

    private void dispatch(PresenterEvent event) {
        if (getMvpPresenter() != null) {
            presenter.onPresenterEvent(event);
        }
    }
}
