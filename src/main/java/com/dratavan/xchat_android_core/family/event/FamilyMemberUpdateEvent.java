package com.dratavan.xchat_android_core.family.event;

/**
 * The family's member list changed.
 */
public class FamilyMemberUpdateEvent {
}
