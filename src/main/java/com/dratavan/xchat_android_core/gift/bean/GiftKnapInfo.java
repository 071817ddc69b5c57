/*
 * Pairs a uid, gift id and count with a nested GiftVoBean of gift details; Lombok @Data generates
 * accessors, equals, hashCode and toString for both classes.
 */
package com.dratavan.xchat_android_core.gift.bean;

import lombok.Data;

@Data
public class GiftKnapInfo {
    private int uid;
    private int giftId;
    private int count;
    private GiftVoBean giftVo;

    @Data
    public static class GiftVoBean {
        private int giftId;//礼物编号
        private String giftName;//礼物名称
        private int goldPrice;//礼物价格
        private String giftUrl;//礼物图
        private int nobleId;//贵族编号
        private String nobleName;//贵族名称
        /**
         * For boolean fields named with an is prefix, Lombok keeps isNobleGift() as the getter but
         * names the setter setNobleGift(); isWholeServer, isSkipRoom and isSendMsg follow the same
         * rule.
         */
        private boolean isNobleGift;//是否贵族礼物
        private int seqNo;//排序号
        private int giftType;

        private boolean hasVggPic;
        private String vggUrl;

        private boolean hasLatest;

        private boolean hasTimeLimit;

        private boolean hasEffect;

        private boolean isWholeServer;

        private boolean isSkipRoom;

        private boolean isSendMsg;
    }
}
