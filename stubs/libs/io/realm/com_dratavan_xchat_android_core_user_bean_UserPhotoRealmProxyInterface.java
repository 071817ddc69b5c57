// Stand-in for the interface Realm generates for UserPhoto's fields (its realmGet$/realmSet$ pairs).
package io.realm;

public interface com_dratavan_xchat_android_core_user_bean_UserPhotoRealmProxyInterface {
    String realmGet$photoUrl();
    long realmGet$pid();
    void realmSet$photoUrl(String photoUrl);
    void realmSet$pid(long pid);
}
