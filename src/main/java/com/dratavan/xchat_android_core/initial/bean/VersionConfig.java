/*
 * Carries a version status and description, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.dratavan.xchat_android_core.initial.bean;

import lombok.Data;

@Data
public class VersionConfig {

    /**
     * 应用商店正在审核
     */
    public static final int STATUS_MARKET_CHECKING = 2;

    /**
     * 版本控制状态（2：应用商店审核中）
     */
    private int status;

    /**
     * 版本描述
     */
    private String versionDesc;
}
