/*
 * Holds one photo entry, an id and a URL, as a Serializable RealmObject. Its public getters and
 * setters delegate to realmGet$/realmSet$ pairs that use the private fields directly, so a
 * RealmObjectProxy subclass overriding those pairs takes over storage.
 */
package com.dratavan.xchat_android_core.user.bean;

import io.realm.RealmObject;
import io.realm.com_dratavan_xchat_android_core_user_bean_UserPhotoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class UserPhoto extends RealmObject implements com_dratavan_xchat_android_core_user_bean_UserPhotoRealmProxyInterface, Serializable {
    // 照片ID
    private long   pid;
    // 具体照片链接
    private String photoUrl;

    /**
     * Calls realm$injectObjectContext only when this instance is a RealmObjectProxy. No field
     * defaults are set here.
     */
    public UserPhoto() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$pid rather than the field, so a proxy instance reads its stored value.
     */
    public long getPid() {
        return realmGet$pid();
    }

    public void setPid(long pid) {
        realmSet$pid(pid);
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    /**
     * Plain field access that applies only when the instance is not a proxy.
     */
    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public long realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$pid(long pid) {
        this.pid = pid;
    }
}
