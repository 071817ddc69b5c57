/*
 * Keeps the signed-in user's own family and the family customer-service info in memory, as one
 * instance per process, and wraps the family HTTP endpoints as RxJava Singles. Login events from
 * EventBus and FamilyMineEvent messages from RxBus start a server sync. The sync asks for the
 * user's family id, then fetches that family's detail and caches it. Logout clears the cached
 * family. Most replacements of the cache go through setMyFamily, which broadcasts
 * FamilyUpdateEvent. Most network calls first read the current uid from AuthModel and return an
 * error Single when it is not positive. Calls that move family currency post
 * FamilyCurrencyUpdateEvent.
 */
package com.dratavan.xchat_android_core.family.model;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyGameList;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.dratavan.xchat_android_core.family.event.FamilyCurrencyUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyMineEvent;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.bus.RxBusHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FamilyModel extends BaseModel implements IFamilyModel {

    /**
     * Created once in the constructor, and every request in this class goes through it; the nested
     * Api interface declares the endpoints.
     */
    private final Api api;
    //家族信息
    private FamilyInfo myFamily;
    /**
     * Created in registerFamilyEvent and handed to RxBusHelper.subscribe, so it holds the
     * FamilyMineEvent subscription for as long as the singleton lives.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Filled by the first successful loadFamilyCustomServiceInfo and then served from memory;
     * onLogoutEvent does not clear it, so it survives a user switch within one process.
     */
    private FamilyCustomServiceInfo customServiceInfo;

    /**
     * The api field is assigned before EventBus registration and the RxBus subscription, because
     * the login and family-event handlers call syncMyFamilyFromServer, which needs api. The
     * constructor is private, so the holder below creates the only instance.
     */
    private FamilyModel() {
        api = HttpServiceFactory.create(Api.class);
        EventBus.getDefault().register(this);
        registerFamilyEvent();
    }

    /**
     * Initialization-on-demand holder: the JVM initialises this nested class, and so builds the
     * model, on the first Instance() call, and class initialisation is thread-safe.
     */
    private static class SingletonHolder {
        private static FamilyModel instance = new FamilyModel();
    }

    /**
     * Callers get the interface type, so methods not declared on IFamilyModel are reachable only
     * through a cast.
     */
    public static IFamilyModel Instance() {
        return FamilyModel.SingletonHolder.instance;
    }

    /**
     * Null before the first sync completes, after logout, after exitFamily, and when the server
     * reports no family for the user.
     */
    @Nullable
    @Override
    public FamilyInfo getMyFamily() {
        return myFamily;
    }

    /**
     * Each call posts FamilyUpdateEvent on RxBus with the new value, null included, so listeners
     * see logout and exit as a null family.
     */
    private void setMyFamily(FamilyInfo myFamily) {
        this.myFamily = myFamily;
        RxBusHelper.post(new FamilyUpdateEvent(this.myFamily));
    }

    /**
     * Adopts a fetched family as the cached one when its id matches the current cache, or when the
     * server marks the user as inside it. No event is posted here, unlike setMyFamily. Example:
     * with id "A" cached, a fetched "A" replaces the cache, while a fetched "B" with another enter
     * status is ignored. Null input does nothing.
     */
    private void sameAsMyFamily(FamilyInfo familyInfo){
        if(familyInfo == null){
            return;
        }
        if((myFamily != null && myFamily.getFamilyId().equals(familyInfo.getFamilyId())) ||
                familyInfo.getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY){
            myFamily = familyInfo;
        }
    }

    @Nullable
    @Override
    public FamilyCustomServiceInfo getCustomServiceInfo() {
        return customServiceInfo;
    }

    /**
     * Runs on the main thread. Both Singles are subscribed with no callbacks, so their only
     * effects are the cache writes inside the chains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        Logger.i("FamilyModel", "用户登录成功后....");
        syncMyFamilyFromServer().subscribe();
        // The custom-service info is loaded at most once while the cache is set, not on every
        // login.
        if (getCustomServiceInfo() == null) {
            loadFamilyCustomServiceInfo().subscribe();
        }
    }

    /**
     * Only the family cache is cleared; customServiceInfo is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        Logger.i("FamilyModel", "用户登出成功后....");
        setMyFamily(null);
    }

    /** 注册家族相关消息事件 */
    private void registerFamilyEvent() {
        mCompositeDisposable = new CompositeDisposable();
        RxBusHelper.subscribe(FamilyMineEvent.class, mCompositeDisposable, new Consumer<FamilyMineEvent>() {
            @Override
            public void accept(FamilyMineEvent familyMineEvent) throws Exception {
                // Every FamilyMineEvent triggers a full resync, whatever its type; only the
                // currency notification below depends on the type.
                syncMyFamilyFromServer().subscribe();
                // these event types change the family currency
                if (familyMineEvent.getType() == 11
                        || familyMineEvent.getType() == 12
                        || familyMineEvent.getType() == 9
                        || familyMineEvent.getType() == 10) {
                    RxBusHelper.post(new FamilyCurrencyUpdateEvent());
                }
            }
        });
    }

    /**
     * With no uid the Single succeeds with a message string instead of failing, so fire-and-forget
     * callers such as onLoginEvent see no error. Otherwise it takes two requests: userFamily
     * returns the user's family, then detail is loaded by that id. The final step caches the
     * family only when its id is non-null, and clears the cache otherwise.
     */
    @Override
    public Single<String> syncMyFamilyFromServer() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.just("没有UID");
        }
        return api.loadFamilyIdByUid(String.valueOf(uid))
                .compose(new Transformer<ServiceResult<FamilyInfo>>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(ServiceResult<FamilyInfo> familyInfoServiceResult) throws Exception {
                        // A server-reported failure becomes an error carrying the server message,
                        // and the detail request is skipped.
                        if (familyInfoServiceResult.isSuccess()) {
                            FamilyInfo familyInfo = familyInfoServiceResult.getData();
                            if (familyInfo == null) {
                                // A Single cannot emit null, so an absent family is passed on as
                                // an empty FamilyInfo. The next step then decides by its familyId.
                                return Single.just(new FamilyInfo());
                            }
                            // loadFamilyHomeInfo may already write the cache through
                            // sameAsMyFamily; the next step then sets it again through setMyFamily
                            // so that the update event is posted.
                            return loadFamilyHomeInfo(familyInfo.getFamilyId());
                        } else {
                            return Single.error(new Throwable(familyInfoServiceResult.getMessage()));
                        }
                    }
                })
                .flatMap(new Function<FamilyInfo, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(FamilyInfo familyInfo) throws Exception {
                        // This null check is the only point where the sync decides between caching
                        // a family and clearing the cache.
                        if (familyInfo.getFamilyId() != null) {
                            setMyFamily(familyInfo);
                        } else {
                            setMyFamily(null);
                        }
                        return Single.just("同步成功");
                    }
                });
    }

    @Override
    public Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo() {
        // A cache hit returns at once, even when no uid is signed in.
        if (customServiceInfo != null) {
            return Single.just(customServiceInfo);
        }
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }

        // This chain composes RxHelper.handleSchedulers rather than Transformer and unwraps the
        // ServiceResult itself.
        return api.loadFamilyCustomServiceInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<FamilyCustomServiceInfo>, SingleSource<FamilyCustomServiceInfo>>() {
                    @Override
                    public SingleSource<FamilyCustomServiceInfo> apply(ServiceResult<FamilyCustomServiceInfo> familyCustomerServiceInfoServiceResult) throws Exception {
                        if (familyCustomerServiceInfoServiceResult.isSuccess()) {
                            // The cache is written inside the chain, so later calls, and the null
                            // check in onLoginEvent, skip the request.
                            customServiceInfo = familyCustomerServiceInfoServiceResult.getData();
                            return Single.just(customServiceInfo);
                        } else {
                            return Single.error(new Throwable(familyCustomerServiceInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<FamilyInfo> refreshFamilyCurrencyAmount() {
        // Fetching the bill summary writes its total amount into the cached family and broadcasts
        // it. This method then emits that cached family, or an error when the user has none. The
        // summary value itself is discarded.
        return loadFamilyBillSummary().flatMap(new Function<FamilyMoneyManagementInfo, SingleSource<FamilyInfo>>() {
            @Override
            public SingleSource<FamilyInfo> apply(FamilyMoneyManagementInfo familyMoneyManagementInfo) throws Exception {
                if (myFamily != null) {
                    return Single.just(myFamily);
                }
                return Single.error(new Throwable("没有家族."));
            }
        });
    }

    @Override
    public Single<String> exitFamily() {
        // Requires a cached family, because its id is the family to leave; call
        // syncMyFamilyFromServer first if the cache may be empty.
        if (myFamily == null) {
            return Single.error(new Throwable("没加入家族中..."));
        }
        final long uid = AuthModel.get().getCurrentUid();
        if (uid == 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // The family/quit path has no leading slash, so Retrofit resolves it relative to the base
        // URL path. The other paths start with "/" and resolve from the host root.
        return api.exitFamily(myFamily.getFamilyId(), String.valueOf(uid))
                .compose(new Transformer<ServiceResult<String>>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            // On success the cache is cleared and FamilyUpdateEvent(null) is
                            // posted before the result is emitted.
                            setMyFamily(null);
                            // The profile fetch is started and not awaited: the returned Single
                            // emits its message without waiting for familyId to be set to "0" on
                            // the fetched UserInfo.
                            UserModel.get().getUserInfo(uid, false)
                                    .subscribe(new BiConsumer<UserInfo, Throwable>() {
                                        @Override
                                        public void accept(UserInfo userInfo, Throwable throwable) throws Exception {
                                            if (throwable != null) {
                                                Logger.e("获取用户信息出错了.." );
                                            } else
                                                userInfo.setFamilyId("0");
                                        }
                                    });
                            return Single.just("已退出家族");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<FamilyPlazaInfo> loadFamilyPlaza() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // No unwrapping inside the chain; handleBeanData and Transformer are composed in that
        // order onto the raw response.
        return api.loadFamilyPlaza(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<FamilyPlazaInfo>());
    }

    @Override
    public Single<RespFamily> searchFamilyInfos(String key, int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // Page size is fixed at 15 here and in loadFamilyInfoList; page is sent as its decimal
        // string, for example page 2 becomes "2".
        return api.searchFamilyInfos(String.valueOf(uid), key, String.valueOf(page), String.valueOf(15))
                .flatMap(new Function<ServiceResult<RespFamily>, SingleSource<RespFamily>>() {
                    @Override
                    public SingleSource<RespFamily> apply(ServiceResult<RespFamily> respFamilyServiceResult) throws Exception {
                        // Unwrapped by hand, so a failure reaches the subscriber as an error
                        // carrying the server message.
                        if (respFamilyServiceResult.isSuccess()) {
                            return Single.just(respFamilyServiceResult.getData());
                        } else {
                            return Single.error(new Throwable(respFamilyServiceResult.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<RespFamily>());
    }

    @Override
    public Single<RespFamily> loadFamilyInfoList(int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // Same fixed page size of 15 as the search; unwrapping is left to handleBeanData.
        return api.loadFamilyInfoList(String.valueOf(uid), String.valueOf(page), String.valueOf(15))
                .compose(RxHelper.<RespFamily>handleBeanData())
                .compose(new Transformer<RespFamily>());
    }

    @Override
    public Single<FamilyInfo> loadFamilyHomeInfo(String familyId) {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("获取不到用户信息"));
        }

        // Used both by syncMyFamilyFromServer and by callers that open any family's page. Each
        // successful result passes through sameAsMyFamily, so viewing one's own family also
        // refreshes the cache, without an event.
        return api.loadFamilyHomeInfo(familyId, String.valueOf(uid))
                .compose(new Transformer<ServiceResult<FamilyInfo>>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(ServiceResult<FamilyInfo> familyInfoServiceResult) throws Exception {
                        if (familyInfoServiceResult.isSuccess()) {
                            // getData may be null here: sameAsMyFamily ignores null, but
                            // Single.just on the next line needs a non-null value.
                            sameAsMyFamily(familyInfoServiceResult.getData());
                            return Single.just(familyInfoServiceResult.getData());
                        } else {
                            return Single.error(new Exception(familyInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<String> applyJoinFamily(String familyId, String content) {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }

        return api.applyJoinFamily(familyId, String.valueOf(uid), content)
                .compose(new Transformer<ServiceResult<Void>>())
                .flatMap(new Function<ServiceResult<Void>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Void> voidServiceResult) throws Exception {
                        if (voidServiceResult.isSuccess()) {
                            // On success the server's message itself is emitted, not a fixed
                            // string.
                            return Single.just(voidServiceResult.getMessage());
                        } else {
                            return Single.error(new Exception(voidServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<String> kickOutFamily(String targetId) {
        // The boxed Long is unboxed for the comparison and again by String.valueOf.
        Long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没找到uid"));
        }
        return api.kickOutFamily(String.valueOf(uid), targetId)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("踢出成功");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<String>());
    }

    @Override
    public Single<String> modifyFamilyInfo(String familyId, String familyName, String inputfile, final String verifyType) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("获取不到 uid"));
        }

        // The three edit fields are optional: an empty verifyType, familyName or inputfile leaves
        // that field as it was in the cached family.
        return api.modifyFamilyInfo(String.valueOf(uid), familyId, familyName, inputfile, verifyType)
                .compose(new Transformer<ServiceResult<FamilyInfo>>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<FamilyInfo> familyInfoServiceResult) throws Exception {
                        if (familyInfoServiceResult.isSuccess()) {
                            // Only fields the request set are copied from the response into the
                            // cached family. This relies on a cached family being present, so the
                            // user must be synced into a family before editing it.
                            if (!TextUtils.isEmpty(verifyType)) {
                                myFamily.setVerifyType(familyInfoServiceResult.getData().getVerifyType());
                            }
                            if (!TextUtils.isEmpty(familyName)) {
                                myFamily.setFamilyName(familyInfoServiceResult.getData().getFamilyName());
                            }
                            if (!TextUtils.isEmpty(inputfile)) {
                                myFamily.setFamilyIcon(familyInfoServiceResult.getData().getFamilyIcon());
                            }
                            // The cached object was changed in place above; setMyFamily is called
                            // again with the same reference only to broadcast FamilyUpdateEvent.
                            setMyFamily(myFamily);
                            return Single.just("修改成功");
                        } else {
                            return Single.error(new Throwable(familyInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<FamilyMoneyManagementInfo> loadFamilyBillSummary() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // The current user's uid is sent as targetUid, so this summarises the caller's own family
        // bill.
        return api.loadFamilyBillSummary(String.valueOf(uid))
                .compose(new Transformer<ServiceResult<FamilyMoneyManagementInfo>>())
                .flatMap(new Function<ServiceResult<FamilyMoneyManagementInfo>, SingleSource<FamilyMoneyManagementInfo>>() {
                    @Override
                    public SingleSource<FamilyMoneyManagementInfo> apply(ServiceResult<FamilyMoneyManagementInfo> familyMoneyManagementInfoServiceResult) throws Exception {
                        if (familyMoneyManagementInfoServiceResult.isSuccess()) {
                            FamilyMoneyManagementInfo data = familyMoneyManagementInfoServiceResult.getData();
                            // The summary's total amount becomes the cached family's money, and
                            // listeners get a FamilyUpdateEvent. With no cached family, the
                            // summary is still emitted and no event is posted.
                            if (myFamily != null) {
                                myFamily.setFamilyMoney(data.getTotalAmount());
                                setMyFamily(myFamily);
                            }
                            return Single.just(data);
                        } else {
                            return Single.error(new Throwable(familyMoneyManagementInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<RespFamilymember> loadFamilyMemberList(String familyId, String page, String pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Page and page size are passed as the caller's strings, without checks.
        return api.loadFamilyMemberList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.<RespFamilymember>handleBeanData())
                .compose(new Transformer<RespFamilymember>());
    }

    @Override
    public Single<RespFamilymember> searchFamilyMemberList(String familyId, String page, String pageSize, String key) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Same as the member list, plus a search key; the result type is the same member response.
        return api.searchFamilyMemberList(String.valueOf(uid), familyId, page, pageSize, key)
                .compose(RxHelper.<RespFamilymember>handleBeanData())
                .compose(new Transformer<RespFamilymember>());
    }

    @Override
    public Single<String> joinFamilyGroup(String chatId, String message) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // The caller gives the chat id; on success a fixed message is emitted instead of the
        // server's.
        return api.joinFamilyGroup(chatId, String.valueOf(uid), message)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("加入群聊成功");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<String>());
    }

    @Override
    public Single<String> transferCurrency(String targetUid, double amount) {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // The amount goes out as a double query parameter. On success FamilyCurrencyUpdateEvent is
        // posted before the server message is emitted, so listeners can reload balances.
        return api.transferCurrency(String.valueOf(uid), targetUid, amount)
                .compose(new Transformer<ServiceResult<String>>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            RxBusHelper.post(new FamilyCurrencyUpdateEvent());
                            return Single.just(stringServiceResult.getMessage());
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<String> contributeCurrency(double amount) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Same flow as transferCurrency but with no target. A fixed success message is emitted,
        // and the currency update event is posted first.
        return api.contributeCurrency(String.valueOf(uid), amount)
                .compose(new Transformer<ServiceResult<String>>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            RxBusHelper.post(new FamilyCurrencyUpdateEvent());
                            return Single.just("贡献成功!");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<RespFamilymember> getNotInTeamMember(String targetId, String key, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // targetId is sent under the query name "tid"; page and pageSize go out as ints, unlike
        // the string paging parameters of the member list.
        return api.getNotInTeamMember(String.valueOf(uid), targetId, key, page, pageSize)
                .compose(RxHelper.<RespFamilymember>handleBeanData())
                .compose(new Transformer<RespFamilymember>());
    }

    @Override
    public Single<String> inviteIntoFamily(String targetId) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // No flatMap here; converting the ServiceResult into the emitted String is left to
        // handleStringData.
        return api.inviteIntoFamily(String.valueOf(uid), targetId)
                .compose(new Transformer<ServiceResult<String>>())
                .compose(RxHelper.<String>handleStringData());
    }

    /**
     * Unlike most calls, uid comes from the caller rather than AuthModel, and the raw
     * ServiceResult is emitted, so the caller must check isSuccess itself.
     */
    public Single<ServiceResult<String>> inviteIntoFamilyAccept(String uid, String inviteId, int type) {
        return api.inviteIntoFamilyAccept(uid, inviteId, type).compose(new Transformer<ServiceResult<String>>());
    }

    @Override
    public Single<FamilyInfo> loadFamilySimpleInfo(String familyId) {
        // Needs no signed-in user. This is the only call here that composes both handleBeanData
        // and handleSchedulers.
        return api.loadFamilySimpleInfo(familyId)
                .compose(RxHelper.<FamilyInfo>handleBeanData())
                .compose(RxHelper.<FamilyInfo>handleSchedulers());
    }

    /**
     * Unwraps the same userFamily endpoint to a bare FamilyInfo. syncMyFamilyFromServer calls the
     * endpoint directly instead, because it must tell a missing family apart from a failure.
     */
    private Single<FamilyInfo> loadFamilyIdByUid(String uid) {
        return api.loadFamilyIdByUid(uid)
                .compose(RxHelper.<FamilyInfo>handleBeanData())
                .compose(new Transformer<FamilyInfo>());
    }

    @Override
    public Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // After unwrapping, only the games list of the response is emitted.
        return api.loadFamilyGameList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.<RespFamilyGameList>handleBeanData())
                .compose(new Transformer<RespFamilyGameList>())
                .flatMap(new Function<RespFamilyGameList, SingleSource<List<FamilyGameInfo>>>() {
                    @Override
                    public SingleSource<List<FamilyGameInfo>> apply(RespFamilyGameList respFamilyGameList) throws Exception {
                        return Single.just(respFamilyGameList.getGames());
                    }
                });
    }

    @Override
    public Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String targetUid, String page, String pageSize, String time) {
        // No uid check: the member is named by targetUid, and the time filter is passed through as
        // a string.
        return api.loadFamilyMemberBillRecordList(targetUid, page, pageSize, time)
                .compose(RxHelper.<TradeMoneyRecord>handleBeanData())
                .compose(new Transformer<TradeMoneyRecord>());
    }

    @Override
    public Single<RespFamilyRankList> loadFamilyRankingList(int type, String page, String pageSize) {
        // Needs no signed-in user; type is passed through unchanged as an int.
        return api.loadFamilyRankingList(type, page, pageSize)
                .compose(RxHelper.<RespFamilyRankList>handleBeanData())
                .compose(new Transformer<RespFamilyRankList>());
    }

    /**
     * Retrofit interface built by HttpServiceFactory. Most endpoints send their arguments as query
     * parameters, POSTs included. applyJoinFamily is the one that sends a form body.
     */
    private interface Api {

        @POST("family/quit")
        Single<ServiceResult<String>> exitFamily(@Query("familyId") String familyId, @Query("uid") String uid);

        @POST("/family/apply")
        @FormUrlEncoded
        Single<ServiceResult<Void>> applyJoinFamily(@Field("familyId") String familyId
                , @Field("uid") String uid
                , @Field("content") String content);


        @POST("/family/kick")
        Single<ServiceResult<String>> kickOutFamily(@Query("uid") String uid
                , @Query("targetId") String targetId);

        @POST("/family/modify")
        Single<ServiceResult<FamilyInfo>> modifyFamilyInfo(@Query("uid") String uid
                , @Query("familyId") String familyId
                , @Query("familyName") String familyName
                , @Query("inputfile") String inputfile
                , @Query("verifyType") String verifyType);

        /**
         * The query name is targetUid, although FamilyModel passes the signed-in user's own uid.
         */
        @GET("/family/money/summary")
        Single<ServiceResult<FamilyMoneyManagementInfo>> loadFamilyBillSummary(@Query("targetUid") String targetUid);

        @GET("/family/allFamilymembers")
        Single<ServiceResult<RespFamilymember>> loadFamilyMemberList(@Query("uid") String uid
                , @Query("familyId") String familyId
                , @Query("page") String page
                , @Query("pageSize") String pageSize);

        @GET("/family/member/money/record")
        Single<ServiceResult<TradeMoneyRecord>> loadFamilyMemberBillRecordList(@Query("targetUid") String targetUid,
                                                                               @Query("page") String page,
                                                                               @Query("pageSize") String pageSize,
                                                                               @Query("time") String time);

        @GET("/family/familymember")
        Single<ServiceResult<RespFamilymember>> searchFamilyMemberList(@Query("uid") String uid
                , @Query("familyId") String familyId
                , @Query("page") String page
                , @Query("pageSize") String pageSize
                , @Query("key") String key);

        @GET("/family/family/search")
        Single<ServiceResult<RespFamily>> searchFamilyInfos(@Query("uid") String uid, @Query("key") String key,
                                                            @Query("page") String page,
                                                            @Query("pageSize") String pageSize);

        @POST("/family/group/member/join")
        Single<ServiceResult<String>> joinFamilyGroup(@Query("chatId") String chatId
                , @Query("uid") String uid
                , @Query("message") String message);

        @POST("/family/money/trade")
        Single<ServiceResult<String>> transferCurrency(@Query("uid") String uid
                , @Query("targetUid") String targetUid
                , @Query("amount") double amount);

        @POST("/family/money/donate")
        Single<ServiceResult<String>> contributeCurrency(@Query("uid") String uid, @Query("amount") double amount);

        /**
         * The caller's targetId arrives here as tid.
         */
        @GET("/family/disJoin")
        Single<ServiceResult<RespFamilymember>> getNotInTeamMember(@Query("uid") String uid
                , @Query("tid") String tid, @Query("key") String key
                , @Query("page") int page
                , @Query("pageSize") int pageSize);

        @POST("/family/invite")
        Single<ServiceResult<String>> inviteIntoFamily(@Query("uid") String uid
                , @Query("targetId") String targetId);

        @POST("/family/invitation/accept")
        Single<ServiceResult<String>> inviteIntoFamilyAccept(@Query("uid") String uid, @Query("inviteId") String inviteId, @Query("type") int type);

        @GET("/family/familyInfo")
        Single<ServiceResult<FamilyInfo>> loadFamilySimpleInfo(@Query("familyId") String familyId);

        /**
         * Shared by syncMyFamilyFromServer and loadFamilyIdByUid; the result carries the family
         * whose id is used for the detail request.
         */
        @GET("/family/userFamily")
        Single<ServiceResult<FamilyInfo>> loadFamilyIdByUid(@Query("uid") String uid);

        @GET("/family/game/list")
        Single<ServiceResult<RespFamilyGameList>> loadFamilyGameList(@Query("uid") String uid,
                @Query("familyId") String familyId,
                @Query("page") int page,
                @Query("pageSize") int pageSize);

        @GET("/family/list")
        Single<ServiceResult<RespFamily>> loadFamilyInfoList(@Query("uid") String uid, @Query("page") String page,
                                                             @Query("pageSize") String pageSize);

        /**
         * The uid is sent with the family id, and the response's enter status is what
         * sameAsMyFamily checks.
         */
        @GET("/family/detail")
        Single<ServiceResult<FamilyInfo>> loadFamilyHomeInfo(@Query("familyId") String familyId, @Query("uid") String uid);

        @GET("/family/customservice")
        Single<ServiceResult<FamilyCustomServiceInfo>> loadFamilyCustomServiceInfo(@Query("uid") String uid);

        @GET("/family/square")
        Single<ServiceResult<FamilyPlazaInfo>> loadFamilyPlaza(@Query("uid") String uid);

        @GET("/family/charm/rank")
        Single<ServiceResult<RespFamilyRankList>> loadFamilyRankingList(@Query("type") int type, @Query("page") String page,
                                                                        @Query("pageSize") String pageSize);
    }
}
