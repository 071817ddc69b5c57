/*
 * Carries a page type and a room's info together as one event. Equality and hashing depend on both
 * fields.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class RoomInfoEvent {
    private int pageType;
    private RoomInfo roomInfo;

    public RoomInfoEvent(int pageType, RoomInfo roomInfo) {
        this.pageType = pageType;
        this.roomInfo = roomInfo;
    }

    public int getPageType() {
        return pageType;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public String toString() {
        return "RoomInfoEvent(pageType=" + this.getPageType() + ", roomInfo=" + this.getRoomInfo() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RoomInfoEvent)) return false;
        final RoomInfoEvent other = (RoomInfoEvent) o;
        if (!other.canEqual((Object) this)) return false;
        // The int is compared before roomInfo, so a mismatch there skips RoomInfo.equals.
        if (this.getPageType() != other.getPageType()) return false;
        final Object this$roomInfo = this.getRoomInfo();
        final Object other$roomInfo = other.getRoomInfo();
        if (this$roomInfo == null ? other$roomInfo != null : !this$roomInfo.equals(other$roomInfo))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RoomInfoEvent;
    }

    /**
     * The hash folds in pageType first and then roomInfo. For pageType 2 and a null roomInfo: (1 *
     * 59 + 2) * 59 + 43 = 61 * 59 + 43 = 3642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getPageType();
        final Object $roomInfo = this.getRoomInfo();
        result = result * PRIME + ($roomInfo == null ? 43 : $roomInfo.hashCode());
        return result;
    }
}
