/*
 * Wraps the faces received in a room so they can be sent as one event. It keeps the list reference
 * it is given, so later changes to that list show through this event.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.List;

/**
 * 房间内收到表情时的通知事件
 *
 */
public class ReceiveFaceEvent {
    private List<FaceReceiveInfo> faceReceiveInfos;

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    public ReceiveFaceEvent(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    @Override
    public String toString() {
        return "ReceiveFaceEvent(faceReceiveInfos=" + this.getFaceReceiveInfos() + ")";
    }

    /**
     * Two events are equal when their lists are equal, or when both lists are null. canEqual lets
     * a subclass that overrides it refuse equality with this class.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReceiveFaceEvent)) return false;
        final ReceiveFaceEvent other = (ReceiveFaceEvent) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$faceReceiveInfos = this.getFaceReceiveInfos();
        final Object other$faceReceiveInfos = other.getFaceReceiveInfos();
        if (this$faceReceiveInfos == null ? other$faceReceiveInfos != null : !this$faceReceiveInfos.equals(other$faceReceiveInfos))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ReceiveFaceEvent;
    }

    @Override
    public int hashCode() {
        // With a null list this gives 1 * 59 + 43 = 102. Otherwise it is 59 plus the list's own
        // hash.
        final int PRIME = 59;
        int result = 1;
        final Object $faceReceiveInfos = this.getFaceReceiveInfos();
        result = result * PRIME + ($faceReceiveInfos == null ? 43 : $faceReceiveInfos.hashCode());
        return result;
    }
}
