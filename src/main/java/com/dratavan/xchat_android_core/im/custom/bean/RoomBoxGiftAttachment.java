/*
 * Carries a box gift record: who sent it, in which room, a code, the gift id and count, and a
 * record id. parseData reads these six keys into primitive fields, and packData writes all six
 * back under the same names.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 宝箱送礼附件
 *
 */
public class RoomBoxGiftAttachment extends CustomAttachment {
    private long recordId;
    private long uid;
    private long roomUid;
    private String code;
    private int giftId;
    private int giftNum;


    public RoomBoxGiftAttachment(int first, int second) {
        super(first, second);
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        // uid and roomUid come from getLong, whose boxed Long is unboxed into a long field, so
        // both keys must be present. The remaining numbers use getIntValue and getLongValue, which
        // give 0 when a key is absent.
        this.uid = data.getLong("uid");
        this.roomUid = data.getLong("roomUid");
        // code is left null when its key is absent.
        this.code = data.getString("code");
        this.giftNum=data.getIntValue("giftNum");
        this.giftId=data.getIntValue("giftId");
        this.recordId=data.getLongValue("recordId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("uid",this.uid);
        jsonObject.put("roomUid",this.roomUid);
        jsonObject.put("code",this.code);
        jsonObject.put("giftNum",this.giftNum);
        jsonObject.put("giftId",this.giftId);
        jsonObject.put("recordId",this.recordId);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Prints the six payload fields plus the inherited first and second type values.
        return "RoomBoxGiftAttachment{" +
                "recordId=" + recordId +
                ", uid=" + uid +
                ", roomUid=" + roomUid +
                ", code='" + code + '\'' +
                ", giftId=" + giftId +
                ", giftNum=" + giftNum +
                ", first=" + first +
                ", second=" + second +
                '}';
    }


}
