/*
 * Serializable record of one family group with owner uid, member counts and timestamps; Lombok
 * @Data adds accessors, equals and hashCode.
 */
package com.dratavan.xchat_android_core.family.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyGroupInfo implements Serializable {
    private long id;
    private String tid;
    private String name;
    private long uid;
    private String icon;
    /**
     * For a boolean field named isVerify, Lombok generates isVerify() and setVerify(), not
     * getIsVerify().
     */
    private boolean isVerify;
    private int managerCount;
    private int disabledCount;
    private int memberCount;
    private long createTime;
    private long updateTime;
    private boolean isExists; //是否在群中
}
