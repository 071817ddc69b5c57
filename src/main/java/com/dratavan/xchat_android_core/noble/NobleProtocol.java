/*
 * Carries a noble-related message through the shared BaseProtocol wrapper, whose payload is a
 * DataBean. It holds a user's nick, uid and avatar, a room title and roomErbanNo, an int type and
 * a nested NobleInfo.
 */
package com.dratavan.xchat_android_core.noble;

import com.dratavan.xchat_android_core.bean.BaseProtocol;

public class NobleProtocol extends BaseProtocol<NobleProtocol.DataBean> {

    /**
     * Has no mapping annotations, so if it is parsed with Gson the JSON keys must match the field
     * names, such as "nick" and "roomErbanNo". The nested nobleInfo is then read with NobleInfo's
     * own key names and alternates.
     */
    public static class DataBean {

        private String nick;
        private String roomTitle;
        private NobleInfo nobleInfo;
        private int type;
        private long uid;
        private String avatar;
        private long roomErbanNo;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getRoomErbanNo() {
            return roomErbanNo;
        }

        public void setRoomErbanNo(long roomErbanNo) {
            this.roomErbanNo = roomErbanNo;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public NobleInfo getNobleInfo() {
            return nobleInfo;
        }

        public void setNobleInfo(NobleInfo nobleInfo) {
            this.nobleInfo = nobleInfo;
        }

        /**
         * Builds a one-line debug string; null strings print as "null" and nobleInfo prints
         * through its own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "nick='" + nick + '\'' +
                    ", uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", type=" + type +
                    ", roomErbanNo=" + roomErbanNo +
                    ", roomTitle='" + roomTitle + '\'' +
                    ", nobleInfo=" + nobleInfo +
                    '}';
        }
    }
}
