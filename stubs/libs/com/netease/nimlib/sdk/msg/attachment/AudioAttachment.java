// Stand-in for the IM SDK: the attachment of a voice message (no voice messages are made here).
package com.netease.nimlib.sdk.msg.attachment;

public abstract class AudioAttachment implements MsgAttachment {
}
