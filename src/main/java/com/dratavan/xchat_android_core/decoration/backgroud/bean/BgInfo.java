/*
 * Serializable data holder for one background item and the element type of the background list
 * endpoints. Its fields are public and mirrored by plain getters and setters, so code may read it
 * either way.
 */
package com.dratavan.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;

public class BgInfo implements Serializable {
    public String   name;
    public String   pic;//背景大图
    public int      price/*现价*/;
    public int      originalPrice/*原价*/;
    public int      costPrice;
    public int      comeFrom;
    /**
     * Stored as an int, not a boolean; isEnable returns this raw number, so callers compare it
     * themselves.
     */
    public int      enable/*是否生效*/;
    public String   effect;
    public String   icon;//背景小图
    public String   redirectLink;//跳转链接
    /**
     * BackgroundModel takes backgroundId as a String, so callers convert this int, for example
     * String.valueOf(12) gives "12".
     */
    public int      id;//商品id
    public int      renewPrice;//续费多少钱
    public int      days;//天数
    /**
     * Paired with isUsed and setUsed, and a boolean, in contrast to the int enable flag.
     */
    public boolean  used;//是否在用
    /**
     * No getter exists, so code reads the public field directly; setFree is its only setter.
     */
    public boolean  isFree;//是否免费
    /**
     * Both the RemainingDay and the ExpireDays accessors read and write this one field, so
     * setRemainingDay(3) makes getExpireDays() return 3.
     */
    public int      expireDays;//过期所剩多少天
    public String   limitDesc;//背景限制描述
    public int      labelType;//角标类型
    public int      limitType;//限制类型

    /**
     * 上下架状态
     */
    public int status;

    /**
     * The accessors below only copy values; none validates or converts, so negative prices or days
     * pass through unchanged.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Alias of setExpireDays that writes the same field.
     */
    public void setRemainingDay(int remainingDay) {
        this.expireDays = remainingDay;
    }

    public int getRemainingDay() {
        return expireDays;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    /**
     * Sets the isFree field; the parameter name drops the is prefix, following bean naming for a
     * boolean.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
