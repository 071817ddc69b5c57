package com.dratavan.xchat_android_core.room.face;

import java.util.List;

import lombok.Data;

/**
 * One user's face in a face message, with the results drawn for it.
 */
@Data
public class FaceReceiveInfo {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;
}
