/*
 * One track's name, links, length and uploader, with Lombok-generated accessors.
 */
package com.dratavan.xchat_android_core.friendscircle;

import lombok.Data;

/**
 * 背景音乐
 */
@Data
public class FCBgmInfo {
    private String name;
    private String url;
    private String cover;
    /** seconds */
    private int duration;
    private String uploader;
    /**
     * Transient, so Gson skips these two flags when parsing or writing JSON.
     */
    private transient boolean playing;
    private transient boolean select;
}
