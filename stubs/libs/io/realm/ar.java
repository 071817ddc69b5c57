// Stand-in for the interface Realm generates for UserPhoto's fields (its realmGet$/realmSet$ pairs).
package io.realm;

public interface ar {
    String realmGet$photoUrl();
    long realmGet$pid();
    void realmSet$photoUrl(String photoUrl);
    void realmSet$pid(long pid);
}
