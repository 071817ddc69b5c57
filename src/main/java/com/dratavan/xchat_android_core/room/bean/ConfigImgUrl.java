package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * The picture that explains the box's rules.
 */
@Data
public class ConfigImgUrl {
    private String ruleUrl;
}
