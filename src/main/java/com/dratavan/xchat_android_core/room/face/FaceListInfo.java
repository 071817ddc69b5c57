package com.dratavan.xchat_android_core.room.face;

import java.util.List;

import lombok.Data;

/**
 * The face catalogue and the zip package holding its pictures.
 */
@Data
public class FaceListInfo {
    private int version;
    private String zipUrl;
    private String zipMd5;
    private List<FaceInfo> faces;
}
