/*
 * Callbacks a presenter uses to push chat-hall content to the screen: either one text message, or
 * a list of messages with an int notice.
 */
package com.dratavan.cutesound.public_chat_hall.view;

import com.dratavan.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface PublicChatHallMessageView extends MvpView {

    void showMessage(String content);

    void showMessages(List<PublicChatHallMessage> messages, int notice);

}
