/*
 * Holds one month's money figures: a money name, a month value, income and cost totals, and a list
 * of RecordItem entries. RecordItem declares nine int type codes, numbered 1 to 9.
 */
package com.dratavan.xchat_android_core.family.bean.response.moneyManagement;

import java.util.List;

import lombok.Data;

@Data
public class MonthlyRecord {
    private String moneyName;
    private long month;
    private double income;
    private double cost;
    private List<RecordItem> list;


    /**
     * Static, so a RecordItem can be created without an enclosing MonthlyRecord. Lombok gives it
     * its own accessors.
     */
    @Data
    public static class RecordItem {
        /**
         * 群收益
         */
        public static final int GROUP_RED_PACKET_INCOME = 1;
        /**
         * 建族奖励
         */
        public static final int CREATE_FAMILY_REWARD = 2;
        /**
         * 家族排行奖励
         */
        public static final int FAMILY_REWARD = 3;
        /**
         * 贡献
         */
        public static final int CONTRIBUTE = 4;
        /**
         * 转账
         */
        public static final int TRANSFER = 5;
        /**
         * 群红包
         */
        public static final int GROUP_RED_PACKET_COST = 6;
        /**
         * 家族游戏消费
         */
        public static final int FAMILY_GAME_COST = 7;
        public static final int FAMILY_DISCOUNT = 8;
        public static final int RED_PACKET_REJECTION = 9;


        private long uid;
        private String nick;
        private String avatar;
        private String title;
        private double amount;
        private long time;
        /**
         * A plain int, so any value is accepted. The constants above, such as 5 for TRANSFER, are
         * the named codes.
         */
        private int type;
        private String source;
    }
}
