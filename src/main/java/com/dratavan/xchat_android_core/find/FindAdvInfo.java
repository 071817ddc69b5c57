package com.dratavan.xchat_android_core.find;

import lombok.Data;

/**
 * One advert of the find page: icon, name, and where a click goes (skipType, skipUri).
 */
@Data
public class FindAdvInfo {
    private String advIcon;
    private String advName;
    private int skipType;
    private String skipUri;
}
