/*
 * Counts each sent @-message against SpeakLimiter's daily limit and holds no state of its own.
 */
package com.dratavan.cutesound.public_chat_hall.helper;

import com.dratavan.cutesound.public_chat_hall.util.SpeakLimiter;

public class AitMessageHelper {

    /**
     * 记录一次发出的@消息；每天的次数由 SpeakLimiter 限制
     */
    public static void onAitMessageSent() {
        SpeakLimiter.recordSpeak();
    }
}
