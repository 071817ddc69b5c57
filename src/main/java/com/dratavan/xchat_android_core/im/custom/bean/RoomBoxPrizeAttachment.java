/*
 * Carries a box wheel prize result: the user id, nick, room id, prize name and prize count.
 * parseData reads these keys at the top level. packData writes them back and adds a nested data
 * object holding the prize name.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 宝箱转盘开奖
 *
 */
public class RoomBoxPrizeAttachment extends CustomAttachment {
    private long uid;
    private String prizeName;     //奖品
    private String nick;          //用户名
    private long roomUid;         //房间id
    private int prizeNum;         //中奖数量

    public RoomBoxPrizeAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        // uid and roomUid come from getLong and prizeNum from getInteger. Each returns a boxed
        // value that is unboxed into a primitive field, so all three keys must be present.
        // prizeName and nick may be absent, in which case they stay null.
        this.uid=data.getLong("uid");
        this.prizeName=data.getString("prizeName");
        this.nick=data.getString("nick");
        this.roomUid=data.getLong("roomUid");
        this.prizeNum=data.getInteger("prizeNum");
    }

    @Override
    protected JSONObject packData() {
        // All fields that parseData reads are at the top level; prizeName is also nested under
        // "data". A null or empty prizeName becomes 未知, and the field itself is changed, so
        // getPrizeName returns that afterwards.
        JSONObject jsonObject1 =new JSONObject();
        // The check runs before either put, so the nested prizeName and the top-level prizeName
        // always match.
        if (StringUtil.isEmpty(prizeName))
            prizeName="未知";
        jsonObject1.put("prizeName",prizeName);
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("prizeName",prizeName);
        jsonObject.put("nick",nick);
        jsonObject.put("roomUid",roomUid);
        jsonObject.put("prizeNum",prizeNum);
        jsonObject.put("data",jsonObject1);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Prints the payload fields plus the inherited first and second type values.
        return "RoomBoxPrizeAttachment{" +
                "uid=" + uid +
                ", prizeName='" + prizeName + '\'' +
                ", nick='" + nick + '\'' +
                ", roomUid=" + roomUid +
                ", prizeNum=" + prizeNum +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
