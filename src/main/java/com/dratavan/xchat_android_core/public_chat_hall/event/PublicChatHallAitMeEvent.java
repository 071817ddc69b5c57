/*
 * Carries the nick of a sender whose hall message mentions the current user.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallAitMeEvent {
    private String nick;
}
