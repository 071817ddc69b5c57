package com.dratavan.xchat_android_library.net;

/**
 * Timeouts (seconds) and response cache size (bytes) of the HTTP client.
 */
public class HttpOptions {
    public long connectTimeout = 15;
    public long readTimeout = 30;
    public long writeTimeout = 30;
    public long cacheSize = 10 * 1024 * 1024;
}
