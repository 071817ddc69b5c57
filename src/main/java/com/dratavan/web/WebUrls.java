/*
 * Exposes the core web base URL under two constant names.
 */
package com.dratavan.web;

import com.dratavan.xchat_android_core.UriProvider;

public class WebUrls {
    public static final String webUrl = UriProvider.JAVA_WEB_URL;
    public static final String WEB_HOST = webUrl;
}
