package com.dratavan.cutesound.friendcircle.callback;

/**
 * Player callbacks. onStopped comes only from an explicit stop, never after completion or error.
 */
public interface PlayerListener {
    public void onPrepared();

    public void onProgress(long msec);

    public void onError(String errorMsg);

    public void onCompletion();

    public void onStopped();
}
