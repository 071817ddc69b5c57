// Stand-in for the IM UI kit's ChatRoomSessionCustomization: a chat room's input actions.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class ChatRoomSessionCustomization extends SessionCustomization {
}
