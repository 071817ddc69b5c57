// Stand-in for ShareSDK's PlatformDb: the signed-in account's data. Nobody signs in here, so every
// value is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
