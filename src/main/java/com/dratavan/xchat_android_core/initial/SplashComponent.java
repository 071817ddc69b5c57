package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * 闪屏: picture, and where a tap on it leads (link, read by type).
 */
@Data
public class SplashComponent implements Serializable {
    private String pict;
    private String link;
    private int type;
}
