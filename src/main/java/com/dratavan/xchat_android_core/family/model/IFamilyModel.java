/*
 * Declares the family feature's operations. Two getters return family and customer service info
 * synchronously. Every other method returns an RxJava Single, which emits one result or an error.
 * The calls cover the user's own family (sync, exit, currency, bills), browsing and searching
 * families, membership (apply, invite, kick, member lists), games and rankings. Some methods take
 * paging as int and others as String, so each caller must match its signature.
 */
package com.dratavan.xchat_android_core.family.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;

import java.util.List;

import io.reactivex.Single;

/**
 * 家族
 */
public interface IFamilyModel extends IModel {

    FamilyInfo getMyFamily();

    FamilyCustomServiceInfo getCustomServiceInfo();

    Single<String> syncMyFamilyFromServer();

    Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo();

    Single<FamilyInfo> refreshFamilyCurrencyAmount();

    Single<String> exitFamily();

    Single<FamilyPlazaInfo> loadFamilyPlaza();

    Single<RespFamily> searchFamilyInfos(String key, int page);

    Single<RespFamily> loadFamilyInfoList(int page);

    Single<FamilyInfo> loadFamilyHomeInfo(String familyId);

    Single<String> applyJoinFamily(String familyId, String content);

    Single<String> kickOutFamily(String targetId);

    Single<String> modifyFamilyInfo(String familyId, String familyName, String inputfile, String verifyType);

    Single<FamilyMoneyManagementInfo> loadFamilyBillSummary();

    /**
     * Here page and pageSize are Strings, unlike the int paging of loadFamilyInfoList and
     * getNotInTeamMember.
     */
    Single<RespFamilymember> loadFamilyMemberList(String familyId, String page, String pageSize);

    Single<RespFamilymember> searchFamilyMemberList(String familyId, String page, String pageSize, String key);

    Single<String> joinFamilyGroup(String chatId, String message);

    Single<String> transferCurrency(String targetUid, double amount);

    Single<String> contributeCurrency(double amount);

    /**
     * This method pages with ints, while the other member-list calls take Strings.
     */
    Single<RespFamilymember> getNotInTeamMember(String targetId, String key, int page, int pageSize);

    Single<String> inviteIntoFamily(String targetId);

    Single<FamilyInfo> loadFamilySimpleInfo(String familyId);

    Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int pageSize);

    /**
     * The time filter is passed as a String, and the result groups records by month in
     * TradeMoneyRecord.
     */
    Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String targetUid, String page, String pageSize, String time);

    /**
     * The int type selects the ranking, while page and pageSize are passed as Strings.
     */
    Single<RespFamilyRankList> loadFamilyRankingList(int type, String page, String pageSize);
}
