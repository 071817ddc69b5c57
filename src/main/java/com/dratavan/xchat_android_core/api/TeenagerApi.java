/*
 * Empty interface, so it gives no request methods yet.
 */
package com.dratavan.xchat_android_core.api;

public interface TeenagerApi {
}
