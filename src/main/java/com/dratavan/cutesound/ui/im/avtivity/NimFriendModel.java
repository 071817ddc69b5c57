/*
 * Shared singleton around the NIM FriendService and UserService calls for the blacklist. Adding
 * and removing run synchronous NIM requests on the RxJava io scheduler and deliver on the main
 * thread. An exception or a non-200 code becomes onError. Reads of the blacklist itself are direct
 * local calls. getMyBlackListInfos uses cached user info when the cache has one entry per account,
 * and otherwise fetches all of them from the server.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class NimFriendModel {

    /**
     * The only request code treated as success.
     */
    private final static int RESULT_OK = 200;
    private static NimFriendModel sInstance;

    /**
     * The lazy instance is created under a lock on the class; the second null check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static NimFriendModel get() {
        if (sInstance == null) {
            synchronized (NimFriendModel.class) {
                if (sInstance == null) {
                    sInstance = new NimFriendModel();
                }
            }
        }
        return sInstance;
    }

    private NimFriendModel() {
    }

    public Single<Boolean> addToBlackList(final String account) {
        // Single.create is lazy, so the request is sent only when a caller subscribes.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            RequestResult<Void> result = NIMClient
                    .syncRequest(NIMClient.getService(FriendService.class).addToBlackList(account));

            // A request exception takes precedence over the result code.
            if (result.exception != null) {
                emitter.onError(result.exception);
            } else if (result.code != RESULT_OK) {
                // For example, a code of 408 becomes an error whose message ends in 408.
                emitter.onError(new Exception("错误码: " + result.code));
            } else {
                emitter.onSuccess(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Boolean> removeFromBlackList(final String account) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            RequestResult<Void> result = NIMClient
                    .syncRequest(NIMClient.getService(FriendService.class).removeFromBlackList(account));

            if (result.exception != null) {
                emitter.onError(result.exception);
            } else if (result.code != RESULT_OK) {
                emitter.onError(new Exception("错误码: " + result.code));
            } else {
                emitter.onSuccess(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronous call made on the caller's thread.
     */
    List<String> getMyBlackListAccount() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    int getMyBlackListSize() {
        List<String> blackList = NIMClient.getService(FriendService.class).getBlackList();
        // A null or empty list counts as 0.
        if (CollectionUtils.isEmpty(blackList)) return 0;
        return blackList.size();
    }

    public boolean isInMyBlackList(final String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public Single<List<NimUserInfo>> getMyBlackListInfos() {
        // The account list is read right away on the calling thread, not when the Single is
        // subscribed.
        final List<String> myBlackListAccount = getMyBlackListAccount();
        if (CollectionUtils.isEmpty(myBlackListAccount)) {
            // An empty blacklist still emits a list, so the view receives an empty result rather
            // than an error.
            return Single.<List<NimUserInfo>>just(new ArrayList<>(1)).observeOn(AndroidSchedulers.mainThread());
        } else {
            List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(myBlackListAccount);
            // If the sizes differ, the cache is incomplete; for example, 3 accounts with only 2
            // cached users triggers a server fetch for all 3.
            if (userInfos.size() == myBlackListAccount.size()) {
                return Single.just(userInfos).observeOn(AndroidSchedulers.mainThread());
            } else {
                // 本地缓存不全时从服务器拉取用户资料
                return Single.create((SingleOnSubscribe<List<NimUserInfo>>) emitter -> {
                    RequestResult<List<NimUserInfo>> result = NIMClient.syncRequest(NIMClient
                            .getService(UserService.class).fetchUserInfo(myBlackListAccount));
                    if (result.exception != null) {
                        emitter.onError(result.exception);
                    } else if (result.code != RESULT_OK) {
                        emitter.onError(new Exception("错误码: " + result.code));
                    } else {
                        emitter.onSuccess(result.data);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            }
        }
    }
}
