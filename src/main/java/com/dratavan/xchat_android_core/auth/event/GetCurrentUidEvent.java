package com.dratavan.xchat_android_core.auth.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Posted once the account (and so the current uid) is known after a login.
 */
@Data
@AllArgsConstructor
public class GetCurrentUidEvent {
    private boolean success;
}
