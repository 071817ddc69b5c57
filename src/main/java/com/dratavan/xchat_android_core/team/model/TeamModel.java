/*
 * Implements the team operations as one process-wide instance that turns each call into a Retrofit
 * request against the family group, member and red packet endpoints. Many methods fill in the
 * signed-in user's uid from AuthModel, run the request on the IO scheduler and deliver the result
 * on the Android main thread. Calls that only report a status are mapped to a fixed confirmation
 * string or an error carrying the server message. Calls that return data unwrap the payload
 * through RxHelper.handleBeanData. Beside the network calls, it keeps in-memory state shared by
 * all callers: the current team and a cache of TeamInfo keyed by team id.
 */
package com.dratavan.xchat_android_core.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyRecordsInfo;
import com.dratavan.xchat_android_core.team.bean.RespTeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TeamModel extends BaseModel implements ITeamModel {

    /**
     * Retrofit proxy for the private Api interface, built once when the singleton is constructed;
     * every request in this class goes through it.
     */
    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Team the UI is currently working with. It is volatile, so a value set on one thread is seen
     * by reads on another. The network methods never fill it in; only setCurrentTeamInfo writes
     * it.
     */
    private volatile TeamInfo currentTeamInfo;

    /**
     * TeamInfo by team id. Hashtable synchronizes each get and put, and it rejects null keys and
     * values with NullPointerException. Entries are only added or replaced, never removed, and no
     * network method here refreshes them.
     */
    private volatile Map<String, TeamInfo> teamInfoMapCache = new Hashtable<>();

    /**
     * Private so that the only instance is the one held by TeamModelHolder.
     */
    private TeamModel() {
    }

    public static ITeamModel get() {
        // Returns the holder's instance, which the JVM builds on first access to TeamModelHolder,
        // so construction is lazy and happens once even with concurrent callers. The static type
        // is ITeamModel, so the public wrapper methods further down need a cast to TeamModel.
        return TeamModelHolder.instance;
    }

    @Override
    public TeamInfo getTeamInfoCache(String tid) {
        // Returns null for a team id that was never stored; a null tid throws NullPointerException
        // from Hashtable.
        return teamInfoMapCache.get(tid);
    }

    @Override
    public void setTeamInfoCache(String tid, TeamInfo teamInfo) {
        // Replaces any earlier entry for the same tid. Passing null for either argument throws
        // NullPointerException rather than clearing the entry.
        teamInfoMapCache.put(tid, teamInfo);
    }

    @Override
    public TeamInfo getCurrentTeamInfo() {
        return this.currentTeamInfo;
    }

    @Override
    public void setCurrentTeamInfo(TeamInfo teamInfo) {
        // Null is accepted and clears the current team.
        this.currentTeamInfo = teamInfo;
    }

    @Override
    public Single<RespTeamMemberInfo> getTeamMemberList(String chatId, String nextPage) {
        // Page size is fixed at ten, and nextPage is passed through unchanged as the page value.
        // handleBeanData unwraps the ServiceResult to its RespTeamMemberInfo payload. subscribeOn
        // runs the request on an IO thread and observeOn delivers the result on the main thread;
        // every reactive method here repeats this pairing.
        return api.queryGroupMember(chatId, nextPage, "10")
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> createTeam(String familyId, String uid, String icon, String name, boolean isVerify, String[] members) {
        // members are sent as one comma-separated list
        StringBuilder memberList = new StringBuilder();
        // Joins the ids without a trailing comma. For example, {"11","22","33"} becomes
        // "11,22,33", a single element stays as it is, and an empty array gives an empty string. A
        // null array throws NullPointerException before any request is made.
        for (int i = 0; i < members.length; ++i) {
            memberList.append(members[i]);
            if (i < members.length - 1) {
                memberList.append(",");
            }
        }
        // The server's ServiceResult only decides success; its data is dropped and the subscriber
        // gets a fixed confirmation string.
        return api.createGroup(familyId, uid, icon, name, isVerify, memberList.toString())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("创建成功。");
                        }
                        // On failure the Single errors with a plain Throwable whose message is the
                        // server's message, so subscribers read getMessage() for the reason.
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> deleteTeam(String chatId, String uid) {
        // Uses the same success mapping as createTeam. Here uid is supplied by the caller, not
        // read from AuthModel.
        return api.removeGroup(chatId, uid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("删除成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> quiteTeam(String chatId) {
        // Leaves as the signed-in user. The uid is read from AuthModel when this method runs, not
        // when the Single is subscribed, so a Single built before an account switch still sends
        // the earlier uid.
        return api.leaveGroup(chatId, String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("推出群组成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void clearChattingHistory(String sessionId) {
        // Local work only, through the NIM message service with the team session type; no request
        // goes to this module's server.
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.Team);
    }

    @Override
    public Single<List<TeamMemberInfo>> queryErbanNo(String chatId, String erbanNo, int page) {
        // The page number is converted to a string. Members matching erbanNo are requested ten per
        // page, with erbanNo sent as the key query value.
        return api.queryGroupMemberByErbanNO(chatId, erbanNo, String.valueOf(page), "10")
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> addMemberToTeam(String tid, String[] uids) {
        // The requester is the signed-in account, and the target uids follow as one list.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // target uids are sent as one comma-separated list
        StringBuilder memberUids = new StringBuilder();
        for (int i = 0; i < uids.length; ++i) {
            memberUids.append(uids[i]);
            if (i < uids.length - 1) {
                memberUids.append(",");
            }
        }
        // With the same join as createTeam, {"5","6"} is sent as targetUids=5,6.
        return api.addSingleMemberToGroup(tid, uid, memberUids.toString())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("添加成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> muteNotification(String tid, String uid, Boolean ope) {
        // ope is a nullable Boolean. Retrofit leaves out a null @Query value, so passing null
        // sends no ope parameter at all.
        return api.optMessageNotify(tid, uid, ope)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("设置成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<TeamInfo>> queryJoin() {
        // These lookups run eagerly. If getMyFamily() returns null, this line throws
        // NullPointerException at call time instead of emitting an error through the Single.
        String familyId = FamilyModel.Instance().getMyFamily().getFamilyId();
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        return api.queryJoin(familyId, uid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamInfo> updateTeamIcon(String tid, String icon) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // One update endpoint serves icon, name and join verification. The two unused fields are
        // null, and Retrofit omits null query values, so only the changed field is sent. The
        // response is the updated TeamInfo.
        return api.updateGroupInfo(tid, uid, icon, null, null)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamInfo> updateTeamName(String tid, String name) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Only name is sent; icon and isVerify are null and therefore omitted.
        return api.updateGroupInfo(tid, uid, null, name, null)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamInfo> updateTeamJoinAuthMethod(String tid, Boolean isVerify) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Only isVerify is sent. A null isVerify would leave all three fields out of the request.
        return api.updateGroupInfo(tid, uid, null, null, isVerify)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamInfo> getTeamInfo(String tid) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Fetched fresh on every call. The result is not written into teamInfoMapCache or
        // currentTeamInfo here, so callers store it themselves if needed.
        return api.getGroupInfo(tid, uid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> muteTeamMember(String tid, String uid, Boolean mute) {
        // senderUid is the acting user; uid is the member whose mute state changes.
        String senderUid = String.valueOf(AuthModel.get().getCurrentUid());
        return api.groupMemberMute(tid, senderUid, uid, mute)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("设置成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> setTeamManager(String tid, String uid, boolean isManager) {
        String senderUid = String.valueOf(AuthModel.get().getCurrentUid());
        // The flag picks one of two endpoints, setManager or cancelManager. Both map success to
        // the same confirmation string and failure to the server message.
        if (isManager) {
            return api.setManager(tid, senderUid, uid)
                    .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                            if (stringServiceResult.isSuccess()) {
                                return Single.just("设置成功。");
                            }
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return api.cancelManager(tid, senderUid, uid)
                    .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                            if (stringServiceResult.isSuccess()) {
                                return Single.just("设置成功。");
                            }
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Single<String> kickOutTeamMember(String tid, String uid) {
        String senderUid = String.valueOf(AuthModel.get().getCurrentUid());
        // Success reports the same confirmation string as the settings calls, not a kick-specific
        // one.
        return api.groupMemberKickOut(tid, senderUid, uid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("设置成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Integer> getTeamMemberCount(String tid) {
        // Emits the bare Integer taken from the wrapped result.
        return api.groupMemberCount(tid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamTransactionInfo> queryTeamTransactionRecords(String chatId, int page) {
        // A null erbanNo is omitted from the query, so this lists all records; the search variant
        // below sends erbanNo to filter them. Page size is ten.
        return api.queryTeamTransactionRecords(chatId, null, page, 10)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<TeamTransactionInfo> searchTeamTransactionRecords(String chatId, String erbanNo, int page) {
        // Uses the same endpoint as queryTeamTransactionRecords, and the chat id goes out as the
        // groupId parameter.
        return api.queryTeamTransactionRecords(chatId, erbanNo, page, 10)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<LuckyMoneyInfo> sendLuckyMoney(String tid, double amount, int count, String message) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // The sender is the signed-in user. amount and count pass through unchecked as query
        // values.
        return api.sendLuckyMoney(uid, tid, amount, count, message)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String redPacketId) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Unlike the other data calls, the ServiceResult is returned whole without handleBeanData,
        // so the subscriber must inspect its success flag and message.
        return api.receiveLuckyMoney(uid, redPacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String redPacketId) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Looks up claim records for the packet on behalf of the signed-in user.
        return api.receiveLuckyMoneyRecord(uid, redPacketId)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The public methods from here to the holder are not part of ITeamModel. Each returns the raw
     * ServiceResult through BaseModel.Transformer, with no success check and without the explicit
     * scheduler pair used above. Here members must already be comma-joined.
     */
    public Single<ServiceResult<String>> createGroup(String familyId, String uid, String icon, String name, boolean isVerify, String members) {
        return api.createGroup(familyId, uid, icon, name, isVerify, members).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> removeGroup(String chatId, String uid) {
        return api.removeGroup(chatId, uid).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<RespTeamMemberInfo>> queryGroupMember(String chatId, String page, String pageSize) {
        return api.queryGroupMember(chatId, page, pageSize).compose(new BaseModel.Transformer());
    }

    /**
     * The primitive boolean is boxed for the Api call, so ope is always sent, unlike the nullable
     * Boolean in muteNotification.
     */
    public Single<ServiceResult<String>> optMessageNotify(String chatId, String uid, boolean ope) {
        return api.optMessageNotify(chatId, uid, ope).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> groupMemberMute(String chatId, String uid, String targetUid, Boolean mute) {
        return api.groupMemberMute(chatId, uid, targetUid, mute).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> groupMemberKickOut(String chatId, String uid, String targetUid) {
        return api.groupMemberKickOut(chatId, uid, targetUid).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> setManager(String chatId, String uid, String targetUid) {
        return api.setManager(chatId, uid, targetUid).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> cancelManager(String chatId, String uid, String targetUid) {
        return api.cancelManager(chatId, uid, targetUid).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<String>> leaveGroup(String chatId, String uid) {
        return api.leaveGroup(chatId, uid).compose(new BaseModel.Transformer());
    }

    /**
     * No ITeamModel method calls this endpoint, so this public method is its only caller.
     */
    public Single<ServiceResult<List<TeamInfo>>> queryFamilyGroups(String familyId, String uid) {
        return api.queryFamilyGroups(familyId, uid).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<List<TeamMemberInfo>>> queryGroupMemberByErbanNO(String chatId, String key, String page, String pageSize) {
        return api.queryGroupMemberByErbanNO(chatId, key, page, pageSize).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<Integer>> groupMemberCount(String chatId) {
        return api.groupMemberCount(chatId).compose(new BaseModel.Transformer());
    }

    public Single<ServiceResult<TeamInfo>> getGroupInfo(String tid, String uid) {
        return api.getGroupInfo(tid, uid).compose(new BaseModel.Transformer());
    }

    /**
     * Holder class: it is loaded, and the instance built, on first use in get().
     */
    private static class TeamModelHolder {
        private static TeamModel instance = new TeamModel();
    }

    /**
     * Retrofit service description. Every argument, on GET and POST alike, travels as a URL query
     * parameter, with no request bodies, and each call yields one ServiceResult.
     */
    private interface Api {

        @POST("/family/group/create")
        Single<ServiceResult<String>> createGroup(@Query("familyId") String familyId, @Query("uid") String uid, @Query("icon") String icon, @Query("name") String name, @Query("isVerify") Boolean isVerify, @Query("members") String members);

        @POST("/family/group/remove")
        Single<ServiceResult<String>> removeGroup(@Query("chatId") String chatId, @Query("uid") String uid);

        @GET("/family/group/member/queryMember")
        Single<ServiceResult<RespTeamMemberInfo>> queryGroupMember(@Query("chatId") String chatId, @Query("page") String page, @Query("pageSize") String pageSize);

        @POST("/family/group/member/count")
        Single<ServiceResult<Integer>> groupMemberCount(@Query("chatId") String chatId);

        /**
         * Sets the notification flag through ope, separate from groupMemberMute, which targets
         * another member through targetUid.
         */
        @POST("/family/group/member/mute")
        Single<ServiceResult<String>> optMessageNotify(@Query("chatId") String chatId, @Query("uid") String uid, @Query("ope") Boolean ope);

        @POST("/family/group/member/disable")
        Single<ServiceResult<String>> groupMemberMute(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid, @Query("mute") Boolean mute);

        @POST("/family/group/member/kick")
        Single<ServiceResult<String>> groupMemberKickOut(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        @POST("/family/group/member/setManager")
        Single<ServiceResult<String>> setManager(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        @POST("/family/group/member/unManager")
        Single<ServiceResult<String>> cancelManager(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        @POST("/family/group/member/leave")
        Single<ServiceResult<String>> leaveGroup(@Query("chatId") String chatId, @Query("uid") String uid);

        @GET("/family/group/query")
        Single<ServiceResult<List<TeamInfo>>> queryFamilyGroups(@Query("familyId") String familyId, @Query("uid") String uid);

        @GET("/family/group/queryJoin")
        Single<ServiceResult<List<TeamInfo>>> queryJoin(@Query("familyId") String familyId, @Query("uid") String uid);

        @GET("/family/group/member/queryByErbanNo")
        Single<ServiceResult<List<TeamMemberInfo>>> queryGroupMemberByErbanNO(@Query("chatId") String chatId, @Query("key") String key, @Query("page") String page, @Query("pageSize") String pageSize);

        /**
         * targetUids takes a comma-joined list of ids.
         */
        @POST("/family/group/member/add")
        Single<ServiceResult<String>> addSingleMemberToGroup(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUids") String targetUids);

        /**
         * Null icon, name or isVerify values are left out of the query string.
         */
        @POST("/family/group/update")
        Single<ServiceResult<TeamInfo>> updateGroupInfo(@Query("chatId") String chatId, @Query("uid") String uid, @Query("icon") String icon, @Query("name") String name, @Query("isVerify") Boolean isVerify);

        /**
         * Keyed by tid, where most group endpoints here take chatId.
         */
        @GET("/family/group/get")
        Single<ServiceResult<TeamInfo>> getGroupInfo(@Query("tid") String tid, @Query("uid") String uid);

        /**
         * The team id goes in as groupId here, and a null erbanNo is dropped from the query.
         */
        @GET("/family/group/money/record/week")
        Single<ServiceResult<TeamTransactionInfo>> queryTeamTransactionRecords(@Query("groupId") String groupId, @Query("erbanNo") String erbanNo, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Sends the acting uid, the team id, the total amount, the packet count and the message as
         * query values.
         */
        @POST("/family/red_packet/dispatch")
        Single<ServiceResult<LuckyMoneyInfo>> sendLuckyMoney(@Query("uid") String uid, @Query("tid") String tid, @Query("amount") double amount, @Query("count") int count, @Query("message") String message);

        @POST("/family/red_packet/claim")
        Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(@Query("uid") String uid, @Query("redPacketId") String redPacketId);

        @GET("/family/red_packet/record")
        Single<ServiceResult<LuckyMoneyRecordsInfo>> receiveLuckyMoneyRecord(@Query("uid") String uid, @Query("redPacketId") String redPacketId);
    }
}
