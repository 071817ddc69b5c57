/*
 * Adapts a refresh result for FindTaTopAdapter: an RxJava consumer that passes the emitted user
 * list to setNewData, replacing the grid's contents.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import com.dratavan.xchat_android_core.user.bean.NewUserInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FindTaTopDataConsumer implements Consumer {

    private final FindTaTopAdapter adapter;

    private FindTaTopDataConsumer(FindTaTopAdapter adapter) {
        this.adapter = adapter;
    }

    static Consumer of(FindTaTopAdapter adapter) {
        return new FindTaTopDataConsumer(adapter);
    }

    /**
     * The value is cast without a check; anything other than a List throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        //noinspection unchecked
        adapter.setNewData((List<NewUserInfo>) o);
    }
}
