package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * The face catalogue as the server sends it (encrypted JSON text).
 */
@Data
public class FaceComponent implements Serializable {
    private String json;
}
