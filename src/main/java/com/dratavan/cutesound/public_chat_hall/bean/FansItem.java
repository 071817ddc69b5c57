package com.dratavan.cutesound.public_chat_hall.bean;

import com.dratavan.xchat_android_core.user.bean.FansInfo;

/**
 * 粉丝数据项
 */
public class FansItem {

    /**
     * 粉丝数据
     */
    private FansInfo fansInfo;

    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * Returns the wrapped FansInfo, which sits beside a selection flag that defaults to false.
     */
    public FansInfo getFansInfo() {
        return fansInfo;
    }

    public void setFansInfo(FansInfo fansInfo) {
        this.fansInfo = fansInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Output is labelled PublicChatHallFansInfo and embeds the wrapped info's own toString text
     * with the flag.
     */
    @Override
    public String toString() {
        return "PublicChatHallFansInfo{" +
                "fansInfo=" + fansInfo +
                ", isSelected=" + isSelected +
                '}';
    }

}
