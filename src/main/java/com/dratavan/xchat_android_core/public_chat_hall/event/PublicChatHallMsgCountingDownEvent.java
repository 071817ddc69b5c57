/*
 * Reports each countdown tick's remaining milliseconds, or the end when isFinish is set.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallMsgCountingDownEvent {
    private long millisUntilFinished;
    private boolean isFinish;
}
