// Stand-in for the IM SDK: an observer of IM events.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
