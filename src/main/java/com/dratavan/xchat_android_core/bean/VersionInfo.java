package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * What the server says of this app version.
 */
@Data
public class VersionInfo {
    /** 2: under the store's review */
    private int status;
}
