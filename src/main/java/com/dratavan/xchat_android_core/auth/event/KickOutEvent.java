/*
 * Carries no fields; its type alone is the whole message.
 */
package com.dratavan.xchat_android_core.auth.event;

public class KickOutEvent {
}
