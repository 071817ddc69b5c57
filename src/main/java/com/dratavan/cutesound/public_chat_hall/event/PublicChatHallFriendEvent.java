/*
 * Empty class with no fields or methods; instances carry nothing beyond their type.
 */
package com.dratavan.cutesound.public_chat_hall.event;

public class PublicChatHallFriendEvent {
}
