/*
 * Base activity that hands its lifecycle to a presenter. The constructor builds a presenter proxy
 * from the @CreatePresenter annotation found on the runtime subclass. Each lifecycle callback is
 * then forwarded to that proxy. The presenter's own state is stored inside the activity's saved
 * Bundle under a single key. Subclasses must implement V, because onResume passes the activity
 * itself to the proxy.
 */
package com.dratavan.xchat_android_library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dratavan.xchat_android_library.base.presenter.PresenterFactoryImpl;
import com.dratavan.xchat_android_library.base.presenter.PresenterProxy;

/**
 * <p> mvp逻辑被托管到presenter了，这里相当于隐藏了逻辑只提供生命周期管理
 */
public abstract class AbstractMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends RxAppCompatActivity {

    private PresenterProxy<V, P> presenterProxy;

    /**
     * 是否已经调用过onSaveInstanceState，onResume时重置
     */
    protected boolean stateSaved = false;
    private final String className = getClass().getName();

    public AbstractMvpActivity() {
        // getClass() returns the concrete subclass, so the annotation is read from it or inherited
        // from a superclass. The factory is null when no class in that chain carries
        // @CreatePresenter.
        presenterProxy = new PresenterProxy<>(PresenterFactoryImpl.<V, P>create(getClass()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log(className + " V onCreate...");
        log(className + " V onCreate... mProxy=" + presenterProxy);
        log(className + " V onCreate... this=" + hashCode());
        // Only a recreated activity receives a saved Bundle. The key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle("key_save_presenter"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        log(className + " V onStart...");
        presenterProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        log(className + " V onResume...");
        // The cast to V is unchecked because of erasure, so a subclass that does not implement V
        // is not caught here.
        presenterProxy.onResume((V) this);
        // Cleared on resume, so stateSaved is true only between onSaveInstanceState and the next
        // resume.
        stateSaved = false;
    }

    @Override
    protected void onPause() {
        // For pause, stop and destroy, the presenter is told before the activity's own super call,
        // which is the reverse of start and resume.
        presenterProxy.onPause();
        super.onPause();
        log(className + " V onPause...");
    }

    @Override
    protected void onStop() {
        presenterProxy.onStop();
        super.onStop();
        log(className + " V onStop...");
    }

    @Override
    protected void onDestroy() {
        presenterProxy.onDestroy();
        super.onDestroy();
        log(className + " V onDestroy...");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterProxy.onSaveInstanceState());
        stateSaved = true;
        log(className + " V onSaveInstanceState...");
    }

    public P getMvpPresenter() {
        return presenterProxy.getMvpPresenter();
    }

    // 日志输出已关闭
    private void log(String content) {
    }

}
