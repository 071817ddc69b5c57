package com.dratavan.xchat_android_core.level.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 魅力等级升级, the charm counterpart of LevelUpEvent.
 */
@Data
@Accessors(chain = true)
public class CharmLevelUpEvent {
    private String levelName;
}
