/*
 * Static hooks that SubBgmAdapter forwards its prepared, progress and error callbacks to; every
 * body is empty, so forwarding has no effect.
 */
package com.dratavan.cutesound.friendcircle.callback;

// No-op default handlers for PlayerListener callbacks.
public abstract class ListenerDispatch {

    public static void notifyPrepared(PlayerListener listener) {
    }

    public static void notifyProgress(PlayerListener listener, long msec) {
    }

    public static void notifyError(PlayerListener listener, String errorMsg) {
    }

    public static void notifyCompletion(PlayerListener listener) {
    }
}
