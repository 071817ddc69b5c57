// Stand-in for the IM SDK: an account's profile as the IM server keeps it.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/**
 * A class built from fixed values; the SDK's NimUserInfo is an interface.
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final GenderEnum gender;

    public NimUserInfo(String account, String name, String avatar, GenderEnum gender) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return gender;
    }
}
