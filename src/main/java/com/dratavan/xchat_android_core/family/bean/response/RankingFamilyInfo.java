/*
 * Holds one family's entry in a ranking list. Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.dratavan.xchat_android_core.family.bean.response;

@lombok.Data
public class RankingFamilyInfo {

    private String id;
    private String name;
    private String icon;
    private long leader;
    /**
     * Kept as text rather than a number, so any arithmetic needs parsing first.
     */
    private String money;
    private String status;
    private String moneyName;

    /**
     * 验证方式
     */
    private int verifyType;

    /**
     * 是否开启钱包
     */
    private boolean openMoney;

    /**
     * 是否开启家族小游戏
     */
    private boolean openGame;

    /**
     * 家族魅力值
     */
    private long familyCharm;

    /**
     * 创建时间
     */
    private long createTime;
}
