/*
 * Carries a song request notice as a MusicInfo. parseData maps the whole payload onto MusicInfo
 * with Gson, so the payload's keys must match MusicInfo's field names. packData writes thirteen
 * named keys from MusicInfo's getters.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;

/**
 * 点歌通知
 *
 */
public class MusicInfoAttachment extends CustomAttachment {

    private MusicInfo musicInfo;

    public MusicInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The entire data object is decoded, not a nested key, and the result replaces any earlier
        // musicInfo.
        this.musicInfo = new Gson().fromJson(data.toJSONString(), MusicInfo.class);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        // With no musicInfo set, an empty JSON object is returned instead of failing.
        if (musicInfo != null) {
            jsonObject.put("userNick", musicInfo.getUserNick());
            jsonObject.put("avatar", musicInfo.getAvatar());
            jsonObject.put("cover", musicInfo.getCover());
            jsonObject.put("duration", musicInfo.getDuration());
            jsonObject.put("durationFormat", musicInfo.getDurationFormat());
            jsonObject.put("musicId", musicInfo.getMusicId());
            jsonObject.put("musicName", musicInfo.getMusicName());
            jsonObject.put("musicUrl", musicInfo.getMusicUrl());
            jsonObject.put("operationNick", musicInfo.getOperationNick());
            jsonObject.put("operationUid", musicInfo.getOperationUid());
            jsonObject.put("singer", musicInfo.getSinger());
            jsonObject.put("uid", musicInfo.getUid());
            jsonObject.put("uploader", musicInfo.getUploader());
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Adds the inherited first and second type values to the printed fields.
        return "MusicInfoAttachment{" +
                "musicInfo=" + musicInfo +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
