/*
 * Holds one user's noble attributes, which Gson fills from JSON, Realm stores, and a string-keyed
 * map can rebuild or receive. Every public getter and setter goes through a realmGet$/realmSet$
 * accessor rather than the field. That lets the same calls work on a plain instance and on a
 * managed Realm proxy that overrides those accessors. The map constructor and toMap share the keys
 * "level", "badge", "bubble", "headwear", "open_effect", "banner" and "halo", so a map written by
 * toMap can be read back by the constructor.
 */
package com.dratavan.xchat_android_core.noble;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dratavan_xchat_android_core_noble_NobleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class NobleInfo extends RealmObject implements com_dratavan_xchat_android_core_noble_NobleInfoRealmProxyInterface, Serializable {

    /**
     * Gson fills the level from whichever of "nobleId", "level" or "id" appears in the JSON and
     * writes it back as "nobleId"; if several appear, the one read last wins.
     */
    @SerializedName(value = "nobleId", alternate = {"level", "id"})
    private int level;

    private String badge;

    /**
     * Read from "micDecorate" or "headwear"; the map form uses the key "headwear".
     */
    @SerializedName(value = "micDecorate", alternate = "headwear")
    private String headWear;

    @SerializedName(value = "cardbg")
    private String cardBg;

    @SerializedName(value = "zonebg")
    private String zoneBg;

    @SerializedName(value = "open_effect")
    private String openEffect;

    private String banner;

    @SerializedName(value = "chatBubble", alternate = "bubble")
    private String bubble;

    @SerializedName(value = "micHalo")
    private String halo;

    @SerializedName(value = "roomBackground")
    private String roomBg;

    private long expire;

    /**
     * Kept as an int for storage; isNobleEnterHide counts only values above zero as hidden, so 0
     * and negatives both mean shown.
     */
    @SerializedName(value = "enterHide")
    private int enterHide;

    @SerializedName(value = "rankHide")
    private int rankHide;

    @SerializedName(value = "goodNum")
    private int goodNum;

    @SerializedName(value = "recomCount")
    private int recomCount;

    /**
     * Read from "nobleName" or "name"; toMap does not write it.
     */
    @SerializedName(value = "nobleName", alternate = "name")
    private String name;

    /**
     * A managed Realm proxy must get its object context before any accessor runs; for a plain
     * instance the check is false and nothing happens.
     */
    public NobleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged instance from a map such as one toMap produced. Level may be an Integer
     * or a numeric String, so 5 and "5" both set level 5. Any other type or a missing key leaves
     * level at 0, and a non-numeric string throws NumberFormatException. Every other value is cast
     * to String, so a missing key gives null and a non-String value throws ClassCastException.
     */
    public NobleInfo(Map<String, Object> infoMap) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        Object level = infoMap.get("level");
        if (level instanceof Integer) {
            setLevel((int) level);
        } else if (level instanceof String) {
            setLevel(Integer.valueOf((String) level));
        }

        setBadge((String) infoMap.get("badge"));
        setBubble((String) infoMap.get("bubble"));
        setHeadWear((String) infoMap.get("headwear"));
        setOpenEffect((String) infoMap.get("open_effect"));
        setBanner((String) infoMap.get("banner"));
        setHalo((String) infoMap.get("halo"));
    }

    /**
     * Reads through realmGet$ rather than the field so a managed proxy's override supplies the
     * stored value; every getter and setter below follows the same rule.
     */
    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public String getBadge() {
        return realmGet$badge();
    }

    public void setBadge(String badge) {
        realmSet$badge(badge);
    }

    public String getHeadWear() {
        return realmGet$headWear();
    }

    public void setHeadWear(String headWear) {
        realmSet$headWear(headWear);
    }

    public String getCardBg() {
        return realmGet$cardBg();
    }

    public void setCardBg(String cardBg) {
        realmSet$cardBg(cardBg);
    }

    public String getZoneBg() {
        return realmGet$zoneBg();
    }

    public void setZoneBg(String zoneBg) {
        realmSet$zoneBg(zoneBg);
    }

    public String getOpenEffect() {
        return realmGet$openEffect();
    }

    public void setOpenEffect(String openEffect) {
        realmSet$openEffect(openEffect);
    }

    public String getBanner() {
        return realmGet$banner();
    }

    public void setBanner(String banner) {
        realmSet$banner(banner);
    }

    public String getBubble() {
        return realmGet$bubble();
    }

    public void setBubble(String bubble) {
        realmSet$bubble(bubble);
    }

    public String getHalo() {
        return realmGet$halo();
    }

    public void setHalo(String halo) {
        realmSet$halo(halo);
    }

    public String getRoomBg() {
        return realmGet$roomBg();
    }

    public void setRoomBg(String roomBg) {
        realmSet$roomBg(roomBg);
    }

    public long getExpire() {
        return realmGet$expire();
    }

    public void setExpire(long expire) {
        realmSet$expire(expire);
    }

    /**
     * True only for values above zero, e.g. 1 or 2; 0 or a negative value gives false.
     */
    public boolean isNobleEnterHide() {
        return realmGet$enterHide() > 0;
    }

    @SerializedName(value = "")
    public void setEnterHide(int enterHide) {
        realmSet$enterHide(enterHide);
    }

    /**
     * Stores true as 1 and false as 0, which isNobleEnterHide reads back as the same boolean.
     */
    public void setEnterHide(boolean enterHide) {
        realmSet$enterHide(enterHide ? 1 : 0);
    }

    public boolean isNobleRankHide() {
        return realmGet$rankHide() > 0;
    }

    public void setRankHide(int rankHide) {
        realmSet$rankHide(rankHide);
    }

    public void setRankHide(boolean rankHide) {
        realmSet$rankHide(rankHide ? 1 : 0);
    }

    public int getGoodNum() {
        return realmGet$goodNum();
    }

    public void setGoodNum(int goodNum) {
        realmSet$goodNum(goodNum);
    }

    public int getRecomCount() {
        return realmGet$recomCount();
    }

    public void setRecomCount(int recomCount) {
        realmSet$recomCount(recomCount);
    }

    public int getEnterHide() {
        return realmGet$enterHide();
    }

    public int getRankHide() {
        return realmGet$rankHide();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    //NobleInfo转换为map
    public Map<String, Object> toMap(Map<String, Object> infoMap) {
        // A null argument gets a fresh HashMap. Otherwise the caller's map is filled in place,
        // existing entries under these keys are overwritten, and the same map is returned.
        if (infoMap == null) {
            infoMap = new HashMap<>(8);
        }
        // Level is stored as a String, e.g. 3 becomes "3", which the map constructor parses back
        // to 3.
        infoMap.put("level", realmGet$level() + "");
        infoMap.put("badge", realmGet$badge());
        infoMap.put("bubble", realmGet$bubble());
        infoMap.put("headwear", realmGet$headWear());
        // A null or empty open effect or banner is replaced by the value NobleUtil gives for the
        // level, so the map carries a default even when this object has none; a non-empty value is
        // kept as it is.
        infoMap.put("open_effect", TextUtils.isEmpty(realmGet$openEffect()) ? NobleUtil.getOpenEffectByLevel(realmGet$level()) : realmGet$openEffect());
        infoMap.put("banner", TextUtils.isEmpty(realmGet$banner()) ? NobleUtil.getBannerByLevel(realmGet$level()) : realmGet$banner());
        infoMap.put("halo", realmGet$halo());
        infoMap.put("enterHide", realmGet$enterHide());
        return infoMap;
    }

    /**
     * On a plain instance these accessors touch the fields directly, while a managed Realm proxy
     * overrides them to use the database; the public getters and setters depend on that.
     */
    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int i) {
        level = i;
    }

    @Override
    public String realmGet$badge() {
        return badge;
    }

    @Override
    public void realmSet$badge(String s) {
        badge = s;
    }

    @Override
    public String realmGet$headWear() {
        return headWear;
    }

    @Override
    public void realmSet$headWear(String s) {
        headWear = s;
    }

    @Override
    public String realmGet$cardBg() {
        return cardBg;
    }

    @Override
    public void realmSet$cardBg(String s) {
        cardBg = s;
    }

    @Override
    public String realmGet$zoneBg() {
        return zoneBg;
    }

    @Override
    public void realmSet$zoneBg(String s) {
        zoneBg = s;
    }

    @Override
    public String realmGet$openEffect() {
        return openEffect;
    }

    @Override
    public void realmSet$openEffect(String s) {
        openEffect = s;
    }

    @Override
    public String realmGet$banner() {
        return banner;
    }

    @Override
    public void realmSet$banner(String s) {
        banner = s;
    }

    @Override
    public String realmGet$bubble() {
        return bubble;
    }

    @Override
    public void realmSet$bubble(String s) {
        bubble = s;
    }

    @Override
    public String realmGet$halo() {
        return halo;
    }

    @Override
    public void realmSet$halo(String s) {
        halo = s;
    }

    @Override
    public String realmGet$roomBg() {
        return roomBg;
    }

    @Override
    public void realmSet$roomBg(String s) {
        roomBg = s;
    }

    @Override
    public long realmGet$expire() {
        return expire;
    }

    @Override
    public void realmSet$expire(long l) {
        expire = l;
    }

    @Override
    public int realmGet$enterHide() {
        return enterHide;
    }

    @Override
    public void realmSet$enterHide(int i) {
        enterHide = i;
    }

    @Override
    public int realmGet$rankHide() {
        return rankHide;
    }

    @Override
    public void realmSet$rankHide(int i) {
        rankHide = i;
    }

    @Override
    public int realmGet$goodNum() {
        return goodNum;
    }

    @Override
    public void realmSet$goodNum(int i) {
        goodNum = i;
    }

    @Override
    public int realmGet$recomCount() {
        return recomCount;
    }

    @Override
    public void realmSet$recomCount(int i) {
        recomCount = i;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String s) {
        name = s;
    }

}
