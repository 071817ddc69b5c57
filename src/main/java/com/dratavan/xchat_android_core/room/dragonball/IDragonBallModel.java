package com.dratavan.xchat_android_core.room.dragonball;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.DragonBarInfo;

import io.reactivex.Single;

/**
 * Generates or clears a room's dragon bar, either for the room the user is in now or for a room
 * uid the caller passes in.
 */
public interface IDragonBallModel extends IModel {
    Single<DragonBarInfo> getDragonBar();
    Single<DragonBarInfo> getDragonBar(String roomUid);

    Single<String> clearDragonBar();
    Single<String> clearDragonBar(String roomUid);

}
