/*
 * Gives app code the IM SDK friend list and server-side user profiles for those friends. Account
 * lists always come from the SDK's FriendService. Profile lookups take a page of that list, join
 * the accounts with commas and send one request to the user list endpoint. Building the shared
 * instance registers a friend-change observer that clears recent contacts and publishes a
 * relationship event. The instance also keeps an in-memory list of accounts whose tips were
 * closed.
 */
package com.dratavan.xchat_android_core.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.dratavan.xchat_android_core.bean.response.result.UserListResult;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IMFriendModel extends BaseMvpModel{

    /**
     * Takes all uids as one comma-separated query value, e.g. uids=11,22,33.
     */
    private interface Api {
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);
    }

    private static IMFriendModel model;
    private Api api;
    /**
     * Kept only in memory on the shared instance, so it starts empty with each new instance.
     */
    private List<String> tipsList = new ArrayList<>();

    /**
     * The first call builds the instance under a class lock and registers the friend-change
     * observer. Deletions are therefore only handled after this has run once.
     */
    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }


    private IMFriendModel() {
        api = HttpServiceFactory.create(Api.class);
        // Registered with true and never unregistered here, so it lives as long as the instance.
        // The type 2 relationship event is published on every notification, including ones with no
        // deletions, and carries the friend list as it stands at that moment.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify friendChangedNotify) {
                // Removal of each deleted account's recent contact is requested before the event
                // is published.
                List<String> deletedFriends = friendChangedNotify.getDeletedFriends();
                if(deletedFriends != null && deletedFriends.size() > 0){
                    for (int i = 0; i < deletedFriends.size(); i++) {
                        IMMessageManager.get().deleteRecentContact(deletedFriends.get(i));
                    }
                }
                // 通知警告,已和谁不是好友了.
                IMNetEaseManager.get().getRelationShipEventObservable().onNext(
                        new RelationShipEvent().setEvent(2).setAccounts(getMyFriendsAccounts())
                );
            }
        }, true); // true为注册, false为注销
    }

    /**
     * 获取全部的好友列表信息.
     */
    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        // With no friends this returns an error Single. Otherwise it asks for page 1 sized to the
        // whole list; for example, 25 friends gives a single request for all 25.
        if (getMyFriendsAccounts().size() < 1) {
            return Single.error(new Throwable("没有好友."));
        }
        return getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    /**
     * 从头开始, 分页获取好友信息列表
     *
     * @param page     页码从1开始
     * @param pageSize 每页大小, 必须不小于1
     * @return 返回带有用户信息的列表.
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(final int page, final int pageSize) {
        // Invalid arguments throw at call time, not through the returned Single.
        if (page < 1) {
            throw new IllegalArgumentException("页码从1开始");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("每页大小必须大于1 pageSize >= 1");
        }

        return Single.create(new SingleOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserInfo>> e) throws Exception {
                // The list is read again at subscription, on the io thread, so it can differ from
                // what the caller saw. An empty list succeeds with an empty result.
                List<String> myFriendsAccounts = getMyFriendsAccounts();
                if (myFriendsAccounts.size() < 1) {
                    e.onSuccess(new ArrayList<UserInfo>());
                    return;
                }

                // Example with 25 friends and pageSize 10: page 3 gives start 20 and end 30, which
                // is clamped to 25, so five accounts are sent. Page 4 gives start 30, past the
                // last index 24, so an empty list is returned.
                int start = (page - 1) * pageSize;
                int end = (page) * pageSize;

                if (start > myFriendsAccounts.size() - 1) {
                    e.onSuccess(new ArrayList<UserInfo>());
                    return;
                }

                List<String> accounts = myFriendsAccounts.subList(start, end > myFriendsAccounts.size() ? myFriendsAccounts.size() : end);

                // Commas go only between items, so [a, b] becomes a,b.
                StringBuilder accountBuilds = new StringBuilder();
                for (int i = 0; i < accounts.size(); i++) {

                    accountBuilds.append(accounts.get(i));
                    if (i < accounts.size() - 1) {
                        accountBuilds.append(",");
                    }
                }

                // A transport error, or an unsuccessful result carrying its message, ends the
                // outer Single with an error. Success passes the data to the main thread.
                api.getUserInfoListByUids(accountBuilds.toString())
                        .subscribe(new BiConsumer<UserListResult, Throwable>() {
                            @Override
                            public void accept(UserListResult result, Throwable throwable) throws Exception {
                                if (throwable != null) {
                                    e.onError(throwable);
                                    return;
                                }
                                if (result.isSuccess()) {
                                    e.onSuccess(result.getData());
                                } else {
                                    e.onError(new Throwable(result.getMessage()));
                                }
                            }
                        });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取自己的好友列表中的账号
     */
    public List<String> getMyFriendsAccounts() {
        // Read from the SDK on every call; nothing is cached here.
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }


    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * 返回不再提醒列表;
     *
     * @return 列表
     */
    public List<String> getTipsList(){
        // Returns the live list, so callers' changes affect hasCloseTips.
        return this.tipsList;
    }

    /**
     * 判断该用户是不是已经成功加入过不再提醒的列表.
     *
     * @param account 账号uid
     * @return true: 表示你已经加入不再提醒列表中.
     */
    public boolean hasCloseTips(String account){
        return this.tipsList.contains(account);
    }

    /**
     * 向不再提醒列表中加入一个新的账号.
     *
     * @param account 账号
     * @return true: 添加成功; false: 添加失败.
     */
    public boolean addCloseTipsAccount(String account){
        // 此处不做去重过滤
        return this.tipsList.add(account);
    }
}
