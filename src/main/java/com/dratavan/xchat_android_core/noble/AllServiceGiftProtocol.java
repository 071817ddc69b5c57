/*
 * Pairs a protocol wrapper with the nested DataBean it carries as BaseProtocol's type argument;
 * DataBean is a mutable holder of flat fields for a gift notice. Those fields cover sender and
 * receiver identities, the gift and its count, room references, display flags and timing, several
 * image strings, a separate uid/nick/avatar group and prize value numbers. Apart from plain
 * getters and setters, only getKiMeGift derives anything, building display text from giftName,
 * giftNum and roomUid, while toString renders a subset of the fields. No setter validates its
 * input, so each field holds whatever was last assigned, with Java defaults (null, 0, false) until
 * then.
 */
package com.dratavan.xchat_android_core.noble;

import com.dratavan.xchat_android_core.bean.BaseProtocol;

/**
 * Declares no members of its own; its only role is fixing BaseProtocol's type argument to
 * DataBean.
 */
public class AllServiceGiftProtocol extends BaseProtocol<AllServiceGiftProtocol.DataBean> {

    /**
     * Static nested, so it can be built without an outer AllServiceGiftProtocol instance; its
     * fields are private and reached only through the accessors below.
     */
    public static class DataBean {

        /**
         * Sender and receiver uids are int here, while roomUid and roomErbanNo are long, so a uid
         * beyond the int range cannot be held in these fields.
         */
        private String sendUserNick;
        private int giftId;
        private String giftName;
        private int giftNum;
        private String recvUserNick;
        private int recvUserUid;
        private int sendUserUid;
        private String recvUserAvatar;
        private String giftUrl;
        private String sendUserAvatar;
        /**
         * Kept as a float, so a fractional stay time such as 2.5 survives; nothing here converts
         * it to milliseconds.
         */
        private float notifyStaySecond;
        private long roomErbanNo;
        /**
         * The accessors for this flag and the next two follow the isSkipRoom/setSkipRoom pattern,
         * so the setter names drop the is prefix the field carries; renaming a field means
         * renaming its pair by hand.
         */
        private boolean isSkipRoom;
        private boolean isFullScreen;
        private boolean isSendMsg;
        private String msg;
        /**
         * The only field that changes derived text: getKiMeGift compares it with 0, and since a
         * long field defaults to 0, a bean whose roomUid was never set takes the short form.
         */
        private long roomUid;
        private String roomTitle;
        private String levelNum;
        private String baseImg;
        private String gotoImg;
        private String closeImg;
        private String floatImg;
        private String giveImg;
        private int erbanNo;
        private String nick;
        private String avatar;
        private int uid;

        /**
         * Stored as text and never parsed; no method here interprets its format.
         */
        private String createTime;

        /**
         * The prize fields are independent of the gift fields, because getKiMeGift reads only
         * giftName and giftNum and never prizeName.
         */
        private String prizeImgUrl;
        private String prizeName;
        private int prizeId;
        /**
         * This value and the two ints after it are independent; nothing here checks one against
         * another or computes one from another.
         */
        private int platformValue;

        private int actualValue;
        private int returnGoldNum;
        private String svgaImgUrl;

        public String getSendUserNick() {
            return sendUserNick;
        }

