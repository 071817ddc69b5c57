package com.dratavan.xchat_android_core.room.event;

/**
 * The face package is extracted and the faces can be shown.
 */
public class FaceIsReadyEvent {
}
