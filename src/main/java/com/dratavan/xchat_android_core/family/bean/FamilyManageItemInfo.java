/*
 * Describes one entry on the family management page: a numeric id, a display name, and a drawable
 * resource id for its picture.
 */
package com.dratavan.xchat_android_core.family.bean;

import android.support.annotation.DrawableRes;

import lombok.Data;

/**
 * 家族管理页面的item信息类
 *<p>
 * 一： 货币
 * 二： 成员
 * 三：设置；
 */
@Data
public class FamilyManageItemInfo {

   /**
    * Identifiers for the currency, member and settings entries, matching the class comment's
    * order.
    */
   public static final transient int ID_FAMILY_MANAGE_CURRENCY = 1;
   public static final transient int ID_FAMILY_MANAGE_MEMBER = 2;
   public static final transient int ID_FAMILY_MANAGE_INFO = 3;


    private int id;
    private String name;
    //图片
    @DrawableRes
    private int img;
}
