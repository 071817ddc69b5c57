/*
 * Holds one red packet's data as a Lombok @Data bean, along with its status codes 1 to 4 and its
 * server error codes. Two static converters use the generated getters and setters to move the data
 * in and out of a string-keyed map for message attachments. convertToMap flattens a subset of the
 * fields into a map. convertMapToObject reads the same keys back, while receiver and claimed
 * fields stay at their defaults.
 */
package com.dratavan.xchat_android_core.luckymoney;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class LuckyMoneyInfo implements Serializable {

    //--------------------------------------- 主播红包状态 ---------------------------------------
    /**
     * 未被开启
     */
    public static final int STATE_NOT_OPEN = 1;

    /**
     * 已被开启
     */
    public static final int STATE_DID_OPEN = 2;

    /**
     * 过期
     */
    public static final int STATE_OUT_DATE = 3;

    /**
     * 领完
     */
    public static final int STATE_OUT_BONUS = 4;

    //--------------------------------------- 错误码 ---------------------------------------
    /**
     * 红包不存在
     */
    public static final int LUCKY_MONEY_NOT_EXIST = 7016;
    /**
     * 已经领过了
     */
    public static final int LUCKY_MONEY_HAS_TOKEN = 7018;
    /**
     * 已经领完了
     */
    public static final int LUCKY_MONEY_HAS_GONE = 7019;
    /**
     * 红包已过期
     */
    public static final int LUCKY_MONEY_HAS_EXPIRED = 7022;
    /**
     * 发送人昵称-消息页或卡片用
     */
    private String nick;
    /**
     * 发送人头像-消息页或卡片
     */
    private String avatar;
    /**
     * 领取状态
     */
    private int claimStatus;
    /**
     * 1.未被开启
     * 2.已被开启
     * 3.过期
     * 4.领完
     */
    private int status;
    /**
     * 发送人ID-IM消息发送需要参数
     */
    private int senderUid;
    /**
     * 红包主键ID
     */
    private int id;
    /**
     * 红包发送人id
     */
    private int uid;
    /**
     * 家族ID-IM消息发送需要参数
     */
    private int familyId;
    /**
     * 红包金额
     */
    private double amount;
    /**
     * 数量
     */
    private int num;
    /**
     * 货币
     */

    private String coinName;
    /**
     * 信息
     */
    private String message;
    /**
     * IM群ID-IM消息发送需要参数
     */
    private int tId;

    private int groupId;

    /**
     * 红包原价
     */
    private double fee;
    /**
     * 已领取金额
     */
    private double claimedAmount;
    /**
     * 已领取数量
     */
    private int claimedNum;
    /**
     * 接收用户的uid
     */
    private String receiveUid;
    /**
     * 接收用户的昵称
     */
    private String receiveNick;

    /**
     * Builds a new HashMap on each call and boxes the primitive fields. The tId field goes out
     * under the key teamId, and status, fee, claimed and receiver fields are left out.
     */
    public static Map<String, Object> convertToMap(LuckyMoneyInfo luckyMoneyInfo){
        Map<String, Object> attachmentStr = new HashMap<>();
        attachmentStr.put("nick", luckyMoneyInfo.getNick());
        attachmentStr.put("avatar", luckyMoneyInfo.getAvatar());
        attachmentStr.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        attachmentStr.put("id", luckyMoneyInfo.getId());
        attachmentStr.put("uid", luckyMoneyInfo.getSenderUid());
        attachmentStr.put("senderUid", luckyMoneyInfo.getSenderUid());
        attachmentStr.put("familyId", luckyMoneyInfo.getFamilyId());
        attachmentStr.put("amount", luckyMoneyInfo.getAmount());
        attachmentStr.put("num", luckyMoneyInfo.getNum());
        attachmentStr.put("coinName", luckyMoneyInfo.getCoinName());
        attachmentStr.put("message", luckyMoneyInfo.getMessage());
        // The key is teamId, not tId, so readers of the map must use teamId, as convertMapToObject
        // does.
        attachmentStr.put("teamId", luckyMoneyInfo.getTId());
        attachmentStr.put("groupId", luckyMoneyInfo.getGroupId());
        return attachmentStr;
    }

    public static LuckyMoneyInfo convertMapToObject(Map<String, Object> attachmentStr){
        LuckyMoneyInfo luckyMoneyInfo = new LuckyMoneyInfo();
        // A null map yields a bean with all fields at their Java defaults: null strings, 0 and
        // 0.0.
        if (attachmentStr != null) {

            // A missing key or null value stays null here.
            luckyMoneyInfo.setNick(valueOrNull(attachmentStr.get("nick")));
            luckyMoneyInfo.setAvatar(valueOrNull(attachmentStr.get("avatar")));
            // Each (int) cast first casts to Integer and then unboxes. The key must be present and
            // hold an Integer: a missing key throws NullPointerException, and a Long or Double
            // value throws ClassCastException.
            luckyMoneyInfo.setClaimStatus((int) attachmentStr.get("claimStatus"));
            luckyMoneyInfo.setId((int) attachmentStr.get("id"));
            luckyMoneyInfo.setUid((int) attachmentStr.get("uid"));
            luckyMoneyInfo.setSenderUid((int) attachmentStr.get("senderUid"));
            luckyMoneyInfo.setFamilyId((int) attachmentStr.get("familyId"));
            // Amount goes through String.valueOf and parseDouble, so any number or numeric string
            // works, for example Integer 5 becomes 5.0. A missing value becomes the string "null"
            // and throws NumberFormatException.
            luckyMoneyInfo.setAmount(Double.parseDouble(String.valueOf(attachmentStr.get("amount"))));
            luckyMoneyInfo.setNum((int) attachmentStr.get("num"));
            luckyMoneyInfo.setCoinName(valueOrNull(attachmentStr.get("coinName")));
            luckyMoneyInfo.setMessage(valueOrNull(attachmentStr.get("message")));
            luckyMoneyInfo.setTId((int) attachmentStr.get("teamId"));
            luckyMoneyInfo.setGroupId((int) attachmentStr.get("groupId"));
        }
        return luckyMoneyInfo;
    }

    /**
     * Keeps null as null instead of turning it into the string "null"; any other object becomes
     * its toString text.
     */
    private static String valueOrNull(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
