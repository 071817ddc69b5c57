/*
 * Holds an int code and error text; the chained setters return this.
 */
package com.dratavan.xchat_android_core.base;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p> 错误事件 </p>
 */
@Data
@Accessors(chain = true)
public class BaseErrorEvent {

    private int code;

    private String error;
}
