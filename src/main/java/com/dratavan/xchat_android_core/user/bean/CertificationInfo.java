/*
 * Carries a user's real-name certification data; Lombok @Data generates its accessors.
 */
package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

@Data
public class CertificationInfo {
    private long uid;
    private String phone;
    private String realName;
    private String idCardNum;
    private String token;
}
