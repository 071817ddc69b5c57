/*
 * Pairs an int count with a list of FamilyInfo entries. Lombok supplies the accessors.
 */
package com.dratavan.xchat_android_core.family.bean.response.familyPlaza;

import com.dratavan.xchat_android_core.family.bean.FamilyInfo;

import java.util.List;

@lombok.Data
public class RespFamily {

    private int count;
    private List<FamilyInfo> familys;

}
