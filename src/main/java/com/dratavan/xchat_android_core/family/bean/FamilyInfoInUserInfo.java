/*
 * Holds the family data kept inside a user's stored profile, as a Realm-persisted, serializable
 * bean whose Lombok-generated accessors, equals and hashCode also take in the Realm superclass
 * state.
 */
package com.dratavan.xchat_android_core.family.bean;

import com.google.gson.Gson;

import io.realm.RealmObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 用户已获得的家族信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FamilyInfoInUserInfo extends RealmObject implements Serializable {
    //家族ID
    private String familyId;
    //家族名称
    private String familyName;
    //家族图标
    private String familyIcon;
    //成员数量
    private String memberCount;

    /**
     * Converts by a Gson JSON round trip, so values move by field name; JSON fields FamilyInfo
     * lacks are ignored.
     */
    public FamilyInfo toFamilyInfo() {
        String userInfoJson = new Gson().toJson(this);
        return new Gson().fromJson(userInfoJson, FamilyInfo.class);
    }
}
