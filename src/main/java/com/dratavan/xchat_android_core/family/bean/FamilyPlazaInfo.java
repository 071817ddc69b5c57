/*
 * Groups what the family plaza screen shows: the carousel banners and the family list response.
 */
package com.dratavan.xchat_android_core.family.bean;

import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;

import java.util.List;

import lombok.Data;

@Data
public class FamilyPlazaInfo {

    //家族广场轮播广告
    private List<FindBannerInfo> banners;
    //家族广场家族信息列表
    private RespFamily familys;

}