        public void setSendUserNick(String sendUserNick) {
            this.sendUserNick = sendUserNick;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        /**
         * Builds the gift line from the name, the literal " X " and the count, adding a trailing
         * Chinese phrase only when roomUid is nonzero. Example: giftName "Rose" with giftNum 3
         * gives "Rose X 3" when roomUid is 0, and "Rose X 3" followed by the phrase when roomUid
         * is 1001. A null giftName prints as "null" through string concatenation instead of
         * failing.
         */
        public String getKiMeGift() {
            if (getRoomUid() ==0) {
                return giftName + " X " + giftNum;
            } else {
                return giftName + " X " + giftNum + "，快来围观吧~";
            }
        }


        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getRecvUserNick() {
            return recvUserNick;
        }

        public void setRecvUserNick(String recvUserNick) {
            this.recvUserNick = recvUserNick;
        }

        public int getRecvUserUid() {
            return recvUserUid;
        }

        public void setRecvUserUid(int recvUserUid) {
            this.recvUserUid = recvUserUid;
        }

        public int getSendUserUid() {
            return sendUserUid;
        }

        public void setSendUserUid(int sendUserUid) {
            this.sendUserUid = sendUserUid;
        }

        public String getRecvUserAvatar() {
            return recvUserAvatar;
        }

        public void setRecvUserAvatar(String recvUserAvatar) {
            this.recvUserAvatar = recvUserAvatar;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public void setSendUserAvatar(String sendUserAvatar) {
            this.sendUserAvatar = sendUserAvatar;
        }

        public float getNotifyStaySecond() {
            return notifyStaySecond;
        }

        public void setNotifyStaySecond(float notifyStaySecond) {
            this.notifyStaySecond = notifyStaySecond;
        }

        public long getRoomErbanNo() {
            return roomErbanNo;
        }

        public void setRoomErbanNo(long roomErbanNo) {
            this.roomErbanNo = roomErbanNo;
        }

        public boolean isSkipRoom() {
            return isSkipRoom;
        }

        public void setSkipRoom(boolean skipRoom) {
            isSkipRoom = skipRoom;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public void setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
        }

        public boolean isSendMsg() {
            return isSendMsg;
        }

        public void setSendMsg(boolean sendMsg) {
            isSendMsg = sendMsg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }

        public String getBaseImg() {
            return baseImg;
        }

        public void setBaseImg(String baseImg) {
            this.baseImg = baseImg;
        }

        public String getGotoImg() {
            return gotoImg;
        }

        public void setGotoImg(String gotoImg) {
            this.gotoImg = gotoImg;
        }

        public String getCloseImg() {
            return closeImg;
        }

        public void setCloseImg(String closeImg) {
            this.closeImg = closeImg;
        }

        public String getFloatImg() {
            return floatImg;
        }

        public void setFloatImg(String floatImg) {
            this.floatImg = floatImg;
        }

        public String getGiveImg() {
            return giveImg;
        }

        public void setGiveImg(String giveImg) {
            this.giveImg = giveImg;
        }

        @Override
        public String toString() {
            // Lists fields only up to giveImg, so uid, erbanNo, nick, avatar, createTime, the
            // prize and value fields, and svgaImgUrl never appear in its output.
            return "DataBean{" +
                    "sendUserNick='" + sendUserNick + '\'' +
                    ", giftId=" + giftId +
                    ", giftName='" + giftName + '\'' +
                    ", giftNum=" + giftNum +
                    ", recvUserNick='" + recvUserNick + '\'' +
                    ", recvUserUid=" + recvUserUid +
                    ", sendUserUid=" + sendUserUid +
                    ", recvUserAvatar='" + recvUserAvatar + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", sendUserAvatar='" + sendUserAvatar + '\'' +
                    ", notifyStaySecond=" + notifyStaySecond +
                    ", roomErbanNo=" + roomErbanNo +
                    ", isSkipRoom=" + isSkipRoom +
                    ", isFullScreen=" + isFullScreen +
                    ", isSendMsg=" + isSendMsg +
                    ", msg='" + msg + '\'' +
                    ", roomUid=" + roomUid +
                    ", roomTitle='" + roomTitle + '\'' +
                    ", levelNum='" + levelNum + '\'' +
                    ", baseImg='" + baseImg + '\'' +
                    ", gotoImg='" + gotoImg + '\'' +
                    ", closeImg='" + closeImg + '\'' +
                    ", floatImg='" + floatImg + '\'' +
                    ", giveImg='" + giveImg + '\'' +
                    '}';
        }

        /**
         * The uid, erbanNo, nick and avatar group is separate from the sender and receiver fields
         * above; no method here copies values between the two groups.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


        public String getPrizeImgUrl() {
            return prizeImgUrl;
        }

        public void setPrizeImgUrl(String prizeImgUrl) {
            this.prizeImgUrl = prizeImgUrl;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public int getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public int getPlatformValue() {
            return platformValue;
        }

        public void setPlatformValue(int platformValue) {
            this.platformValue = platformValue;
        }

        public int getActualValue() {
            return actualValue;
        }

        public void setActualValue(int actualValue) {
            this.actualValue = actualValue;
        }

        public int getReturnGoldNum() {
            return returnGoldNum;
        }

        public void setReturnGoldNum(int returnGoldNum) {
            this.returnGoldNum = returnGoldNum;
        }

        public String getSvgaImgUrl() {
            return svgaImgUrl;
        }

        public void setSvgaImgUrl(String svgaImgUrl) {
            this.svgaImgUrl = svgaImgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
