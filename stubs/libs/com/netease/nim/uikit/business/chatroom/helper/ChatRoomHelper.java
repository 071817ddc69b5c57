// Stand-in for the IM UI kit's ChatRoomHelper: tags an outgoing chat room message with the sender's member type.
package com.netease.nim.uikit.business.chatroom.helper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomHelper {
    /** Puts "type" (the sender's MemberType name) into the message's remote extension. */
    public static void buildMemberTypeInRemoteExt(ChatRoomMessage message, String roomId) {
        Map<String, Object> ext = message.getRemoteExtension() != null ? message.getRemoteExtension() : new HashMap<>();
        message.setRemoteExtension(ext);
        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembersByIds(roomId, Collections.singletonList(NimUIKit.getAccount()))
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (result != null && !result.isEmpty() && result.get(0).getMemberType() != null) {
                            ext.put("type", result.get(0).getMemberType().name());
                        }
                    }
                });
    }
}
