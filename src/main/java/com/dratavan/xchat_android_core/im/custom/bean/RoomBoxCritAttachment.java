/*
 * Carries a box crit notice with a time point, user id, nick, prize name and prize count.
 * parseData reads these five keys and packData writes the same five back.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RoomBoxCritAttachment extends CustomAttachment {
    private String timePoint;
    /**
     * uid and prizeNum are boxed types, so a key missing from the payload leaves null instead of a
     * 0 default.
     */
    private Long uid; //用户id
    private String nick; //用户昵称
    private String prizeName; //奖品名称
    private Integer prizeNum; //奖品数量

    public RoomBoxCritAttachment(int first, int second) {
        super(first, second);
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public Integer getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(Integer prizeNum) {
        this.prizeNum = prizeNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is overwritten on each parse. fastjson's getString, getLong and getInteger
        // return null for an absent key, so no key is required.
        this.timePoint =  data.getString("timePoint");
        this.uid = data.getLong("uid") ;
        this.nick =  data.getString("nick") ;
        this.prizeName =  data.getString("prizeName") ;
        this.prizeNum =  data.getInteger("prizeNum") ;
    }

    @Override
    protected JSONObject packData() {

        JSONObject jsonObject =new JSONObject();
        jsonObject.put("timePoint", this.timePoint);
        jsonObject.put("uid", this.uid);
        jsonObject.put("nick", this.nick);
        jsonObject.put("prizeName", this.prizeName);
        jsonObject.put("prizeNum", this.prizeNum);
        return jsonObject;
    }


    @Override
    public String toString() {
        // Lists the five payload fields. The inherited first and second values are not included.
        return "RoomBoxCritAttachment{" +
                "timePoint=" + timePoint + "'" +
                ", uid=" + uid + "'" +
                ", nick=" + nick + "'" +
                ", prizeName=" + prizeName + "'" +
                ", prizeNum=" + prizeNum;
    }
}
