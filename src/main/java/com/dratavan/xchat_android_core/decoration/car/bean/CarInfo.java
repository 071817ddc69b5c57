/*
 * Holds one purchasable decoration record: id, name, picture, effect, prices, remaining days, gift
 * flag, usage state, status and label. Gson fills it from JSON, Realm can store it, and Java
 * serialization can carry it. The constructor presets sentinel defaults, so fields missing from
 * the input stay recognisable. Equality and hashing use only carId, and toMap copies just the name
 * into a caller-supplied map.
 */
package com.dratavan.xchat_android_core.decoration.car.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * As a RealmObject subclass it can be persisted by Realm, and Realm requires the public
 * no-argument constructor below.
 */
public class CarInfo extends RealmObject implements Serializable {

    /**
     * Values for the status field; since the constructor starts status at STATUS_INVALID (0), a
     * record whose status was never supplied reads as invalid rather than off-shelf.
     */
    public static final int STATUS_INVALID = 0; //状态不合法
    public static final int STATUS_OFF_SHELF = 1; //下架
    public static final int STATUS_OUT_OF_DATE = 2; //无效 即过期 可续费
    public static final int STATUS_USER_CAN_USE = 3; // 可购买 可使用


    /**
     * Values for labelType; TAG_TYPE_EXCLUSIVE (4) is the exclusive label named in the labelType
     * field note.
     */
    public static final int TAG_TYPE_NORMAL = 0;    //普通
    public static final int TAG_TYPE_NEW = 1;   //新
    public static final int TAG_TYPE_DISCOUNT = 2;  //折扣
    public static final int TAG_TYPE_LIMIT = 3; //限量
    public static final int TAG_TYPE_EXCLUSIVE = 4;

    /**
     * The JSON key "id" fills carId, which is also the sole key for equals and hashCode.
     */
    @SerializedName("id")
    private int carId;
    private String name;
    private String pic;     //座驾图片
    /**
     * The JSON key "expireDate" lands here as a day count, not a date; it stays -1 when the key is
     * absent.
     */
    @SerializedName("expireDate")
    private int remainingDay;  //剩余天数，-1为未定义
    /**
     * Also preset to -1 by the constructor, so -1 means not supplied.
     */
    private int days;
    private boolean isGive; //是否赠送
    @SerializedName("effect")
    private String effect;
    private long price;
    /**
     * Only the value 1 counts as in use for isUsing; any other number reads as unused.
     */
    private int using; //使用状态 0-未使用 1-使用中
    private long renewPrice;   //续费价格
    /**
     * status, limitType and expireDays are public and also have setters, so direct field writes
     * and setter calls change the same value.
     */
    public int status;  //1 下架无效 2天数过期可续费 3可购买使用
    public int limitType;
    public int expireDays;
    private int nobleId;
    private String redirectLink; //跳转的链接
    private int labelType; //标签类型（TAG_TYPE_EXCLUSIVE 专属  TAG_TYPE_LIMIT 限量）
    private String limitDesc; // 标签描述
    private int originalPrice; // 原价



    /**
     * Map key under which toMap stores the name.
     */
    public static final String CAR_NAME = "carName";

    /**
     * Gson uses a no-argument constructor when one exists, so these defaults survive for any key
     * the JSON omits.
     */
    public CarInfo() {
        this.remainingDay = -1;
        this.days = -1;
        status = STATUS_INVALID;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setGive(boolean give) {
        this.isGive = give;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setUsing(int using) {
        this.using = using;
    }

    public void setRenewPrice(long renewPrice) {
        this.renewPrice = renewPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCarId() {
        return carId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getEffect() {
        return effect;
    }

    public long getRenewPrice() {
        return renewPrice;
    }

    public long getPrice() {
        return price;
    }

    public boolean isGive() {
        return isGive;
    }

    public int getUsing() {
        return using;
    }

    public int getRemainingDay() {
        return remainingDay;
    }

    public int getDays() {
        return days;
    }

    public int getNobleId() {
        return nobleId;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getLabelType() {
        return labelType;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Compares with exactly 1, so using = 2 would return false.
     */
    public boolean isUsing() {
        return using == 1;
    }

    /**
     * Two records with the same carId are equal even if price, status or days differ, so hashed
     * collections keep only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // CarInfo, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CarInfo carInfo = (CarInfo) o;
        return this.carId == carInfo.carId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so id 7 hashes to 7, consistent with equals.
        return Integer.valueOf(carId).hashCode();
    }

    /**
     * Reads from the car argument, not this; a null car throws NullPointerException. With data
     * null and car name "Sedan", it returns a new map {carName=Sedan}; an existing map is modified
     * in place, replacing any earlier carName entry.
     */
    public Map<String, Object> toMap(Map<String, Object> data, CarInfo car) {
        if (data == null)
            data = new HashMap<>();
        data.put(CAR_NAME, car.getName());
        return data;
    }
}
