/*
 * Gives screens team operations as a thin layer over the TeamModel singleton. Every method
 * forwards its arguments unchanged and returns the model's result, so threading, subscription and
 * error handling are left to the model and the caller. Most methods return an RxJava Single;
 * clearChatHistory alone returns void and gives the caller nothing to wait on.
 */
package com.dratavan.cutesound.team.data;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyRecordsInfo;
import com.dratavan.xchat_android_core.team.bean.RespTeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;

import io.reactivex.Single;

import java.util.List;

public class TeamViewModel extends BaseViewModel {

    /**
     * Pages with a nextIndex string rather than the pageNum used by the other paged queries.
     */
    public Single<RespTeamMemberInfo> queryTeamMembers(String teamId, String nextIndex) {
        return TeamModel.get().getTeamMemberList(teamId, nextIndex);
    }

    public Single<String> createTeam(String name,
                                 String avatar,
                                 String teamIntroduction,
                                 String announcement,
                                 boolean authenticationMethod,
                                 String[] accounts) {
        return TeamModel.get().createTeam(name, avatar, teamIntroduction, announcement, authenticationMethod, accounts);
    }

    public Single<String> deleteTeam(String familyId, String uid) {
        return TeamModel.get().deleteTeam(familyId, uid);
    }

    public Single<String> quitTeam(String familyId) {
        return TeamModel.get().quiteTeam(familyId);
    }
    /**
     * Returns nothing, so callers cannot observe completion or failure through this method.
     */
    public void clearChatHistory(String teamId) {
        TeamModel.get().clearChattingHistory(teamId);
    }
    public Single<List<TeamMemberInfo>> queryErbanNo(String familyId, String erbanNo, int pageNum) {
        return TeamModel.get().queryErbanNo(familyId, erbanNo, pageNum);
    }

    /**
     * The uid array is passed as-is, so all uids given in one call reach a single addMemberToTeam
     * call.
     */
    public Single<String> addMembers(String familyId, String[] uid) {
        return TeamModel.get().addMemberToTeam(familyId, uid);
    }
    /**
     * mute is a boxed Boolean and is forwarded without a null check.
     */
    public Single<String> muteNotification(String familyId, String accountId, Boolean mute) {
        return TeamModel.get().muteNotification(familyId, accountId, mute);
    }

    public Single<List<TeamInfo>> queryJoinedTeams() {
        return TeamModel.get().queryJoin();
    }

    public Single<TeamInfo> updateTeamIcon(String familyId, String avatar) {
        return TeamModel.get().updateTeamIcon(familyId, avatar);
    }

    public Single<TeamInfo> updateTeamName(String familyId, String name) {
        return TeamModel.get().updateTeamName(familyId, name);
    }


    /**
     * Takes a boxed Boolean, while createTeam takes its authenticationMethod as a primitive
     * boolean.
     */
    public Single<TeamInfo> updateJoinAuthMethod(String familyId, Boolean authenticationMethod) {
        return TeamModel.get().updateTeamJoinAuthMethod(familyId, authenticationMethod);
    }
    public Single<TeamInfo> getTeamInfo(String familyId) {
        return TeamModel.get().getTeamInfo(familyId);
    }
    /**
     * disable is forwarded as given; TeamMemberListAdapter's type 3 icon reads the member's
     * isDisable flag.
     */
    public Single<String> muteTeamMember(String familyId, String uid, Boolean disable) {
        return TeamModel.get().muteTeamMember(familyId, uid, disable);
    }

    /**
     * setManager tells the model which way to change the member; TeamMemberListAdapter's type 2
     * picks its icon from the member's current role.
     */
    public Single<String> setTeamManager(String familyId, String uid, boolean setManager) {
        return TeamModel.get().setTeamManager(familyId, uid, setManager);
    }
    public Single<String> kickOutTeamMember(String familyId, String uid) {
        return TeamModel.get().kickOutTeamMember(familyId, uid);
    }

    /**
     * Returns the same type as the search below, which adds an erban number to the query.
     */
    public Single<TeamTransactionInfo> queryTeamTransactionRecords(String familyId, int pageNum) {
        return TeamModel.get().queryTeamTransactionRecords(familyId, pageNum);
    }

    public Single<TeamTransactionInfo> searchTeamTransactionRecords(String familyId, String erbanNo, int pageNum) {
        return TeamModel.get().searchTeamTransactionRecords(familyId, erbanNo, pageNum);
    }

    /**
     * totalAmount is a double and neededCount an int, and both are forwarded without checks.
     */
    public Single<LuckyMoneyInfo> sendLuckyMoney(String familyId, double totalAmount, int neededCount, String greeting) {
        return TeamModel.get().sendLuckyMoney(familyId, totalAmount, neededCount, greeting);
    }

    /**
     * Unlike the other calls, the result is wrapped in ServiceResult, so the caller must unwrap it
     * to reach the LuckyMoneyInfo.
     */
    public Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String packetId) {
        return TeamModel.get().receiveLuckyMoney(packetId);
    }

    public Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String receiveId) {
        return TeamModel.get().receiveLuckyMoneyRecords(receiveId);
    }

}
