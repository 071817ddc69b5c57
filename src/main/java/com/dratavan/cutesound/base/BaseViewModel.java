/*
 * Gives view models their own presenter-style lifecycle through a BehaviorSubject. The owning
 * screen calls onCreat through onDestroy, each emitting an event. RxLifecycle transformers use
 * those events to end streams either at the matching closing event or at a chosen event. A helper
 * encrypts text with DesUtil.
 */
package com.dratavan.cutesound.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.des.DesUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

public class BaseViewModel extends Object implements LifecycleProvider<PresenterEvent> {

    /**
     * Create an observable and emit its lifecycle events.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 在presenter中使用
     */
    private final Function<PresenterEvent, PresenterEvent> PRESENTER_LIFECYCLE =
            new Function<PresenterEvent, PresenterEvent>() {
                @Override
                public PresenterEvent apply(PresenterEvent lastEvent) throws Exception {
                    // Maps the latest emitted event to the event that should end a stream bound at
                    // that point, for example RESUME to PAUSE and CREATE to DESTROY.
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
                        case DESTROY:
                            // Binding after DESTROY fails with OutsideLifecycleException, so
                            // streams cannot be bound once the view model is destroyed.
                            throw new OutsideLifecycleException(
                                    "Cannot bind to Presenter lifecycle when outside of it."
                            );
                        default:
                            throw new UnsupportedOperationException(
                                    "Binding to " + lastEvent + " not yet implemented"
                            );
                    }
                }
            };

    protected void onCreat() {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    protected void onStart() {
        lifecycleSubject.onNext(PresenterEvent.START);
    }

    protected void onResume() {
        lifecycleSubject.onNext(PresenterEvent.RESUME);
    }

    protected void onPause() {
        lifecycleSubject.onNext(PresenterEvent.PAUSE);
    }

    protected void onStop() {
        lifecycleSubject.onNext(PresenterEvent.STOP);
    }

    protected void onDestroy() {
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
    }

    @NonNull
    @Override
    public Observable<PresenterEvent> lifecycle() {
        // hide exposes the events without letting callers push into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        // Ends the stream when the given event is emitted, whatever the current state.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, PRESENTER_LIFECYCLE);
    }


    /**
     * des加base64转码
     */
    public String DESAndBase64(String text) {
        // Returns an empty string when encryption throws, so callers get no exception.
        String result = "";
        try {
            result = DesUtil.encrypt(text);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
