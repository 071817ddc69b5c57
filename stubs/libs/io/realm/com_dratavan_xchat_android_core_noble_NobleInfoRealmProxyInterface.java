// Stand-in for the interface Realm generates for NobleInfo's fields (its realmGet$/realmSet$ pairs).
package io.realm;

public interface com_dratavan_xchat_android_core_noble_NobleInfoRealmProxyInterface {
    int realmGet$level();
    void realmSet$level(int i);
    String realmGet$badge();
    void realmSet$badge(String s);
    String realmGet$headWear();
    void realmSet$headWear(String s);
    String realmGet$cardBg();
    void realmSet$cardBg(String s);
    String realmGet$zoneBg();
    void realmSet$zoneBg(String s);
    String realmGet$openEffect();
    void realmSet$openEffect(String s);
    String realmGet$banner();
    void realmSet$banner(String s);
    String realmGet$bubble();
    void realmSet$bubble(String s);
    String realmGet$halo();
    void realmSet$halo(String s);
    String realmGet$roomBg();
    void realmSet$roomBg(String s);
    long realmGet$expire();
    void realmSet$expire(long l);
    int realmGet$enterHide();
    void realmSet$enterHide(int i);
    int realmGet$rankHide();
    void realmSet$rankHide(int i);
    int realmGet$goodNum();
    void realmSet$goodNum(int i);
    int realmGet$recomCount();
    void realmSet$recomCount(int i);
    String realmGet$name();
    void realmSet$name(String s);
}
