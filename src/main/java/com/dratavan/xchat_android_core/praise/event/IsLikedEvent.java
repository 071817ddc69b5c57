/*
 * An immutable bus message: both fields are final and set once in the constructor.
 */
package com.dratavan.xchat_android_core.praise.event;

/**
 * Whether the current user follows likedUid.
 */
public class IsLikedEvent {
    public final boolean isLiked;
    public final long likedUid;

    public IsLikedEvent(boolean isLiked, long likedUid) {
        this.isLiked = isLiked;
        this.likedUid = likedUid;
    }
}
