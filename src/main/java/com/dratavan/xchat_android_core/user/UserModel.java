/*
 * Keeps the app's view of user profiles and exposes user-related server calls as RxJava Singles,
 * from a process-wide singleton that listens on EventBus. Profiles fetched from the server are
 * written to an in-memory map and to the user database before listeners are told, so later cache
 * lookups find them. Results reach the UI in two ways: through the returned Single, and through
 * EventBus posts such as the UserInfo itself, OtherUserInfoEvent or the filled LinkedHashMap.
 * Login and logout events drive the currentUserInfo field, which is set only after a successful
 * fetch or update and cleared on logout. Photo, payment password, certification and teenager mode
 * calls all take the uid and ticket from AuthModel at call time.
 */
package com.dratavan.xchat_android_core.user;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.GiftWallListResult;
import com.dratavan.xchat_android_core.bean.response.result.UserListResult;
import com.dratavan.xchat_android_core.bean.response.result.UserResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.bean.CertificationInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.user.event.RequestCurrentUserInfoEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoMapEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateErrorEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.dratavan.xchat_android_library.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implements IUserModel; get() is the only way to obtain an instance, because the constructor is
 * private.
 */
public class UserModel extends BaseModel implements IUserModel {

    /**
     * Holder class: INSTANCE is built the first time get() touches Helper, which is also when the
     * EventBus registration in the constructor takes effect.
     */
    private static final class Helper {
        public final static UserModel INSTANCE = new UserModel();
    }

    /**
     * Returns the one shared instance; every caller sees the same caches and currentUserInfo.
     */
    public static UserModel get() {
        return UserModel.Helper.INSTANCE;
    }

    public static final int TYPE_HOME = 1;//首页
    public static final int TYPE_ATTENTION = 2;//关注页

