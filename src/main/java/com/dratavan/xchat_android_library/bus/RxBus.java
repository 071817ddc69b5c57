/*
 * Process-wide event bus where post pushes any object into one serialized PublishProcessor and
 * toObservable filters that stream by class, so a subscriber only sees events posted after it
 * subscribes.
 */
package com.dratavan.xchat_android_library.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * rxbus
 */
public class RxBus {

    private final FlowableProcessor<Object> subject = PublishProcessor.create().toSerialized();

    public static RxBus getInstance() {
        return Holder.INSTANCE;
    }

    private RxBus() {}

    public void post(Object object) {
        new io.reactivex.subscribers.SerializedSubscriber<Object>(subject).onNext(object);
    }

    /**
     * ofType matches by instance check, so subscribers to a type also receive its subclasses.
     */
    public <T> Flowable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
