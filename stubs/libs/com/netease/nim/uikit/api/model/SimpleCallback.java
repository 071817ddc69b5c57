// Stand-in for the IM UI kit's SimpleCallback: one result callback.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
