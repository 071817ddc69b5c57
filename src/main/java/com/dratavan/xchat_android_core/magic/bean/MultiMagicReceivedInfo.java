/*
 * Describes one prop sent from one user to several receivers at once, decoded from JSON by
 * fastjson or Gson under the same keys as MagicReceivedInfo. A list of receiver uids replaces the
 * single receiver id and profile fields. The explosion flag is named needShowExplode but still
 * reads playEffect. Getters and setters store and return values directly.
 */
package com.dratavan.xchat_android_core.magic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import java.io.Serializable;
import java.util.List;

/**
 * 收到的道具（群魔）
 */
public class MultiMagicReceivedInfo extends RoomGiftValue implements Serializable {

    /**
     * 发送人uid
     */
    private long uid;
    /**
     * 发送人头像
     */
    private String avatar;
    /**
     * 发送人昵称
     */
    private String nick;
    /**
     * 接收人uid
     */
    private List<Long> targetUids;
    /**
     * 道具id
     */
    @JSONField(name = "giftMagicId")
    @SerializedName(value = "giftMagicId")
    private int magicId;
    /**
     * 数量
     */
    @JSONField(name = "giftMagicNum")
    @SerializedName(value = "giftMagicNum")
    private int number;
    /**
     * true 代表允许播放爆炸动画，false 代表不允许播放爆炸动画
     */
    @JSONField(name = "playEffect")
    @SerializedName(value = "playEffect")
    private boolean needShowExplode;
    /**
     * 飞行动画
     */
    @JSONField(name = "magicSvgUrl")
    @SerializedName(value = "magicSvgUrl")
    private String pathAnim;

    /**
     * 爆炸动画
     */
    @JSONField(name = "effectSvgUrl")
    @SerializedName(value = "effectSvgUrl")
    private String explodeAnim;
    /**
     * 播放位置
     */
    @JSONField(name = "playPosition")
    @SerializedName(value = "playPosition")
    private int position;

    /**
     * Sender id, a long as in MagicReceivedInfo.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Returns the list held in the field, not a copy, so changes made by the caller show up here.
     * The result is null when neither the JSON nor setTargetUids supplied a list.
     */
    public List<Long> getTargetUids() {
        return targetUids;
    }

    /**
     * Keeps the caller's list reference as is, with no copy and no null or duplicate check.
     */
    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public int getMagicId() {
        return magicId;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    /**
     * Count from giftMagicNum; nothing here relates it to the size of targetUids.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Read from playEffect, the same key as MagicReceivedInfo.needShowExplodeEffect, and false by
     * default.
     */
    public boolean isNeedShowExplode() {
        return needShowExplode;
    }

    public void setNeedShowExplode(boolean needShowExplode) {
        this.needShowExplode = needShowExplode;
    }

    public String getPathAnim() {
        return pathAnim;
    }

    public void setPathAnim(String pathAnim) {
        this.pathAnim = pathAnim;
    }

    public String getExplodeAnim() {
        return explodeAnim;
    }

    public void setExplodeAnim(String explodeAnim) {
        this.explodeAnim = explodeAnim;
    }

    /**
     * A missing playPosition gives 0, matching MagicInfo.POS_NONE.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
