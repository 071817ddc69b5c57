/*
 * Describes one prop sent from one user to one other user, decoded from JSON by either fastjson or
 * Gson. Each annotated field carries the same key for both libraries, such as giftMagicId for
 * magicId and playEffect for needShowExplodeEffect, while the sender and receiver fields map by
 * their own names. It adds these fields to what RoomGiftValue holds and exposes them through plain
 * getters and setters that store values unchecked. Its animation and position fields read the same
 * JSON keys as the matching fields of MagicInfo.
 */
package com.dratavan.xchat_android_core.magic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import java.io.Serializable;

/**
 * 收到的道具
 */
public class MagicReceivedInfo extends RoomGiftValue implements Serializable {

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
    private long targetUid;
    /**
     * 接收人头像
     */
    private String targetAvatar;
    /**
     * 接收人昵称
     */
    private String targetNick;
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
    private boolean needShowExplodeEffect;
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
     * Receiver id for a single target, where MultiMagicReceivedInfo keeps a list instead.
     */
    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public int getMagicId() {
        return magicId;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    /**
     * Count of props in this send, read from giftMagicNum; nothing limits it to positive values.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Comes from the boolean playEffect key, unlike MagicInfo's byte showExplodeAnim flag, and is
     * false when the key is absent.
     */
    public boolean isNeedShowExplodeEffect() {
        return needShowExplodeEffect;
    }

    public void setNeedShowExplodeEffect(boolean needShowExplodeEffect) {
        this.needShowExplodeEffect = needShowExplodeEffect;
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
     * This field has no initializer, so a missing playPosition yields 0, the same value as
     * MagicInfo.POS_NONE.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
