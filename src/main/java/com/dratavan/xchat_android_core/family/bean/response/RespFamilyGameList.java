/*
 * Carries a list of FamilyGameInfo entries under games, with Lombok-generated accessors.
 */
package com.dratavan.xchat_android_core.family.bean.response;

import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;

import java.util.List;

import lombok.Data;

@Data
public class RespFamilyGameList {

    private List<FamilyGameInfo> games;
}
