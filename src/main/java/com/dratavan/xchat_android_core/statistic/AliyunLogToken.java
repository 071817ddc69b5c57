package com.dratavan.xchat_android_core.statistic;

import lombok.Data;

/**
 * Temporary credentials for uploading logs.
 */
@Data
public class AliyunLogToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
}
