/*
 * Plain holder for a boolean isGen flag and a string value, each read and set through accessors
 * with no checks.
 */
package com.dratavan.xchat_android_core.room.bean;

public class DragonBarInfo {

    private boolean isGen;
    private String value;

    public boolean isIsGen() {
        return isGen;
    }

    public void setIsGen(boolean isGen) {
        this.isGen = isGen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
