/*
 * Declares the team (group chat) operations the app uses. Most methods return an RxJava Single
 * that emits one server result or fails with an error. clearChattingHistory and the four
 * current-team and cache accessors run synchronously instead.
 */
package com.dratavan.xchat_android_core.team.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyRecordsInfo;
import com.dratavan.xchat_android_core.team.bean.RespTeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionInfo;

import io.reactivex.Single;

import java.util.List;

public interface ITeamModel extends IModel {

    /**
     * members holds user ids to add at creation. isVerify sets whether joining needs approval. The
     * Single emits a confirmation text, not the new team.
     */
    Single<String> createTeam(String familyId, String uid, String icon, String name, boolean isVerify, String[] members);

    Single<String> deleteTeam(String chatId, String uid);

    Single<RespTeamMemberInfo> getTeamMemberList(String chatId, String page);

    /**
     * Returns nothing and performs no network request.
     */
    void clearChattingHistory(String sessionId);

    /**
     * The current-team pair and the cache pair below are plain in-memory reads and writes with no
     * server round trip.
     */
    TeamInfo getCurrentTeamInfo();

    void setCurrentTeamInfo(TeamInfo teamInfo);

    TeamInfo getTeamInfoCache(String tid);

    void setTeamInfoCache(String tid, TeamInfo teamInfo);

    Single<List<TeamMemberInfo>> queryErbanNo(String chatId, String erbanNo, int page);

    Single<String> addMemberToTeam(String tid, String[] uids);

    Single<String> quiteTeam(String tid);

    Single<String> muteNotification(String tid, String uid, Boolean ope);

    Single<List<TeamInfo>> queryJoin();

    Single<TeamInfo> updateTeamIcon(String tid, String icon);

    Single<TeamInfo> updateTeamName(String tid, String name);

    Single<TeamInfo> updateTeamJoinAuthMethod(String tid, Boolean isVerify);

    Single<TeamInfo> getTeamInfo(String tid);

    Single<String> muteTeamMember(String tid, String uid, Boolean mute);

    Single<String> setTeamManager(String tid, String uid, boolean isManager);

    Single<String> kickOutTeamMember(String tid, String uid);

    Single<Integer> getTeamMemberCount(String tid);

    Single<TeamTransactionInfo> queryTeamTransactionRecords(String chatId, int page);

    Single<TeamTransactionInfo> searchTeamTransactionRecords(String chatId, String erbanNo, int page);

    Single<LuckyMoneyInfo> sendLuckyMoney(String tid, double amount, int count, String message);

    /**
     * Emits the whole ServiceResult, so the caller checks its success and message itself.
     */
    Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String redPacketId);

    Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String redPacketId);
}
