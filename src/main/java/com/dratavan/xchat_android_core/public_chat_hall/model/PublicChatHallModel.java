/*
 * Singleton that keeps the current user in the public chat hall room and calls the hall's HTTP
 * endpoints. Its constructor registers with EventBus, so each UserInfo event or
 * CurrentUserInfoCompleteEvent makes it enter the hall room with enter type 3. On result code 200
 * it asks PublicChatHallDataManager to load history. Entering the room and sending a message both
 * fetch the current user's info synchronously and attach it, keyed by the user's uid, as the chat
 * room extension. Enter results also set the data manager's blacklist flag, and the nested
 * Retrofit Api backs the history and mute calls.
 */
package com.dratavan.xchat_android_core.public_chat_hall.model;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PublicChatHallModel extends BaseModel implements IPublicChatHallModel {

    /**
     * Values sent as the type query of getMsg: getAitMeHistoryMessage uses 1 and
     * getSentHistoryMessage uses 2.
     */
    private static final int QUERY_TYPE_AIT_ME = 1;
    private static final int QUERY_TYPE_SENT_BY_ME = 2;

    /**
     * Holder idiom: the instance, and with it the EventBus registration in the constructor, is
     * created when get() first touches this class.
     */
    public static class PublicChatHallModelHolder{
        public static final PublicChatHallModel instance = new PublicChatHallModel();
    }

    public static PublicChatHallModel get() {
        return PublicChatHallModelHolder.instance;
    }

    /**
     * Proxy for the endpoints declared in Api below, built once per instance by
     * HttpServiceFactory.
     */
    private Api api = HttpServiceFactory.create(Api.class);
    private PublicChatHallModel() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for every posted UserInfo and re-enters the hall room. The returned
     * Disposable is discarded, history loads only on result code 200, and failures are only
     * printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void loadLoginUserInfo(final UserInfo userInfo) {
        get().enterRoom(PublicChatHallDataManager.get().getPublicChatHallId(), 3)
            .subscribe(enterChatRoomResultData ->  {
                if (enterChatRoomResultData.getResCode() == 200) {
                    PublicChatHallDataManager.get().loadHistory();
                }
            }, Throwable::printStackTrace);
    }

    /**
     * Same re-entry as loadLoginUserInfo, triggered when the current user's info is complete;
     * get() returns this same instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onUserInfoComplete(CurrentUserInfoCompleteEvent event) {
        get().enterRoom(PublicChatHallDataManager.get().getPublicChatHallId(), 3)
                .subscribe(enterChatRoomResultData -> {
                    if (enterChatRoomResultData.getResCode() == 200) {
                        PublicChatHallDataManager.get().loadHistory();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Wraps the NIM callback API in an Observable that either emits one result and completes or
     * errors; work starts on a computation thread and results arrive on the main thread.
     */
    @Override
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int enterType) {
        return Observable.create((ObservableOnSubscribe<EnterChatRoomResultData>) emitter -> {
             EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));


             // blockingGet holds the computation thread until UserModel returns the info; doing
             // this on the main thread would stall the UI.
             long uid = AuthModel.get().getCurrentUid();
             UserInfo userInfo = UserModel.get().getUserInfo(uid, false).blockingGet();
             Map<String, Object> childExtension = null;
             // With no user info the stream errors and childExtension stays null, so the check
             // below returns before the room is entered.
             if (userInfo == null) {
                 emitter.onError(new Throwable("userInfo is null"));
             } else {
                 childExtension = getUserExtension(userInfo, null);
             }
             if (childExtension == null) {
                 return;
             }
             // getUserExtension returns an empty map when the user info yields no fields, and then
             // no extension is sent.
             if (childExtension.size() > 0) {
                 data.setExtension(childExtension);
             }


             // 带上用户扩展信息登录聊天室
             NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, enterType).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                 @Override
                 public void onSuccess(EnterChatRoomResultData param) {
                     // A successful enter clears any earlier blacklist flag before emitting.
                     PublicChatHallDataManager.get().setInBlacklist(false);

                     emitter.onNext(param);
                     emitter.onComplete();
                 }

                 @Override
                 public void onFailed(int code) {
                     // Any other failure code clears the flag; the code becomes the error message,
                     // so 13003 gives a Throwable whose message is "13003".
                     PublicChatHallDataManager.get().setInBlacklist(code == 13003);//13003为黑名单错误码 error code blacklist
                     emitter.onError(new Throwable(String.valueOf(code)));
                 }

                 @Override
                 public void onException(Throwable exception) {
                     PublicChatHallDataManager.get().setInBlacklist(false);
                     emitter.onError(exception);
                 }
             });
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation());
    }

    /**
     * Collects the user's fields from toMap, then layers on level and car data when present, and
     * stores the result in childExtension under the current uid as a string key. A new map is
     * created when none is given, existing entries are kept, and the returned map is never null.
     */
    @Nullable
    private Map<String, Object> getUserExtension(UserInfo userInfo, Map<String, Object> childExtension) {
        HeadWearInfo headWear = userInfo.getUserHeadwear();
        UserLevelVo userLevelVo = userInfo.getUserLevelVo();
        CarInfo carInfo = userInfo.getCarInfo();
        if (childExtension == null) {
            childExtension = new HashMap<>(1);
        }
        Map<String, Object> userExtension = userInfo.toMap(null, userInfo);
        if (userLevelVo != null) {
            userExtension = userLevelVo.toMapForPublicChatHall(userExtension);
        }
        if (carInfo != null) {
            userExtension = carInfo.toMap(userExtension, carInfo);
        }
        // Headwear is added only with status 1; any other status leaves it out.
        if (headWear != null && headWear.getStatus() == 1) {
            userExtension = headWear.toMap(userExtension);
        }
        if (userExtension != null && userExtension.size() > 0) {
            childExtension.put(String.valueOf(AuthModel.get().getCurrentUid()), userExtension);
        }
        return childExtension;
    }

    // 发消息
    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend) {
        // The null check runs when the method is called, so a null message throws at once instead
        // of producing an erroring Single.
        if(message == null){
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
            //需要附上userInfo
            long uid = AuthModel.get().getCurrentUid();
            UserInfo userInfo = UserModel.get().getUserInfo(uid, false).blockingGet();
            // Existing remote extension entries survive; getUserExtension adds or replaces only
            // the current uid's entry, or builds a new map if the message had none.
            Map<String, Object> childExtension = message.getRemoteExtension();
            if (userInfo == null) {
                emitter.onError(new Throwable("userInfo is null"));
                return;
            } else {
                childExtension = getUserExtension(userInfo, childExtension);
            }

            // Local and remote extensions get the same map, so the sender's copy carries the same
            // user info that is sent.
            message.setLocalExtension(childExtension);
            message.setRemoteExtension(childExtension);
            // resend goes straight to the SDK; success emits the same message object, and a
            // failure code becomes an Exception whose message is that code.
            NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    emitter.onSuccess(message);
                }

                @Override
                public void onFailed(int code) {
                    emitter.onError(new Exception(String.valueOf(code)));
                }

                @Override
                public void onException(Throwable exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page size is fixed at 15 and the uid is sent as a string; page is passed unchanged.
     */
    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page) {
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()),
                QUERY_TYPE_AIT_ME, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getAitMeHistoryMessage except for type 2.
     */
    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page) {
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()),
                QUERY_TYPE_SENT_BY_ME, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * expire is sent as the duration form field; threading comes from RxHelper.handleSchedulers.
     */
    @Override
    public Single<ServiceResult<Boolean>> addMute(long roomUid, long uid, long targetUid, long expire, String remark) {
        return api.addMute(roomUid, uid, targetUid, expire, remark)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Removes a mute with the same three ids as addMute and no duration.
     */
    @Override
    public Single<ServiceResult<Boolean>> delMute(long roomUid, long uid, long targetUid) {
        return api.delMute(roomUid, uid, targetUid)
                .compose(RxHelper.handleSchedulers());
    }



    interface Api {

        @GET("/public/chatroom/getMsg")
        Single<ServiceResult<List<PublicChatHallMessage>>> getMyHistoryMessage(@Query("uid") String uid, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/room/mute/add")
        Single<ServiceResult<Boolean>> addMute(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("targetUid") long targetUid, @Field("duration") long duration, @Field("remark") String remark);

        @FormUrlEncoded
        @POST("/room/mute/del")
        Single<ServiceResult<Boolean>> delMute(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("targetUid") long targetUid);
    }

}
