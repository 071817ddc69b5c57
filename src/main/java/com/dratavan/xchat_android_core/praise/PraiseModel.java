/*
 * Sends like requests through a Retrofit-built Api and turns each ServiceResult into a Single that
 * either succeeds with a short message or fails with the server's message. One instance, created
 * on the first get() call, owns that Api. Results are observed on the Android main thread. praise
 * and isPraised also post EventBus events, so screens can react without holding the Single. When a
 * like targets the owner of the room cached in AvRoomDataManager, praise also sends a room tip
 * message into that chat room.
 */
package com.dratavan.xchat_android_core.praise;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.BooleanResult;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.praise.event.IsLikedEvent;
import com.dratavan.xchat_android_core.praise.event.PraiseEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.RequestCurrentUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @function 关注
 */

public class PraiseModel extends BaseModel implements IPraiseModel {

    /**
     * Retrofit proxy built once in the constructor; every request method below goes through it.
     */
    private Api api;

    private PraiseModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE exactly once, on the first get() call, without
     * explicit locking.
     */
    private static final class Helper {
        public static final PraiseModel INSTANCE = new PraiseModel();
    }

    public static PraiseModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<String> praise(final long likeUid, final boolean praise) {
        // The type is sent as "1" to like and "2" to unlike, as the Api note states. The ticket
        // and uid are read from AuthModel when praise is called, so the request is made for
        // whoever is logged in at that moment.
        return api.praise(AuthModel.get().getTicket(), String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(praise ? 1 : 2), "" + likeUid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> response) throws Exception {
                        // A non-success ServiceResult becomes an error carrying the server
                        // message. That error skips doOnSuccess and reaches doOnError below, as a
                        // network failure does.
                        if (response.isSuccess()) {
                            return Single.just(praise ? "点赞成功" : "取消点赞成功");
                        } else {
                            return Single.error(new Throwable(response.getMessage()));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Because of observeOn above, this runs on the main thread. Example: in a
                        // room whose uid is 500, praise(500, true) tries to send the tip, while
                        // praise(500, false) or praise(700, true) only posts the events.
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo != null && roomInfo.getUid() == likeUid && praise) {
                            sendAttentionRoomTipMsg(likeUid);
                        }
                        // Requests a refresh of the current user's info, then announces the result
                        // with the target uid so listeners can tell which user changed.
                        EventBus.getDefault().post(new RequestCurrentUserInfoEvent());
                        EventBus.getDefault().post(new PraiseEvent(praise, likeUid));
                    }
                }).doOnError(throwable -> {
                    // A failure event carries only the message: failed is true and likedUid stays
                    // 0, so listeners get no target uid.
                    EventBus.getDefault().post(new PraiseEvent(throwable.getMessage()));
                });
    }

    /**
     * Returns without sending unless likeUid owns the room and the room, the liked user's cached
     * info and the current user's cached info are all present.
     */
    @SuppressLint("CheckResult")
    private void sendAttentionRoomTipMsg(long likeUid) {
        if (!AvRoomDataManager.get().isRoomOwner(likeUid)) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo likeUserInfo = UserModel.get().getCacheUserInfoByUid(likeUid);
        if (roomInfo == null || likeUserInfo == null) {
            return;
        }
        long currentUid = AuthModel.get().getCurrentUid();
        UserInfo myInfo = UserModel.get().getCacheUserInfoByUid(currentUid);
        if (myInfo == null) {
            return;
        }
        // The attachment records who liked (current uid and cached nick) and who was liked (target
        // uid and cached nick). Its header and sub type mark it as the room-tip kind for following
        // the room owner.
        RoomTipAttachment attachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER);
        attachment.setUid(currentUid);
        attachment.setNick(myInfo.getNick());
        attachment.setTargetUid(likeUid);
        attachment.setTargetNick(likeUserInfo.getNick());
        // The message is addressed to the current room, with its room id converted to a string.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), attachment);
        // A null result is ignored; otherwise the sent message is passed to
        // addMessagesImmediately.
        IMNetEaseManager.get().sendChatRoomMessage(message, true).subscribe(chatRoomMessage -> {
            if (chatRoomMessage == null) {
                return;
            }
            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
        });
    }

    @Override
    public Single<String> deleteLike(long likeUid) {
        // Uses the same success and error mapping as praise, but subscribes on the io scheduler,
        // emits a fixed text and posts no events.
        return api.deleteLike(AuthModel.get().getTicket(), String.valueOf(AuthModel.get().getCurrentUid())
                , "" + likeUid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> response) throws Exception {
                        if (response.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(response.getMessage()));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> getAllFans(long uid, int pageSize, int pageNo) {
        // Pages are requested for the current logged-in uid taken from AuthModel, not for the uid
        // argument. handleBeanData turns the wrapped response into the String payload of the
        // returned Single.
        return api.getAllFans(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageSize), String.valueOf(pageNo))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> isPraised(long uid, final long isLikeUid) {
        // Here the caller's uid is sent as given; handleBeanData reduces the BooleanResult to the
        // Boolean emitted below.
        return api.isLike(String.valueOf(uid), String.valueOf(isLikeUid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Posts the answer together with the queried uid so listeners can match it
                        // to a user. Errors reach only the subscriber, and no event is posted for
                        // them.
                        EventBus.getDefault().post(new IsLikedEvent(aBoolean, isLikeUid));
                    }
                });
    }


    /**
     * Retrofit endpoint declarations. Every parameter is sent as a query string, even on POST, so
     * the callers convert numbers and flags to strings before calling.
     */
    interface Api {
        /**
         * type: “1”代表点赞，“2”代表取消点赞
         */
        @POST("/fans/like")
        Single<ServiceResult<String>> praise(@Query("ticket") String ticket,
                                        @Query("uid") String uid,
                                        @Query("type") String type,
                                        @Query("likedUid") String likedUid);

        /**
         * Called by deleteLike; unlike /fans/like, it takes no type parameter.
         */
        @POST("/fans/fdelete")
        Single<ServiceResult<String>> deleteLike(@Query("ticket") String ticket,
                                            @Query("uid") String uid,
                                            @Query("likedUid") String likedUid);

        /**
         * Called by getAllFans; pageSize and pageNo are passed through exactly as the caller gives
         * them.
         */
        @POST("/fans/following")
        Single<ServiceResult<String>> getAllFans(@Query("uid") String uid,
                                            @Query("pageSize") String pageSize,
                                            @Query("pageNo") String pageNo);

        //判断uid是否已经喜欢isLikeUid
        @GET("/fans/islike")
        Single<BooleanResult> isLike(@Query("uid") String uid, @Query("isLikeUid") String isLikeUid);

    }
}
