/*
 * Describes one noble tier's rights: its id and name, four int gold amounts for opening and
 * renewing, and one byte flag per privilege. Each flag has a byte setter and a boolean is-getter
 * that is true only when the byte is 1 or more, so 0 and any negative value mean the privilege is
 * absent. The gold amounts are returned unchanged, and the class is Serializable so an instance
 * can be passed or stored whole.
 */
package com.dratavan.xchat_android_core.noble;

import java.io.Serializable;

public class NobleRight implements Serializable {

    private int id;
    private String name;
    /**
     * Gold amounts for opening and renewing, each with a paired return amount; plain ints with no
     * range checks.
     */
    private int openGold;
    private int openReturn;
    private int renewGold;
    private int renewReturn;
    /**
     * Privilege flags are kept as bytes and read only through the is-getters, which turn any value
     * of 1 or more into true; e.g. 1 or 5 give true, and 0 or -1 give false.
     */
    private byte enterNotice;
    private byte screenMedal;
    private byte roomMedal;
    private byte userMedal;
    private byte userPage;
    private byte openEffect;
    private byte openNotice;
    private byte nobleGift;
    private byte spacialFace;
    private byte enterHide;
    private byte rankHide;
    private byte specialService;
    private byte goodNum;
    private byte prevent;
    private byte recomRoom;
    private byte roomBackground;
    private byte micDecorate;
    private byte micHalo;
    private byte chatBubble;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpenGold() {
        return openGold;
    }

    public void setOpenGold(int openGold) {
        this.openGold = openGold;
    }

    public int getRenewGold() {
        return renewGold;
    }

    public void setRenewGold(int renewGold) {
        this.renewGold = renewGold;
    }

    public int getOpenReturn() {
        return openReturn;
    }

    public void setOpenReturn(int openReturn) {
        this.openReturn = openReturn;
    }

    public int getRenewReturn() {
        return renewReturn;
    }

    public void setRenewReturn(int renewReturn) {
        this.renewReturn = renewReturn;
    }

    /**
     * Same >= 1 rule as every flag getter below; no flag has a getter that returns the raw byte.
     */
    public boolean isScreenMedal() {
        return screenMedal >= 1;
    }

    /**
     * Stores the byte as given; any positive value, not just 1, later reads as granted.
     */
    public void setScreenMedal(byte screenMedal) {
        this.screenMedal = screenMedal;
    }

    public boolean isRoomMedal() {
        return roomMedal >= 1;
    }

    public void setRoomMedal(byte roomMedal) {
        this.roomMedal = roomMedal;
    }

    public boolean isUserMedal() {
        return userMedal >= 1;
    }

    public void setUserMedal(byte userMedal) {
        this.userMedal = userMedal;
    }

    public boolean isUserPage() {
        return userPage >= 1;
    }

    public void setUserPage(byte userPage) {
        this.userPage = userPage;
    }

    public boolean isOpenEffect() {
        return openEffect >= 1;
    }

    public void setOpenEffect(byte openEffect) {
        this.openEffect = openEffect;
    }

    public boolean isOpenNotice() {
        return openNotice >= 1;
    }

    public void setOpenNotice(byte openNotice) {
        this.openNotice = openNotice;
    }

    public boolean isNobleGift() {
        return nobleGift >= 1;
    }

    public void setNobleGift(byte nobleGift) {
        this.nobleGift = nobleGift;
    }

    public boolean isSpacialFace() {
        return spacialFace >= 1;
    }

    public void setSpacialFace(byte spacialFace) {
        this.spacialFace = spacialFace;
    }

    public boolean isEnterNotice() {
        return enterNotice >= 1;
    }

    public void setEnterNotice(byte enterNotice) {
        this.enterNotice = enterNotice;
    }

    public boolean isRoomBackground() {
        return roomBackground >= 1;
    }

    public void setRoomBackground(byte roomBackground) {
        this.roomBackground = roomBackground;
    }

    public boolean isMicDecorate() {
        return micDecorate >= 1;
    }

    public void setMicDecorate(byte micDecorate) {
        this.micDecorate = micDecorate;
    }

    public boolean isMicHalo() {
        return micHalo >= 1;
    }

    public void setMicHalo(byte micHalo) {
        this.micHalo = micHalo;
    }

    public boolean isChatBubble() {
        return chatBubble >= 1;
    }

    public void setChatBubble(byte chatBubble) {
        this.chatBubble = chatBubble;
    }

    /**
     * For a byte, >= 1 matches NobleInfo's > 0 test, so both treat 1 as on and 0 or negatives as
     * off.
     */
    public boolean isEnterHide() {
        return enterHide >= 1;
    }

    public void setEnterHide(byte enterHide) {
        this.enterHide = enterHide;
    }

    public boolean isRankHide() {
        return rankHide >= 1;
    }

    public void setRankHide(byte rankHide) {
        this.rankHide = rankHide;
    }

    public boolean isSpecialService() {
        return specialService >= 1;
    }

    public void setSpecialService(byte specialService) {
        this.specialService = specialService;
    }

    public boolean isGoodNum() {
        return goodNum >= 1;
    }

    public void setGoodNum(byte goodNum) {
        this.goodNum = goodNum;
    }

    public boolean isPrevent() {
        return prevent >= 1;
    }

    public void setPrevent(byte prevent) {
        this.prevent = prevent;
    }

    /**
     * A new privilege needs a new byte field plus a matching byte setter and >= 1 is-getter
     * following this pattern.
     */
    public boolean isRecomRoom() {
        return recomRoom >= 1;
    }

    public void setRecomRoom(byte recomRoom) {
        this.recomRoom = recomRoom;
    }
}
