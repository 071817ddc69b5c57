/*
 * Holds a room's karaoke queue as filled from the getRoomMusic response: the song being sung now
 * and the list of songs users have picked.
 */
package com.dratavan.xchat_android_core.room.ktv.bean;

import java.util.List;

public class RoomMusicInfo {

    /**
     * Stays null unless set, and no default is supplied, so readers must check it before use.
     */
    private MusicInfo singingMusicVo;
    private List<MusicInfo> userChooseMusicVos;

    public MusicInfo getSingingMusicVo() {
        return singingMusicVo;
    }

    public void setSingingMusicVo(MusicInfo singingMusicVo) {
        this.singingMusicVo = singingMusicVo;
    }

    public List<MusicInfo> getUserChooseMusicVos() {
        return userChooseMusicVos;
    }

    public void setUserChooseMusicVos(List<MusicInfo> userChooseMusicVos) {
        this.userChooseMusicVos = userChooseMusicVos;
    }

    @Override
    public String toString() {
        return "RoomMusicInfo{" +
                "singingMusicVo=" + singingMusicVo +
                ", userChooseMusicVos=" + userChooseMusicVos +
                '}';
    }
}
