/*
 * Holds one headwear item's data as a Realm-persistable, serializable bean: identity, names, image
 * and effect strings, pricing, duration and expiry counters, status, label and link. Each public
 * getter and setter goes through the matching realmGet$ or realmSet$ accessor rather than touching
 * the field, and those accessors here simply read or write the plain fields. Because the accessors
 * can be overridden, a Realm proxy subclass can route the same getters to its own storage, which
 * is why the constructor injects the object context first. toMap copies the effect string and the
 * time interval into a map that the caller supplies or that it creates.
 */
package com.dratavan.xchat_android_core.decoration.headwear.bean;

import io.realm.RealmObject;
import io.realm.com_dratavan_xchat_android_core_decoration_headwear_bean_HeadWearInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HeadWearInfo extends RealmObject implements com_dratavan_xchat_android_core_decoration_headwear_bean_HeadWearInfoRealmProxyInterface, Serializable {
    /**
     * 正在使用此佩饰状态
     */
    public static final int STATUS_IN_USED = 1;
    /**
     * 已过期状态
     */
    public static final int STATUS_OUT_OF_DATE = 2;

    /**
     * Map key under which toMap stores the timeInterval value; callers reading that map must use
     * this exact string.
     */
    public static final String TIME_INTERVAL = "timeInterval";

    /**
     * Map key under which toMap stores the effect string (not the pic field).
     */
    public static final String PIC = "pic";

    /**
     * 普通标签
     */
    public static final int LABEL_TYPE_NORMAL = 0;
    /**
     * 新品标签
     */
    public static final int LABEL_TYPE_NEW = 1;
    /**
     * 折扣标签
     */
    public static final int LABEL_TYPE_DISCOUNT = 2;
    /**
     * 时间标签
     */
    public static final int LABEL_TYPE_LIMIT = 3;
    /**
     * 专属标签
     */
    public static final int LABEL_TYPE_EXCLUSIVE = 4;

    /**
     * id
     */
    private int headwearId;
    /**
     * 佩饰名字
     */
    private String name;
    /**
     * 佩饰名字
     */
    private String headwearName;
    /**
     * 佩饰图片
     */
    private String pic;
    /**
     * 视频
     */
    private String effect;
    /**
     * 价钱
     */
    private int price;
    /**
     * 续费价钱
     */
    private int renewPrice;
    /**
     * 序号
     */
    private int seq;
    /**
     * 天数
     */
    private int days;
    /**
     * 距离过期的天数
     */
    private int expireDays;
    /**
     * 状态
     */
    private int status;
    /**
     * 来自哪里
     */
    private int comeFrom;

    private boolean enable;

    private boolean used;

    private long createTime;

    private long updateTime;

    /**
     * Read by toMap and stored under TIME_INTERVAL; being an int, it is boxed to Integer in the
     * map.
     */
    private int timeInterval;

    /**
     * 佩饰标签
     */
    private int labelType;

    /**
     * 佩饰标签描述
     */
    private String limitDesc;

    /**
     * 原价
     */
    private int originalPrice;

    /**
     * 跳转链接
     */
    private String redirectLink;

    /**
     * On a plain instance the instanceof check fails and nothing happens; only when this object is
     * a RealmObjectProxy is its object context injected, before any accessor is called on it.
     */
    public HeadWearInfo() {
        // managed Realm proxies need their object context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills a map with the two values below and returns that same map, so one map can be passed
     * through several calls before use; existing entries under the same keys are overwritten.
     */
    public Map<String, Object> toMap(Map<String, Object> toMap) {
        // A null argument is allowed: a new HashMap is created instead, and it grows as needed
        // once the two entries exceed the initial capacity of 1.
        if (toMap == null) {
            toMap = new HashMap<>(1);
        }
        // 一些对前端有用的服务器端数据放到这里
        toMap.put(PIC, realmGet$effect());
        // Example: with effect "e1" and timeInterval 30, the result holds "pic" -> "e1" and
        // "timeInterval" -> 30.
        toMap.put(TIME_INTERVAL, realmGet$timeInterval());
        // Returns the instance that was passed in, not a copy, unless the argument was null.
        return toMap;
    }

    /**
     * Like every public accessor in this class, this delegates to the realm accessor instead of
     * reading the field, so an overriding proxy decides where the value is kept.
     */
    public int getHeadwearId() {
        return realmGet$headwearId();
    }

    public void setHeadwearId(int headwearId) {
        realmSet$headwearId(headwearId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * headwearName is a separate field from name; the two are stored and returned independently,
     * and setting one does not change the other.
     */
    public String getHeadwearName() {
        return realmGet$headwearName();
    }

    public void setHeadwearName(String headwearName) {
        realmSet$headwearName(headwearName);
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public String getEffect() {
        return realmGet$effect();
    }

    public void setEffect(String effect) {
        realmSet$effect(effect);
    }

    public int getPrice() {
        return realmGet$price();
    }

    public void setPrice(int price) {
        realmSet$price(price);
    }

    public int getRenewPrice() {
        return realmGet$renewPrice();
    }

    public void setRenewPrice(int renewPrice) {
        realmSet$renewPrice(renewPrice);
    }

    public int getSeq() {
        return realmGet$seq();
    }

    public void setSeq(int seq) {
        realmSet$seq(seq);
    }

    public int getDays() {
        return realmGet$days();
    }

    public void setDays(int days) {
        realmSet$days(days);
    }

    public int getExpireDays() {
        return realmGet$expireDays();
    }

    public void setExpireDays(int expireDays) {
        realmSet$expireDays(expireDays);
    }

    /**
     * Returns the raw int; STATUS_IN_USED is 1 and STATUS_OUT_OF_DATE is 2, and nothing here
     * rejects other values such as 0.
     */
    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getComeFrom() {
        return realmGet$comeFrom();
    }

    public void setComeFrom(int comeFrom) {
        realmSet$comeFrom(comeFrom);
    }

    public boolean isEnable() {
        return realmGet$enable();
    }

    public void setEnable(boolean enable) {
        realmSet$enable(enable);
    }

    public boolean isUsed() {
        return realmGet$used();
    }

    public void setUsed(boolean used) {
        realmSet$used(used);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(long updateTime) {
        realmSet$updateTime(updateTime);
    }

    public int getTimeInterval() {
        return realmGet$timeInterval();
    }

    public void setTimeInterval(int timeInterval) {
        realmSet$timeInterval(timeInterval);
    }

    /**
     * Values 0 to 4 match the LABEL_TYPE constants; any other int passes through unchanged.
     */
    public int getLabelType() {
        return realmGet$labelType();
    }

    public void setLabelType(int labelType) {
        realmSet$labelType(labelType);
    }

    public String getLimitDesc() {
        return realmGet$limitDesc();
    }

    public void setLimitDesc(String limitDesc) {
        realmSet$limitDesc(limitDesc);
    }

    public int getOriginalPrice() {
        return realmGet$originalPrice();
    }

    public void setOriginalPrice(int originalPrice) {
        realmSet$originalPrice(originalPrice);
    }

    public String getRedirectLink() {
        return realmGet$redirectLink();
    }

    public void setRedirectLink(String redirectLink) {
        realmSet$redirectLink(redirectLink);
    }

    /**
     * The realmGet$ methods implement the proxy interface by returning the backing fields
     * directly; on an unmanaged object these fields are the only storage, so its getters and
     * setters act as plain field access.
     */
    @Override
    public int realmGet$comeFrom() {
        return comeFrom;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$days() {
        return days;
    }

    @Override
    public String realmGet$effect() {
        return effect;
    }

    @Override
    public boolean realmGet$enable() {
        return enable;
    }

    @Override
    public int realmGet$expireDays() {
        return expireDays;
    }

    @Override
    public int realmGet$headwearId() {
        return headwearId;
    }

    @Override
    public String realmGet$headwearName() {
        return headwearName;
    }

    @Override
    public int realmGet$labelType() {
        return labelType;
    }

    @Override
    public String realmGet$limitDesc() {
        return limitDesc;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$originalPrice() {
        return originalPrice;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$redirectLink() {
        return redirectLink;
    }

    @Override
    public int realmGet$renewPrice() {
        return renewPrice;
    }

    @Override
    public int realmGet$seq() {
        return seq;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$timeInterval() {
        return timeInterval;
    }

    @Override
    public long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public boolean realmGet$used() {
        return used;
    }

    /**
     * The realmSet$ methods assign the backing fields with no validation or range checks, so any
     * int, long, boolean or null String is kept as given, including status or labelType values
     * outside the declared constants.
     */
    @Override
    public void realmSet$comeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$days(int days) {
        this.days = days;
    }

    @Override
    public void realmSet$effect(String effect) {
        this.effect = effect;
    }

    @Override
    public void realmSet$enable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$expireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    @Override
    public void realmSet$headwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    @Override
    public void realmSet$headwearName(String headwearName) {
        this.headwearName = headwearName;
    }

    @Override
    public void realmSet$labelType(int labelType) {
        this.labelType = labelType;
    }

    @Override
    public void realmSet$limitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$originalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public void realmSet$price(int price) {
        this.price = price;
    }

    @Override
    public void realmSet$redirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    @Override
    public void realmSet$renewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    @Override
    public void realmSet$seq(int seq) {
        this.seq = seq;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$timeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$used(boolean used) {
        this.used = used;
    }
}
