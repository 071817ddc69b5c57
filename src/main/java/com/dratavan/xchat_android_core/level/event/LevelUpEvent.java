/*
 * Event object carrying a level name; the setter returns the instance so it can be chained.
 */
package com.dratavan.xchat_android_core.level.event;

public class LevelUpEvent {
    private String levelName;

    public LevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }

    public String getLevelName() {
        return levelName;
    }

}
