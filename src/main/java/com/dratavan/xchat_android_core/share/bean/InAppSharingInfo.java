/*
 * Serializable holder for one in-app share: a payload of type T plus title, avatar, action name,
 * and a routing value with an integer routing type. toString, equals and hashCode all read through
 * the getters, so a subclass that overrides a getter changes all three. Equality and hashing cover
 * all six fields, and canEqual lets a subclass refuse to equal a plain instance.
 */
package com.dratavan.xchat_android_core.share.bean;

import java.io.Serializable;

/**
 * <p> 应用内的分享 </p>
 */
public class InAppSharingInfo<T> implements Serializable {

    /**
     * Payload of any type. Java serialization of the holder only succeeds when the object stored
     * here is itself serializable or null.
     */
    private T info;
    private String title;
    private String avatar;
    private String actionName;
    private String routerValue;
    private int routerType;

    @Override
    public String toString() {
        return "InAppSharingInfo(info=" + this.getInfo() + ", title=" + this.getTitle() + ", avatar=" + this.getAvatar() + ", actionName=" + this.getActionName() + ", routerValue=" + this.getRouterValue() + ", routerType=" + this.getRouterType() + ")";
    }

    public T getInfo() {
        return this.info;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getActionName() {
        return this.actionName;
    }

    public String getRouterValue() {
        return this.routerValue;
    }

    public int getRouterType() {
        return this.routerType;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setRouterValue(String routerValue) {
        this.routerValue = routerValue;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    /**
     * Called on the other object inside equals. A subclass that overrides it to reject this class
     * keeps equality symmetric between parent and subclass instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof InAppSharingInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof InAppSharingInfo)) return false;
        final InAppSharingInfo other = (InAppSharingInfo) o;
        // The other side is asked too, so a.equals(b) and b.equals(a) agree when one of them is a
        // subclass with a stricter canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$info = this.getInfo();
        final Object other$info = other.getInfo();
        // Null-safe comparison: two nulls match, but one null against a value does not. The same
        // pattern repeats for each reference field below.
        if (this$info == null ? other$info != null : !this$info.equals(other$info)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
        final Object this$actionName = this.getActionName();
        final Object other$actionName = other.getActionName();
        if (this$actionName == null ? other$actionName != null : !this$actionName.equals(other$actionName))
            return false;
        final Object this$routerValue = this.getRouterValue();
        final Object other$routerValue = other.getRouterValue();
        if (this$routerValue == null ? other$routerValue != null : !this$routerValue.equals(other$routerValue))
            return false;
        if (this.getRouterType() != other.getRouterType()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 for null. For example, a null
        // info gives 1*59+43 = 102, then a null title gives 102*59+43 = 6061. Int overflow wraps
        // silently and never throws.
        final int PRIME = 59;
        int result = 1;
        final Object $info = this.getInfo();
        result = result * PRIME + ($info == null ? 43 : $info.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $actionName = this.getActionName();
        result = result * PRIME + ($actionName == null ? 43 : $actionName.hashCode());
        final Object $routerValue = this.getRouterValue();
        result = result * PRIME + ($routerValue == null ? 43 : $routerValue.hashCode());
        // routerType is added directly, matching the direct != check in equals so that equal
        // objects hash alike.
        result = result * PRIME + this.getRouterType();
        return result;
    }
}
