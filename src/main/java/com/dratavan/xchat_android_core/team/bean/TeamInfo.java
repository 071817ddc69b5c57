/*
 * Serializable Lombok bean describing a team: identifiers, display text, member counts, timestamps
 * kept as strings, and several flags.
 */
package com.dratavan.xchat_android_core.team.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeamInfo implements Serializable {

    private String id;

    private String tid;

    private String name;

    private String uid;

    private String familyId;

    private String icon;

    private String description;

    // 管理员人数
    private int managerCount;

    // 禁言人数
    private int disabledCount;

    // 成员人数
    private int memberCount;

    private String createTime;

    private String updateTime;

    private long familyAccount;

    // 是否存在
    private boolean isExists;

    // 是否需要验证才能加入
    private boolean isVerify;

    // 总金额
    private double totalAmount;

    // 要转给家族成员的 id
    private String memberUid;

    // 角色
    private int role;

    // 是否提示新通知
    private boolean isPromt;

    // 是否展示家族 id
    private boolean isDisplayAccount;
}
