package com.dratavan.xchat_android_core.family.event;

/**
 * The family currency changed (transfer, contribution, or a family system message).
 */
public class FamilyCurrencyUpdateEvent {
}
