/*
 * Holds a family ranking page: an int count and a list of RankingFamilyInfo entries, plus two
 * week-type constants.
 */
package com.dratavan.xchat_android_core.family.bean.response;

import java.util.List;

@lombok.Data
public class RespFamilyRankList {
    //type 1 代表上周，2代表本周
    public static final int TYPE_LAST_WEEK = 1;
    public static final int TYPE_THIS_WEEK = 2;

    private int count;
    private List<RankingFamilyInfo> familys;

}
