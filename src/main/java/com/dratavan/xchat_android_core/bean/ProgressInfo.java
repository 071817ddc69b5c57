/*
 * Lombok supplies accessors and the (current, total) constructor, with total as the second
 * argument.
 */
package com.dratavan.xchat_android_core.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Download progress in bytes.
 */
@Data
@AllArgsConstructor
public class ProgressInfo {
    private long current;
    private long total;
}
