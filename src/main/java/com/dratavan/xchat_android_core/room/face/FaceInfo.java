package com.dratavan.xchat_android_core.room.face;

import java.io.File;

import lombok.Data;

/**
 * 一个表情: its frames are the pictures numbered animationIndexStart..animationIndexEnd in the
 * extracted face package, its possible results (dice and the like) resultIndexStart..resultIndexEnd.
 */
@Data
public class FaceInfo {
    private int id;
    private String name;
    /** 2: the face everyone on the mics plays together */
    private int faceType;
    /** how several results are shown: 0 one picture, 1 side by side */
    private int displayType;
    private int animationIndexStart;
    private int animationIndexEnd;
    private int animationDuration;
    private int repeatCount;
    private int resultCount;
    private int resultIndexStart;
    private int resultIndexEnd;
    private int resultDuration;
    /** 0: results may not repeat */
    private int repeat;
    private boolean nobleFace;
    private int nobleId;
    /** set on the device once the package is extracted */
    private transient String picturesRootDirectory;

    public String getFacePath(int index) {
        return picturesRootDirectory + File.separator + index + ".png";
    }
}
