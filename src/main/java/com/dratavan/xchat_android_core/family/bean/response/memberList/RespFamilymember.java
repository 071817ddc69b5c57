/*
 * Pairs an int count with a list of FamilyMemberInfo entries under members, with Lombok accessors.
 */
package com.dratavan.xchat_android_core.family.bean.response.memberList;

import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

import java.util.List;

@lombok.Data
public class RespFamilymember {

    private int count;

    private List<FamilyMemberInfo> members;
    
}
