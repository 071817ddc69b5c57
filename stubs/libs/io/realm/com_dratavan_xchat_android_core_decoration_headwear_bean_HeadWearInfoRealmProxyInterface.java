// Stand-in for the interface Realm generates for HeadWearInfo's fields (its realmGet$/realmSet$ pairs).
package io.realm;

public interface com_dratavan_xchat_android_core_decoration_headwear_bean_HeadWearInfoRealmProxyInterface {
    int realmGet$comeFrom();
    long realmGet$createTime();
    int realmGet$days();
    String realmGet$effect();
    boolean realmGet$enable();
    int realmGet$expireDays();
    int realmGet$headwearId();
    String realmGet$headwearName();
    int realmGet$labelType();
    String realmGet$limitDesc();
    String realmGet$name();
    int realmGet$originalPrice();
    String realmGet$pic();
    int realmGet$price();
    String realmGet$redirectLink();
    int realmGet$renewPrice();
    int realmGet$seq();
    int realmGet$status();
    int realmGet$timeInterval();
    long realmGet$updateTime();
    boolean realmGet$used();
    void realmSet$comeFrom(int comeFrom);
    void realmSet$createTime(long createTime);
    void realmSet$days(int days);
    void realmSet$effect(String effect);
    void realmSet$enable(boolean enable);
    void realmSet$expireDays(int expireDays);
    void realmSet$headwearId(int headwearId);
    void realmSet$headwearName(String headwearName);
    void realmSet$labelType(int labelType);
    void realmSet$limitDesc(String limitDesc);
    void realmSet$name(String name);
    void realmSet$originalPrice(int originalPrice);
    void realmSet$pic(String pic);
    void realmSet$price(int price);
    void realmSet$redirectLink(String redirectLink);
    void realmSet$renewPrice(int renewPrice);
    void realmSet$seq(int seq);
    void realmSet$status(int status);
    void realmSet$timeInterval(int timeInterval);
    void realmSet$updateTime(long updateTime);
    void realmSet$used(boolean used);
}
