package com.dratavan.xchat_android_core.public_chat_hall.bean;

import lombok.Data;

/**
 * A public chat hall message from the server's history: msgType "TEXT" carries the text in attach,
 * "CUSTOM" an attachment's JSON.
 */
@Data
public class PublicChatHallMessage {
    private String msgidClient;
    private long roomId;
    private String fromAccount;
    private String fromExt;
    private String msgType;
    private String attach;
    private long msgTimestamp;
}
