/*
 * A marker event with no data; subscribers react to its type alone.
 */
package com.dratavan.xchat_android_core.user.event;

public class RequestUserInfoUpdateEvent {
}
