package com.dratavan.xchat_android_core.room.bean;

/**
 * Whether a box type may be opened now; no caller reads a field of it yet.
 */
public class BoxOpenStatusInfo {
}
