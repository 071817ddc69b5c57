/*
 * Declares the room face feature. It loads the face catalogue and its zip, sends one user's face
 * or everyone's, and reads faces from incoming room messages. It also looks up faces and checks
 * noble rights.
 */
package com.dratavan.xchat_android_core.room.face;

import com.dratavan.xchat_android_core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface IDynamicFaceModel extends IModel {

    void init();

    boolean isShowingFace();

    void sendAllFace(FaceInfo faceInfo);

    FaceInfo getPlayTogetherFace();

    void sendFace(FaceInfo faceInfo);

    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    boolean canUseNobleFaceOrNot(FaceInfo faceInfo);

    List<FaceInfo> getFaceInfos();

    FaceInfo findFaceInfoById(int faceId);

    void getOnlineFaceJsonOrZip();

    void onReceiveOnlineFaceJson(String cipherText);

    void getOnlineFaceZipFile();
}
