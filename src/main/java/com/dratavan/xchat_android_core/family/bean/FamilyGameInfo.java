/*
 * Serializable description of one family game by name, icon and link; Lombok generates accessors.
 */
package com.dratavan.xchat_android_core.family.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyGameInfo implements Serializable {
    private long id;
    private String name;
    private String icon;
    private String link;
}
