/*
 * Holds one purchasable prop as the server describes it. Gson fills the fields from JSON, mapping
 * keys such as magicName, magicPrice, magicSvgUrl and effectSvgUrl onto shorter field names, while
 * showExplodeAnim, magicType and impactValue are read under their own field names. Setters and
 * getters only store and return values, with no checks. Identity rests on magicId alone, so a bare
 * MagicInfo(id) can serve as the key when searching collections of fully filled objects.
 */
package com.dratavan.xchat_android_core.magic.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 道具信息
 */
public class MagicInfo implements Serializable {
    /**
     * Values for position. POS_NONE equals the int default, so an object whose JSON has no
     * playPosition reads as POS_NONE either way.
     */
    public static final int POS_NONE = 0;
    /**
     * 正中央
     */
    public static final int POS_CENTER = 1;
    public static final int ROOM_MAGIC = 0;
    public static final int MONSTER_MAGIC = 1;

    /**
     * 道具id
     */
    @SerializedName(value = "magicId")
    private int magicId;

    /**
     * 道具名称
     */
    @SerializedName(value = "magicName")
    private String name;

    /**
     * 道具单价
     */
    @SerializedName(value = "magicPrice")
    private float price;

    /**
     * 道具图标
     */
    @SerializedName(value = "magicIcon")
    private String icon;

    /**
     * 飞行动画
     */
    @SerializedName(value = "magicSvgUrl")
    private String pathAnim;

    /**
     * 爆炸动画
     */
    @SerializedName(value = "effectSvgUrl")
    private String explodeAnim;

    /**
     * 播放位置
     */
    @SerializedName(value = "playPosition")
    private int position = POS_NONE;

    /**
     * 用户贵族id
     */
    @SerializedName(value = "nobleId")
    private int nobleId;

    /**
     * 是否播放爆炸;0不播放 1播放
     */
    private byte showExplodeAnim;

    /**
     * 用户购买该道具的数量
     */
    @SerializedName(value = "amount")
    private int amount;

    /**
     * 道具类型
     */
    private int magicType;
    /**
     * 当收到该礼物的时候增加的魅力值
     */
    private String impactValue;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExplodeAnim(String explodeAnim) {
        this.explodeAnim = explodeAnim;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImpactValue(String impactValue) {
        this.impactValue = impactValue;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setPathAnim(String pathAnim) {
        this.pathAnim = pathAnim;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Expects 0 for no explosion and 1 to play it, per the field's note; other byte values are
     * stored unchecked.
     */
    public void setShowExplodeAnim(byte showExplodeAnim) {
        this.showExplodeAnim = showExplodeAnim;
    }

    @Override
    public String toString() {
        // Concatenation prints showExplodeAnim as its number, so a value of 1 appears as
        // showExplodeAnim=1.
        return "MagicInfo(magicId=" + getMagicId() + ", name=" + getName() + ", price=" + getPrice() + ", icon=" + getIcon() + ", pathAnim=" + getPathAnim() + ", explodeAnim=" + getExplodeAnim() + ", position=" + getPosition() + ", nobleId=" + getNobleId() + ", showExplodeAnim=" + ((int) getShowExplodeAnim()) + ", amount=" + getAmount() + ", magicType=" + getMagicType() + ", impactValue=" + getImpactValue() + ")";
    }

    public int getMagicId() {
        return magicId;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public String getPathAnim() {
        return pathAnim;
    }

    public String getExplodeAnim() {
        return explodeAnim;
    }

    /**
     * Leaves every field at its default, and the initializer sets position to POS_NONE.
     */
    public MagicInfo() {

    }

    /**
     * Sets only magicId, which is all that equals and hashCode compare, so MagicInfo(7) equals a
     * fully loaded prop with id 7.
     */
    public MagicInfo(int magicId) {
        this.magicId = magicId;
    }

    public int getPosition() {
        return position;
    }

    public int getNobleId() {
        return nobleId;
    }

    public byte getShowExplodeAnim() {
        return showExplodeAnim;
    }


    public int getAmount() {
        return amount;
    }

    public int getMagicType() {
        return magicType;
    }

    public String getImpactValue() {
        return impactValue;
    }

    /**
     * Compares magicId only, so two objects with id 7 but amounts 1 and 5 are equal. The getClass
     * test makes a subclass instance unequal to a plain MagicInfo even when the ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MagicInfo magicInfo = (MagicInfo) o;

        return magicId == magicInfo.magicId;
    }

    /**
     * Returns magicId itself, matching equals, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        return magicId;
    }


    /**
     * 是贵族魔法
     */
    public boolean isNobleMagic() {
        // Any positive nobleId counts as noble; 0, the default when nobleId is never set, and
        // negative ids give false.
        return nobleId > 0;
    }
}
