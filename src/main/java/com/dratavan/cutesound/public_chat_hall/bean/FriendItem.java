package com.dratavan.cutesound.public_chat_hall.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 好友数据项
 */
public class FriendItem {

    /**
     * 用户数据
     */
    private UserInfo userInfo;

    /**
     * 是否选中
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the wrapped UserInfo, paired with a selection flag that defaults to false.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Printed under the label PublicChatHallFriendInfo, with the wrapped user's own text and the
     * flag.
     */
    @Override
    public String toString() {
        return "PublicChatHallFriendInfo{" +
                "userInfo=" + userInfo +
                ", isSelected=" + isSelected +
                '}';
    }
}