    private UserModel() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. It reads the uid from AuthModel at event time, so AuthModel must
     * already hold the new login when LoginEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        onLogin(AuthModel.get().getCurrentUid());
    }

    /**
     * Only drops currentUserInfo. mInfoCache, mUserInfoMap and the database keep their entries
     * across logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        onLogout();
    }

    /**
     * Lets other code ask for a refresh by posting an event. The result arrives as a posted
     * UserInfo rather than through this call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCurrentUserInfo(RequestCurrentUserInfoEvent event) {
        updateCurrentUserInfo().subscribe();
    }

    //本地维护user信息
    private UserInfo currentUserInfo;

    /**
     * Memory cache keyed by uid. It is filled only through saveCache and read by
     * getCacheUserInfoByUid and getCacheThenServerUserInfoMapByUidList, while getUserInfo uses the
     * separate mUserInfoMap instead.
     */
    private Map<Long, UserInfo> mInfoCache = new ConcurrentHashMap<>(new HashMap<Long, UserInfo>());

    /**
     * Silently skips entries whose uid is zero or negative or whose info is null, so a bad server
     * record can never overwrite a slot under uid 0.
     */
    private void saveCache(long uid, UserInfo userInfo) {
        if (uid > 0 && userInfo != null) mInfoCache.put(uid, userInfo);
    }

    /**
     * Fire-and-forget refresh for the given uid. Success updates the caches and currentUserInfo
     * and posts the UserInfo.
     */
    public void onLogin(long uid) {
        updateCurrentUserInfo(uid).subscribe();
    }

    /**
     * After this the field stays null until the next successful updateCurrentUserInfo,
     * requestCompleteUserInfo or requestUpdateUserInfo.
     */
    public void onLogout() {
        currentUserInfo = null;
    }

    private interface Api {

        @POST("/photo/v2/upload")
        Single<ServiceResult<String>> addPhoto(@Query("ticket") String ticket, @Query("photoStr") String photoStr, @Query("uid") String uid);

        @POST("/photo/delPhoto")
        Single<ServiceResult<String>> deletePhoto(@Query("ticket") String ticket, @Query("uid") String uid, @Query("pid") String pid);

        /**
         * Shared by updateCurrentUserInfo, requestUserInfo, getUserInfo and the re-read step in
         * requestUpdateUserInfo.
         */
        @GET("/user/get")
        Single<UserResult> requestUserInfo(@Query("uid") String uid);

        @POST("certification/get")
        @FormUrlEncoded
        Single<ServiceResult<CertificationInfo>> getcertification(@Field("uid") long uid, @Field("ticket") String ticket);

        @POST("certification/token")
        @FormUrlEncoded
        Single<ServiceResult<CertificationInfo>> getcertificationToken(@Field("uid") long uid,
                                                                       @Field("username") String username,
                                                                       @Field("identityNumber") String identityNumber,
                                                                       @Field("phone") String phone,
                                                                       @Field("code") String code,
                                                                       @Field("bussType") int bussType);


        @POST("certification/notify")
        @FormUrlEncoded
        Single<ServiceResult<String>> certificationNotify(@Field("uid") long uid,
                                                          @Field("token") String string,
                                                          @Field("statusCode") int statusCode, @Field("ticket") String ticket,
                                                          @Field("bussType") String bussType);
        @POST("user/adolescent/open")
        @FormUrlEncoded
        Single<ServiceResult<String>> openTeenagerMode(@Field("uid") long uid,
                                                       @Field("ticket") String ticket,
                                                       @Field("securityPwd") String securityPwd);

        @POST("user/adolescent/close")
        @FormUrlEncoded
        Single<ServiceResult<String>> closeTeenagerMode(@Field("uid") long uid,
                                                        @Field("ticket") String ticket,
                                                        @Field("securityPwd") String securityPwd);


        @GET("/user/list")
        Single<UserListResult> getUserInfoListUrl(@Query("uids") String uids);

        @GET("/giftwall/get")
        Single<GiftWallListResult> giftWall(@Query("uid") String uid, @Query("orderType") String orderType);

        @GET("user/list/new")
        Single<ServiceResult<List<NewUserInfo>>> getNerUserList(@Query("page") int page,
                                                                @Query("pageSize") int pageSize);

        @GET("/search/user")
        Single<UserResult> searchUserInfo(@Query("key") String key, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

        @GET("/user/recommend/room")
        Single<ServiceResult<UserRecommendRoomInfo>> loadRecommendRoom(@Query("uid") String uid);

        /**
         * One endpoint serves both profile completion and profile editing. Arguments are
         * positional, so each caller passes null for the fields it does not want sent.
         */
        @POST("user/v2/update")
        @FormUrlEncoded
        Single<UserResult> updateUserInfo(@Field("ticket") String ticket, @Field("uid") String uid,
                                          @Field("birth") String birth, @Field("nick") String nick,
                                          @Field("avatar") String avatar, @Field("gender") String gender,
                                          @Field("shareChannel") String shareChannel,
                                          @Field("shareUid") String shareUid,
                                          @Field("roomUid") String roomiduid,
                                          @Field("shareCode") String shareCode,
                                          @Field("signture") String signture,
                                          @Field("userVoice") String voice,
                                          @Field("voiceDura") String voiceDura,
                                          @Field("region") String region,
                                          @Field("userDesc") String userDesc);

        /***************  支付密码相关接口 *****************/
        @POST("purse/payment/passwd/modify")
        Single<ServiceResult<String>> resetPayPwd(@Query("uid") String uid, @Query("oldPasswd") String oldPasswd, @Query("newPasswd") String newPasswd, @Query("ticket") String ticket);

        @POST("user/security/reset")
        @FormUrlEncoded
        Single<ServiceResult<String>> setTeenagerPwd(@Field("uid") long uid, @Field("ticket") String ticket, @Field("securityPwd") String securityPwd);

        @POST("purse/payment/passwd/reset")
        Single<ServiceResult<String>> setPayPwd(@Query("uid") String uid, @Query("newPasswd") String newPasswd, @Query("ticket") String ticket);

        @POST("user/shareCode")
        @FormUrlEncoded
        Single<ServiceResult<String>> getShareCode(@Field("uid") long uid);

        //支付前认证密码验证
        @POST("purse/payment/passwd/check")
        @FormUrlEncoded
        Single<ServiceResult<String>> verifyPaymentPassword(@Field("uid") long uid, @Field("passwd") String passwd);

    }


    /**
     * Built once per instance by HttpServiceFactory and reused for every request below.
     */
    private final Api api = HttpServiceFactory.create(Api.class);
    /**
     * Not final, because getCacheUserInfoByUid re-reads UserDbModel.get() whenever this is null.
     */
    private IUserDbModel userDbCore = UserDbModel.get();

    /**
     * 更新当前用户信息
     *
     * @return
     */
    @Override
    public Single<UserInfo> updateCurrentUserInfo() {
        return updateCurrentUserInfo(AuthModel.get().getCurrentUid());
    }

    /**
     * Validates and stores the profile of the given uid as the logged-in user. A profile without a
     * nick or an avatar fails the Single and asks the UI to complete it.
     */
    private Single<UserInfo> updateCurrentUserInfo(long uid) {

        return api.requestUserInfo(String.valueOf(uid))

                .flatMap((Function<UserResult, SingleSource<?
                        extends UserInfo>>) userResult -> {

                    // All three checks must pass before the data is used. A failed result, or one
                    // without data, falls to the else branch.
                    if (userResult != null &&
                            userResult.isSuccess()
                            && null != userResult.getData()) {
                        UserInfo userInfo = userResult.getData();

                        // An empty nick or avatar counts as an incomplete profile.
                        // NeedCompleteInfoEvent is posted first, and then the Single errors, so
                        // doOnSuccess never stores it as currentUserInfo.
                        if (TextUtils.isEmpty(userInfo.getNick())
                                || TextUtils.isEmpty(userInfo.getAvatar())) {
                            EventBus.getDefault().post(new NeedCompleteInfoEvent());
                            return Single.error(new Throwable("need nick and avatar"));
                        }
                        return Single.just(userResult.getData());
                    } else {
                        // A bad response logs the user out only when nothing is cached yet, for
                        // example on the first fetch after login. A failed refresh for an already
                        // loaded user just errors.
                        if (currentUserInfo == null) {
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                        return Single.error(new Throwable("invalid userInfo"));
                    }

                })
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(currentUserInfo -> {
                    // The lambda parameter has the same name as the field, so this. on the
                    // assignment is what updates the field. Cache and database are written before
                    // the post so subscribers can read them back.
                    saveCache(uid, currentUserInfo);
                    userDbCore.saveDetailUserInfo(currentUserInfo);
                    this.currentUserInfo = currentUserInfo;
                    EventBus.getDefault().post(currentUserInfo);

                });
    }


    @Override
    public Single<UserInfo> searchUserInfo(String keyword, int pageSize, int pageNo) {
        return api.searchUserInfo(keyword, String.valueOf(pageSize), String.valueOf(pageNo))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }


    /**
     * Unlike updateCurrentUserInfo, no nick or avatar check is done here and currentUserInfo is
     * left alone. It is the path getCacheUserInfoByUid uses to fill a cache miss.
     */
    @Override
    public Single<UserInfo> requestUserInfo(final long uid) {
        return api
                .requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Stores by the requested uid rather than userInfo.getUid(), so the cache
                        // slot matches what the caller asked for.
                        saveCache(uid, userInfo);
                        userDbCore.saveDetailUserInfo(userInfo);
                        EventBus.getDefault().post(new OtherUserInfoEvent(userInfo));
                    }
                })
                ;
    }

    //       自定义缓存

    //这个缓存是否需要清空,
    private LongSparseArray<UserInfo> mUserInfoMap = new LongSparseArray<>();

    /**
     * Reads only mUserInfoMap, which only this method fills through addUserInfo, so a uid cached
     * elsewhere still causes one server request here the first time.
     */
    @Override
    public Single<UserInfo> getUserInfo(long uid, boolean refresh) {

        // Rejects zero and negative uids before any cache or network access, and the Single
        // errors.
        if (uid <= 0) {
            return Single.error(new Exception("uid不合法"));
        }
        // indexOfKey tells a stored entry apart from a missing one. The cached object is returned
        // without contacting the server unless refresh is true.
        if (!refresh && mUserInfoMap.indexOfKey(uid) >= 0) {
            return Single.just(mUserInfoMap.get(uid));
        } else {
            // Schedulers are set explicitly here, so the flatMap body, including the EventBus
            // post, runs on the Android main thread.
            return api.requestUserInfo(String.valueOf(uid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap((Function<UserResult, SingleSource<?
                            extends UserInfo>>) user -> {
                        // The body does not check isSuccess. Any response whose data is non-null
                        // is accepted and written to both caches and the database.
                        UserInfo userInfo = user.getData();

                        if (userInfo != null) {
                            saveCache(uid, userInfo);
                            userDbCore.saveDetailUserInfo(userInfo);
                            EventBus.getDefault().post(new OtherUserInfoEvent(userInfo));
                            addUserInfo(userInfo);
                            return Single.just(userInfo);
                        }
                        return Single.error(new Exception("服务器返回的userInfo字段为空"));


                    });


        }
    }

    /**
     * Keys by userInfo.getUid(), not by the requested uid, unlike saveCache in requestUserInfo.
     */
    private void addUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfoMap.put(userInfo.getUid(), userInfo);
    }

    /**
     * Same as getCacheUserInfoByUid(uid, false): a miss starts a background fetch, but the result
     * of this call may still be null.
     */
    @Override
    @Nullable
    public UserInfo getCacheUserInfoByUid(long uid) {
        return getCacheUserInfoByUid(uid, false);
    }

    /**
     * Looks up the owner of the current room in the cache and returns its getErbanNo(), or 0 when
     * the cache has no entry. AvRoomDataManager.get().mCurrentRoomInfo must be non-null, because
     * it is dereferenced directly.
     */
    public long gerCurrentRoomId() {
        long uid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        UserInfo userInfo = getCacheUserInfoByUid(uid);
        return userInfo == null ? 0 : userInfo.getErbanNo();
    }

    /**
     * Looks in memory first, then in the database. The value is returned right away, possibly null
     * or stale, while a missing entry or refresh=true also starts requestUserInfo, which later
     * fills mInfoCache and posts OtherUserInfoEvent.
     */
    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh) {
        if (userDbCore == null) {
            userDbCore = UserDbModel.get();
        }
        if (uid == 0)
            return null;
        // A database hit is returned but not copied into mInfoCache, so the next call reads the
        // database again.
        UserInfo userInfo = mInfoCache.get(uid);
        if (userInfo == null) {
            if (userDbCore == null) {
                userDbCore = UserDbModel.get();
            }
            if (userDbCore == null)
                return null;
            userInfo = userDbCore.queryDetailUserInfo(uid);
        }

        // The request is only subscribed, not awaited. Callers that need the fresh value must
        // listen for OtherUserInfoEvent.
        if (userInfo == null || refresh) {
            requestUserInfo(uid).subscribe();
        }

        return userInfo;
    }

    /**
     * 异步获取uid数组对应的用户信息
     *
     * @param uidListToQuery
     * @param userInfoMap
     */
    @Override
    public void requestUserInfoMapByUidList(@NonNull List<Long> uidListToQuery
            , LinkedHashMap<Long, UserInfo> userInfoMap) {
        // With nothing to fetch, the given map is posted inside a RequestUserInfoMapEvent at once.
        // The later paths in this method post the LinkedHashMap object itself.
        if (uidListToQuery == null || uidListToQuery.size() < 1) {
            EventBus.getDefault().post(new RequestUserInfoMapEvent(userInfoMap));
            return;
        }

        if (null == userInfoMap) {
            userInfoMap = new LinkedHashMap<>(uidListToQuery.size());
        }

        final LinkedHashMap<Long, UserInfo> userInfoLinkedHashMap = userInfoMap;

        int originListsize = uidListToQuery.size();

        final int originSize = originListsize;

        int listsize = uidListToQuery.size();

        // Requests at most 50 uids per call and recurses for the rest. Example with 120 uids:
        // first call sends 50 with 70 left; the recursion on subList(50,120) sends 50 with 20
        // left; the last call sends 20 with 0 left and posts the map.
        int pageSize = 50;
        //一次最多请求50个的用户信息
        if (listsize > pageSize) {
            listsize = pageSize;
        }

        // subList is a view of the caller's list, so that list must not be structurally changed
        // until all pages finish.
        final List<Long> list = uidListToQuery.subList(0, listsize);

        // dealedCount and originSize below are final copies so the async callback can slice off
        // the unsent tail.
        final int queryLeftCount = originListsize - listsize;
        String uids = StringUtils.join(list, ",");
        final int dealedCount = listsize;
        api.getUserInfoListUrl(uids)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeanObserver<List<UserInfo>>() {

                    @Override
                    public void onSuccess(List<UserInfo> infos) {
                        // An empty page ends paging early: the map is posted with whatever earlier
                        // pages and the caller added, and any later pages are not requested.
                        if (infos == null || infos.size() < 1) {
                            EventBus.getDefault().post(userInfoLinkedHashMap);
                            return;
                        }

                        // Each user is cached and saved under its own returned uid. The shared map
                        // accumulates across pages, so every recursive call adds to the same
                        // object.
                        for (UserInfo userInfo : infos) {
                            saveCache(userInfo.getUid(), userInfo);
                            userDbCore.saveDetailUserInfo(userInfo);
                            userInfoLinkedHashMap.put(userInfo.getUid(), userInfo);
                        }
                        //继续获取读取剩余list
                        if (queryLeftCount <= 0) {
                            // Only the final page posts, so subscribers get one post holding every
                            // fetched user plus the entries put in beforehand.
                            EventBus.getDefault().post(userInfoLinkedHashMap);
                        } else {
                            // The recursion reuses the same LinkedHashMap, so the map returned
                            // earlier by getCacheThenServerUserInfoMapByUidList keeps filling in
                            // place.
                            requestUserInfoMapByUidList(uidListToQuery.subList(dealedCount, originSize), userInfoLinkedHashMap);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        // On error the partly filled map is still posted, so listeners waiting for
                        // it are not left hanging.
                        EventBus.getDefault().post(userInfoLinkedHashMap);
                    }
                });
        return;
    }

    /**
     * Same 50-per-page paging as the other overload, but it posts nothing on any path. Results
     * appear only in the passed map, mInfoCache and the database.
     */
    @Override
    public void requestUserInfoMapByUidList(@NonNull List<Long> uidListToQuery, LinkedHashMap<Long, UserInfo> userInfoMap, final int type) {
        if (uidListToQuery == null || uidListToQuery.size() < 1) {
            return;
        }

        if (null == userInfoMap) {
            userInfoMap = new LinkedHashMap<>(uidListToQuery.size());
        }

        final LinkedHashMap<Long, UserInfo> userInfoLinkedHashMap = userInfoMap;

        int originListsize = uidListToQuery.size();

        final int originSize = originListsize;

        int listsize = uidListToQuery.size();

        int pageSize = 50;
        //一次最多请求50个的用户信息
        if (listsize > pageSize) {
            listsize = pageSize;
        }

        final List<Long> list = uidListToQuery.subList(0, listsize);

        final int queryLeftCount = originListsize - listsize;
        String uids = StringUtils.join(list, ",");
        final int dealedCount = listsize;
        api.getUserInfoListUrl(uids)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeanObserver<List<UserInfo>>() {

                    @Override
                    public void onSuccess(List<UserInfo> infos) {
                        // An empty page stops paging here without a post, unlike the other
                        // overload.
                        if (infos == null || infos.size() < 1) {
                            return;
                        }

                        for (UserInfo userInfo : infos) {
                            saveCache(userInfo.getUid(), userInfo);
                            userDbCore.saveDetailUserInfo(userInfo);
                            userInfoLinkedHashMap.put(userInfo.getUid(), userInfo);
                        }
                        //继续获取读取剩余list
                        if (queryLeftCount > 0) {
                            // type is passed unchanged to each recursive page.
                            requestUserInfoMapByUidList(uidListToQuery.subList(dealedCount, originSize), userInfoLinkedHashMap, type);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                    }
                });
        return;
    }


    /**
     * Sends every uid in a single request with no 50-per-page split, and nothing is cached or
     * saved.
     */
    @Override
    public Single<List<UserInfo>> loadUserInfoByUids(List<String> uids) {
        String queryString = StringUtils.join(uids, ",");
        return api.getUserInfoListUrl(queryString)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Returns at once with the users found in memory or the database, in input order. Uids found
     * in neither are fetched in the background into this same returned map, and the map is posted
     * when paging ends.
     */
    @Override
    public LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> uidList) {
        if (uidList == null || uidList.size() < 1) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<Long, UserInfo> userInfoMap = new LinkedHashMap<>();

        Log.d("UserModel", "uidListsize===" + uidList.size());

        //从缓存里面取出所有存在的用户信息
        List<Long> uidListToServer = new ArrayList<>();
        // A uid found in neither memory nor the database goes to the server list. A database hit
        // is used as is and not copied to memory.
        for (int i = 0, size = uidList.size(); i < size; i++) {
            Long uid = uidList.get(i);
            UserInfo cacheUserInfo = mInfoCache.get(uid);

            if (cacheUserInfo == null) {
                cacheUserInfo = userDbCore.queryDetailUserInfo(uid);
            }

            //从缓存拿到用户对应的基本信息
            if (cacheUserInfo != null) {
                userInfoMap.put(uid, cacheUserInfo);
            }

            //缓存没找到对应的用户信息，需要从服务器拉取
            if (cacheUserInfo == null) {
                uidListToServer.add(uid);
            }
        }
        //从服务拉取用户信息
        if (uidListToServer.size() > 0) {
            Log.d("UserModel", "getCacheThenServerUserInfoMapByUidList: 111111111111");
        }
        // Called even when every uid was cached. The empty list then makes it post a
        // RequestUserInfoMapEvent right away.
        requestUserInfoMapByUidList(uidListToServer, userInfoMap);
        return userInfoMap;
    }

    /**
     * 根据用户ID列表，先在内存缓存获取，再在数据库获取，如都没有，则去服务器获取（异步）
     *
     * @param uidList   用户id列表
     * @param type      数据类型
     * @return 当前的用户信息列表
     */
    @Override
    @NonNull
    public LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> uidList, int type) {
        // Same cache-then-server lookup as the overload above, but it hands off to the typed
        // overload, which posts nothing when the missing users arrive.
        if (uidList == null || uidList.size() < 1) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<Long, UserInfo> userInfoMap = new LinkedHashMap<>();

        Log.d("UserModel", "uidListsize===" + uidList.size());

        //从缓存里面取出所有存在的用户信息
        List<Long> uidListToServer = new ArrayList<>();
        for (int i = 0; i < uidList.size(); i++) {
            Long uid = uidList.get(i);
            UserInfo cacheUserInfo = mInfoCache.get(uid);

            if (cacheUserInfo == null) {
                cacheUserInfo = userDbCore.queryDetailUserInfo(uid);
            }

            //从缓存拿到用户对应的基本信息
            if (cacheUserInfo != null) {
                userInfoMap.put(uid, cacheUserInfo);
            }

            //缓存没找到对应的用户信息，需要从服务器拉取
            if (cacheUserInfo == null) {
                uidListToServer.add(uid);
            }
        }
        //从服务拉取用户信息
        if (uidListToServer.size() > 0) {
            Log.d("UserModel", "getCacheThenServerUserInfoMapByUidList: 111111111111");
        }
        // The returned map is the one the background pages write into, so callers that keep it
        // will later see the fetched users.
        requestUserInfoMapByUidList(uidListToServer, userInfoMap, type);
        return userInfoMap;
    }

    /**
     * 返回当前登录的UserInfo
     *
     * @return
     */
    @Override
    @Nullable
    public UserInfo getCacheLoginUserInfo() {
        // Relies on getCacheUserInfoByUid, so a miss returns null now and starts a fetch of the
        // logged-in user.
        long currentUid = AuthModel.get().getCurrentUid();
        return getCacheUserInfoByUid(currentUid);
    }

    /**
     * 完善用户信息
     *
     * @param userInfo
     * @param inviteChannel
     * @param shareUid
     * @param roomUid
     */
    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String inviteChannel, String shareUid, String roomUid) {
        // Passes null for shareCode, which Retrofit then leaves out of the form.
        requestCompleteUserInfo(userInfo, inviteChannel, shareUid, roomUid, null);
    }

    /**
     * Completes a new user's profile. Outcome is reported only by EventBus: the UserInfo plus
     * CurrentUserInfoCompleteEvent on success, or CurrentUserInfoCompleteFailEvent on error.
     */
    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String inviteChannel, String shareUid, String roomUid, String shareCode) {

        if (StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            return;
        }

        // The ticket is read when the request is built. Empty optional strings become null below
        // so Retrofit omits those fields.
        String ticket = AuthModel.get().getTicket();
        String uid = String.valueOf(userInfo.getUid());
        String birth = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf
                (userInfo.getBirthStr());
        String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : String.valueOf(userInfo.getNick());
        String avatar = StringUtils.isEmpty(userInfo.getAvatar()) ? null : String.valueOf(userInfo.getAvatar());
        // A gender of 0 or below is not sent at all.
        String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
        // The parameters are reassigned, so the original inviteChannel and shareUid values are no
        // longer visible after this.
        inviteChannel = StringUtils.isEmpty(inviteChannel) ? null : inviteChannel;
        shareUid = StringUtils.isEmpty(shareUid) ? null : shareUid;

        //房间uid只接受数字
        String roomIdUid = null;
        // roomUid is forwarded only if it is non-empty and all digits: "1024" is sent, "10a4"
        // leaves roomIdUid null so the field is omitted.
        if (!StringUtils.isEmpty(roomUid)) {
            if (isNumeric(roomUid)) {
                roomIdUid = roomUid;
            }
        }

        // The last five nulls leave signture, userVoice, voiceDura, region and userDesc out of the
        // completion request.
        api.updateUserInfo(ticket, uid, birth, nick, avatar, gender, inviteChannel, shareUid, roomIdUid, shareCode,
                null, null, null, null, null)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfo>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(final UserInfo userInfo) {

                        // The server's returned profile, not the caller's input, becomes
                        // currentUserInfo and is cached and saved before the two posts.
                        saveCache(userInfo.getUid(), userInfo);
                        userDbCore.saveDetailUserInfo(userInfo);
                        currentUserInfo = userInfo;
                        EventBus.getDefault().post(userInfo);
                        EventBus.getDefault().post(new CurrentUserInfoCompleteEvent());

                        // After completion, a recommended room is looked up. It is posted only
                        // when its recommendRoomUid is above 0; an error is logged and otherwise
                        // ignored.
                        loadRecommendRoom(String.valueOf(userInfo.getUid()))
                                .subscribe(new BiConsumer<UserRecommendRoomInfo, Throwable>() {
                                    @Override
                                    public void accept(UserRecommendRoomInfo userRecommendRoomInfo, Throwable throwable) throws Exception {
                                        if (null != throwable) {
                                            Logger.e(throwable.getMessage());
                                            return;
                                        }
                                        if (userRecommendRoomInfo.getRecommendRoomUid() > 0) {
                                            EventBus.getDefault().post(userRecommendRoomInfo);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is carried to the UI, so completion failures are
                        // reported only by this event.
                        EventBus.getDefault().post(new CurrentUserInfoCompleteFailEvent(e.getMessage()));
                    }
                });
    }

    /**
     * Matches only strings made of the digits 0 to 9; an empty string also matches, so callers
     * check for emptiness first.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 编辑界面修改的用户信息
     *
     * @param userInfo
     */
    @Override
    public Single<UserInfo> requestUpdateUserInfo(UserInfo userInfo) {

        // Saves an edited profile, then reads the profile back from the server. Both caches and
        // currentUserInfo take that re-read copy, not the update response.
        if (StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            return Single.error(new Throwable("empty uid"));
        }
        String ticket = AuthModel.get().getTicket();
        String uid = String.valueOf(userInfo.getUid());
        String birth = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf
                (userInfo.getBirthStr());
        String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : String.valueOf(userInfo.getNick());
        //签名
        String signture = StringUtils.isEmpty(userInfo.getSignture()) ? null : userInfo.getSignture();
        //语音签名
        String userVoice = StringUtils.isEmpty(userInfo.getUserVoice()) ? null : userInfo.getUserVoice();
        //语音时长
        String voiceDura = userInfo.getVoiceDura() > 0 ? String.valueOf(userInfo.getVoiceDura()) : null;
        String avatar = StringUtils.isEmpty(userInfo.getAvatar()) ? null : String.valueOf(userInfo.getAvatar());
        String region = StringUtils.isEmpty(userInfo.getRegion()) ? null : String.valueOf(userInfo.getRegion());
        //个人描述
        String userDesc = userInfo.getUserDesc();
        String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;

        // Unlike the other fields, userDesc is not turned into null, so an empty description is
        // still sent. The four share and room fields are null so they are omitted.
        return api.updateUserInfo(ticket, uid, birth, nick, avatar, gender, null, null,
                null, null, signture, userVoice, voiceDura, region,userDesc)
                .compose(RxHelper.handleBeanData())
                .flatMap(new Function<UserInfo, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(final UserInfo userInfo) throws Exception {
                        // The re-read uses the uid from the update response. A failure in either
                        // request reaches doOnError below.
                        return api.requestUserInfo(String.valueOf(userInfo.getUid()))
                                .compose(RxHelper.handleBeanData());
                    }
                })
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<UserInfo>() {
                    @Override
                    public void accept(final UserInfo userInfo) throws Exception {
                        // Order matters: cache and database are written before the posts, so
                        // handlers of RequestUserInfoUpdateEvent can read the new data back.
                        saveCache(userInfo.getUid(), userInfo);
                        userDbCore.saveDetailUserInfo(userInfo);
                        currentUserInfo = userInfo;
                        EventBus.getDefault().post(userInfo);
                        EventBus.getDefault().post(new RequestUserInfoUpdateEvent());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error event is posted as a side effect; the returned Single still
                        // errors for its subscriber.
                        EventBus.getDefault().post(new RequestUserInfoUpdateErrorEvent(throwable.getMessage()));
                    }
                });

    }

    @Override
    public Single<ServiceResult<String>> requestAddPhoto(String photoStr) {
        // The uid is captured now and used again on success, so a refresh still targets this user
        // even if the login changes meanwhile.
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        return api.addPhoto(ticket, photoStr, String.valueOf(currentUid))
                .flatMap(( (Function<ServiceResult, SingleSource<ServiceResult<String>>>) result -> {
                            // A null or failed result becomes an error carrying the server
                            // message, or an empty message when the result itself is null.
                            if (result != null && result.isSuccess()) {
                                return Single.just(result);
                            }
                            String msg = (result == null ? "" : result.getMessage());
                            return Single.error(new Throwable(msg));
                        }
                ))
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(stringServiceResult -> {
                    // Refreshes the current profile after a successful upload. The photo change
                    // reaches listeners through the UserInfo that refresh posts.
                    updateCurrentUserInfo(currentUid).subscribe();
                });
    }

    @Override
    public Single<ServiceResult<String>> requestDeletePhoto(long pid) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        // Same flow as requestAddPhoto: the photo is removed by pid, and success triggers a
        // refresh of the current profile.
        return api.deletePhoto(ticket, String.valueOf(currentUid), String
                .valueOf(pid))
                .flatMap((Function<ServiceResult, SingleSource<ServiceResult<String>>>)result -> {
                            if (result != null && result.isSuccess()) {
                                return Single.just(result);
                            }
                            String msg = (result == null ? "" : result.getMessage());
                            return Single.error(new Throwable(msg));
                        }
                )
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(stringServiceResult -> {
                    updateCurrentUserInfo(currentUid).subscribe();
                });
    }

    /**
     * type is sent as the orderType query value, and results are not cached.
     */
    @Override
    public Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int type) {
        return api.giftWall(String.valueOf(uid), String.valueOf(type))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    //new User List
    @Override
    public Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int page, int pageSize) {
        // Returns the raw ServiceResult, so callers must check success and unwrap the list
        // themselves.
        return api.getNerUserList(page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    //支付密码验证
    public Single<String> verifyPaymentPassword(final String passwd) {
        // passwd is sent as given, without the DesUtil.encrypt step that setPayPwd and resetPayPwd
        // apply.
        return api.verifyPaymentPassword(AuthModel.get().getCurrentUid(), passwd)
                .compose(RxHelper.singleMainResult());
    }

    /**
     * 判断用户当前是否需要弹窗，获取房间号
     *
     * @param uid 消费 用户
     * @return roomUid 所在房间
     * code :roomUid（0：否，!0：是）
     */
    private Single<UserRecommendRoomInfo> loadRecommendRoom(String uid) {
        // On a successful result the data is emitted; otherwise the Single errors with the server
        // message.
        return api.loadRecommendRoom(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ServiceResult<UserRecommendRoomInfo>, SingleSource<? extends UserRecommendRoomInfo>>)
                        result -> {
                            if (result.isSuccess())
                                return Single.just(result.getData());
                            return Single.error(new Throwable(result.getMessage()));
                        });
    }

    /**
     * 重设支付密码
     */
    @Override
    public Single<String> resetPayPwd(String oldPwd, String newPwd) {
        // Both passwords go through DesUtil.encrypt before sending. Success emits a fixed
        // confirmation string, and failure errors with the server message.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String currentOldPwd = DesUtil.encrypt(oldPwd);
        String currentNewPwd = DesUtil.encrypt(newPwd);
        String ticket = AuthModel.get().getTicket();
        return api.resetPayPwd(uid, currentOldPwd, currentNewPwd, ticket)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                            if (result.isSuccess())
                                return Single.just("重置成功");
                            return Single.error(new Throwable(result.getMessage()));
                        }
                )
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 设置支付密码
     */
    @Override
    public Single<String> setPayPwd(String pwd) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Same pattern as resetPayPwd, with only a new password and no old one.
        String currentpwd = DesUtil.encrypt(pwd);
        String ticket = AuthModel.get().getTicket();
        return api.setPayPwd(uid, currentpwd, ticket)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                            if (result.isSuccess())
                                return Single.just("设置成功");
                            return Single.error(new Throwable(result.getMessage()));
                        }
                )
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> getShareCode() {
        // Unlike most calls here, handleSchedulers is applied before handleBeanData.
        return api.getShareCode(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }


    /**
     * Sends the current uid and ticket and unwraps the result with RxHelper.singleMainResult.
     */
    public Single<CertificationInfo> getcertification() {
        return api.getcertification(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public Single<CertificationInfo> getcertificationToken(String userName, String id, String phone, String code) {
        // memberType is always 2 and goes out as bussType. certificationNotify sends the same
        // value as the string "2".
        int memberType = 2;
        return api.getcertificationToken(AuthModel.get().getCurrentUid(), userName, id, phone, code, memberType)
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     * 开启青少年模式
     *
     * @param securityPwd
     * @return
     */

    public Single<String> openTeenagerMode(String securityPwd) {
        // openTeenagerMode and closeTeenagerMode differ only in endpoint; both send uid, ticket
        // and securityPwd as form fields.
        return api.openTeenagerMode(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), securityPwd)
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     * 关闭青少年模式
     *
     * @param securityPwd
     * @return
     */

    public Single<String> closeTeenagerMode(String securityPwd) {
        return api.closeTeenagerMode(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), securityPwd)
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     * 通知服务器认证结果
     *
     * @param token
     * @param statusCode
     * @return
     */
    public Single<String> certificationNotify(String token, int statusCode) {
        // Reports the result of a certification step identified by token and statusCode for the
        // current user, with bussType fixed to "2".
        return api.certificationNotify(AuthModel.get().getCurrentUid(), token, statusCode, AuthModel.get().getTicket(), "2")
                .compose(RxHelper.singleMainResult(true));
    }
}
