package com.meizu.cloud.pushsdk.platform.message;

/** Stands in for Meizu push's RegisterStatus. A plain stand-in: nothing here registers for push. */
public class RegisterStatus {

    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
