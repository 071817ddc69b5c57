/*
 * Holds one noble level's resource lists, with each field tied by Gson's SerializedName to a
 * lowercase JSON key, for example cardBg to "cardbg" and headWear to "headwear". It implements
 * Serializable, and each List field stays null when its key is absent from the JSON.
 */
package com.dratavan.xchat_android_core.noble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor, so Gson creates it reflectively and fills the fields directly; the setters
 * are not called during parsing.
 */
public class NobleConfig implements Serializable {

    /**
     * The map key NobleDataManager looks configs up by comes from the outer JSON object, not from
     * this field, so nothing here guarantees the two match.
     */
    @SerializedName("level")
    private String level; // 贵族等级

    /**
     * Each getter returns the held list itself rather than a copy, so changes a caller makes to it
     * show up in this object.
     */
    @SerializedName("badge")
    private List<String> badge; // 贵族徽标
    @SerializedName("cardbg")
    private List<String> cardBg; // 贵族名片卡
    @SerializedName("zonebg")
    private List<String> zoneBg; // 贵族动态卡
    @SerializedName("open_effect")
    private List<String> openEffect; // 贵族开通特效
    @SerializedName("banner")
    private List<String> banner; // 贵族开通特权横幅
    @SerializedName("headwear")
    private List<String> headWear; // 贵族特权头饰
    @SerializedName("halo")
    private List<String> halo; // 贵族特权光环
    @SerializedName("bubble")
    private List<String> bubble; // 贵族特权泡泡
    @SerializedName("recommend")
    private List<String> recommend; // 贵族特权推荐位置

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<String> getBadge() {
        return badge;
    }

    public void setBadge(List<String> badge) {
        this.badge = badge;
    }

    public List<String> getCardBg() {
        return cardBg;
    }

    public void setCardBg(List<String> cardBg) {
        this.cardBg = cardBg;
    }

    public List<String> getZoneBg() {
        return zoneBg;
    }

    public void setZoneBg(List<String> zoneBg) {
        this.zoneBg = zoneBg;
    }

    public List<String> getOpenEffect() {
        return openEffect;
    }

    public void setOpenEffect(List<String> openEffect) {
        this.openEffect = openEffect;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<String> getHeadWear() {
        return headWear;
    }

    public void setHeadWear(List<String> headWear) {
        this.headWear = headWear;
    }

    public List<String> getHalo() {
        return halo;
    }

    public void setHalo(List<String> halo) {
        this.halo = halo;
    }

    public List<String> getBubble() {
        return bubble;
    }

    public void setBubble(List<String> bubble) {
        this.bubble = bubble;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }
}
