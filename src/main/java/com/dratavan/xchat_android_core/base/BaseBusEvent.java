/*
 * Lombok data holder that wraps one generic payload for bus posting.
 */
package com.dratavan.xchat_android_core.base;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * <p> 事件 </p>
 */
@Data
@AllArgsConstructor
public class BaseBusEvent<T> {

    private T data;
}
