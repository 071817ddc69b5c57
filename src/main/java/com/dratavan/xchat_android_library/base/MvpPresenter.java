/*
 * Gives presenters a view reference and an RxLifecycle provider. Lifecycle calls push
 * PresenterEvents into a BehaviorSubject, and Rx streams bound through bindUntilEvent or
 * bindToLifecycle complete when the matching event arrives.
 */
package com.dratavan.xchat_android_library.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Root presenter. PresenterProxy drives its lifecycle from the view's; streams bound with
 * bindUntilEvent/bindToLifecycle end at the matching event.
 */
public class MvpPresenter<V> implements LifecycleProvider<PresenterEvent> {

    /**
     * A BehaviorSubject replays the latest event, so a stream bound partway through the lifecycle
     * still knows the current state.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Maps the latest event to the one that ends a stream bound at that point; for example, a
     * stream bound after RESUME ends at PAUSE.
     */
    private static final Function<PresenterEvent, PresenterEvent> PRESENTER_LIFECYCLE =
            new Function<PresenterEvent, PresenterEvent>() {
                @Override
                public PresenterEvent apply(PresenterEvent lastEvent) throws Exception {
                    switch (lastEvent) {
                        case CREATE:
                            return PresenterEvent.DESTROY;
                        case START:
                            return PresenterEvent.STOP;
                        case RESUME:
                            return PresenterEvent.PAUSE;
                        case PAUSE:
                            return PresenterEvent.STOP;
                        case STOP:
                            return PresenterEvent.DESTROY;
                        // Binding after DESTROY has no closing event, so it fails with
                        // OutsideLifecycleException.
                        default:
                            throw new OutsideLifecycleException("Cannot bind to Presenter lifecycle when outside of it.");
                    }
                }
            };

    protected V mMvpView;

    public V getMvpView() {
        return mMvpView;
    }

    public void attachMvpView(V view) {
        mMvpView = view;
    }

    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    /**
     * START, RESUME, PAUSE or STOP from the view.
     */
    public void onPresenterEvent(PresenterEvent event) {
        lifecycleSubject.onNext(event);
    }

    public void onDestroyPresenter() {
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
        // The view is dropped after DESTROY is emitted, so getMvpView returns null from then on.
        mMvpView = null;
    }

    @NonNull
    @Override
    public Observable<PresenterEvent> lifecycle() {
        // hide exposes the events read-only, so callers cannot push into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event PRESENTER_LIFECYCLE pairs with the latest one emitted.
        return RxLifecycle.bind(lifecycleSubject, PRESENTER_LIFECYCLE);
    }
}
