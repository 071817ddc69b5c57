package com.dratavan.cutesound.public_chat_hall.bean;

import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

/**
 * 关注数据项
 */
public class AttentionItem {

    /**
     * 关注数据
     */
    private AttentionInfo attentionInfo;

    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * Returns the wrapped AttentionInfo, paired with a selection flag that starts false.
     */
    public AttentionInfo getAttentionInfo() {
        return attentionInfo;
    }

    public void setAttentionInfo(AttentionInfo attentionInfo) {
        this.attentionInfo = attentionInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The label printed is PublicChatHallAttentionInfo rather than the class name, followed by the
     * wrapped info's own text and the flag.
     */
    @Override
    public String toString() {
        return "PublicChatHallAttentionInfo{" +
                "attentionInfo=" + attentionInfo +
                ", isSelected=" + isSelected +
                '}';
    }

}
