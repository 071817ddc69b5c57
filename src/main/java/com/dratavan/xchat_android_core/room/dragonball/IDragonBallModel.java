package com.dratavan.xchat_android_core.room.dragonball;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.DragonBarInfo;

import io.reactivex.y;

/**
 * The no-argument overloads use the current room. The String overloads use the given room uid.
 */
public interface IDragonBallModel extends IModel {
    y<DragonBarInfo> getDragonBar();
    y<DragonBarInfo> getDragonBar(String roomUid);

    y<String> clearDragonBar();
    y<String> clearDragonBar(String roomUid);

}
