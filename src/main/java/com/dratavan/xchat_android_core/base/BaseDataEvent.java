/*
 * Carries either a payload or an error text, and whichever constructor is used sets failed.
 */
package com.dratavan.xchat_android_core.base;

import lombok.Data;

/**
 * <p> 数据事件 </p>
 */
@Data
public class BaseDataEvent<T> {

    private boolean failed;

    private String error;

    private T data;

    public BaseDataEvent(T data) {
        this.data = data;
        failed = false;
    }

    public BaseDataEvent(String error) {
        this.error = error;
        failed = true;
    }
}
