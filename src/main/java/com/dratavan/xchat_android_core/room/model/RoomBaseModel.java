/*
 * Wraps chat-room member queries, mic-seat queue writes and room HTTP calls as RxJava Singles,
 * Observables or callbacks. SDK calls are bridged with Single.create or Observable.create:
 * onSuccess becomes the emitted value, and onFailed codes or exceptions become errors. Server
 * calls go through the Retrofit Api interface, which is built once in the constructor. Several
 * methods read shared state from AvRoomDataManager when they are called: the current room for
 * member lookups, the mic queue map for seat checks, and the user's seat for countdowns. Taking a
 * seat runs upMicroPhone, then downMicroPhone if needed, then updateQueueEx, in that order.
 */
package com.dratavan.xchat_android_core.room.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.Entry;
import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomBaseModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomBaseModel extends BaseModel implements IRoomBaseModel {

    /**
     * Retrofit proxy created once per model instance in the constructor; subclasses and
     * getmRoomService share this same instance.
     */
    protected final Api mRoomService;
    /**
     * Page size for guest-member queries; RoomInviteModel uses it for both the first page and
     * later pages.
     */
    protected static final int ROOM_MEMBER_SIZE = 50;

    public RoomBaseModel() {
        mRoomService = HttpServiceFactory.create(Api.class);
    }

    @Override
    public Single<List<ChatRoomMember>> queryNormalList(int size) {
        return fetchRoomMembers(MemberQueryType.NORMAL, 0, size);
    }

    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int size) {
        return fetchRoomMembers(MemberQueryType.ONLINE_NORMAL, 0, size);
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int size) {
        return queryGuestList(size, 0);
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int size, long time) {
        return fetchRoomMembers(MemberQueryType.GUEST, time, size);
    }

    /**
     * Shared fetch behind the normal, online and guest queries. The current room is read when the
     * Single is built, not when it is subscribed, so a later room switch does not change which
     * room is queried. time is passed to the SDK as the paging cursor, and the public wrappers
     * pass 0 for the first page.
     */
    protected Single<List<ChatRoomMember>> fetchRoomMembers(final MemberQueryType type,
                                                       final long time,
                                                       final int limit) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            // With no current room the error is returned at once, before any SDK work, so
            // subscribers get the error without a network call.
            return Single.error(new ErrorThrowable("50012"));
        }

        return Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {
            @Override
            public void subscribe(final SingleEmitter<List<ChatRoomMember>> e) throws Exception {
                // The SDK takes the room id as a string, so the numeric room id is converted here.
                NIMChatRoomSDK.getChatRoomService()
                        .fetchRoomMembers(String.valueOf(roomInfo.getRoomId()), type, time, limit)
                        .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMember> param) {
                                e.onSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                // The int failure code becomes the Throwable message; for example,
                                // code 408 arrives downstream as a Throwable whose getMessage() is
                                // "408".
                                e.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Fetches up to limit NORMAL members and keeps only those whose type is ADMIN, filtering on
     * the client. limit caps the members fetched, not the admins returned: with limit 50 and 3
     * admins among them, 3 come back, and admins beyond the first 50 members are not seen.
     */
    @Override
    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        return queryNormalList(limit)
                .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
                    @Override
                    public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws
                            Exception {

                        List<ChatRoomMember> managerList = null;

                        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                            managerList = new ArrayList<>();
                            for (ChatRoomMember member : chatRoomMembers) {
                                if (member.getMemberType() == MemberType.ADMIN) {
                                    managerList.add(member);
                                }
                            }
                        }
                        return managerList;
                    }
                });
    }

    /**
     * Same client-side filter as queryManagerList, but it keeps members flagged isInBlackList from
     * the first limit NORMAL members, so blacklisted members outside that page are not returned.
     */
    @Override
    public Single<List<ChatRoomMember>> queryBlackList(int limit) {
        return queryNormalList(limit)
                .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
                    @Override
                    public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws
                            Exception {

                        List<ChatRoomMember> balckList = null;

                        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                            balckList = new ArrayList<>();
                            for (ChatRoomMember member : chatRoomMembers) {
                                if (member.isInBlackList()) {
                                    balckList.add(member);
                                }
                            }
                        }
                        return balckList;
                    }
                });
    }

    /**
     * Passes straight through to IMNetEaseManager with the room id as a string; the outcome
     * reaches the caller only through callback.
     */
    @Override
    public void markManagerList(long roomId,
                                String account,
                                boolean mark,
                                ResultCallback<ChatRoomMember> callback) {
        IMNetEaseManager.get().markManagerListBySdk(String.valueOf(roomId), account, mark, callback);
    }

    @Override
    public void markBlackList(long roomId,
                              String account,
                              boolean mark,
                              ResultCallback<ChatRoomMember> callback) {
        IMNetEaseManager.get().markBlackListBySdk(String.valueOf(roomId), account, mark, callback);
    }

    /**
     * Unlike markBlackList, this takes the room from AvRoomDataManager instead of a parameter and
     * returns a Single. It fails with the same error as fetchRoomMembers when no room is current.
     */
    @Override
    public Single<ChatRoomMember> markMemberBlack(final String account, final boolean mark) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        return Single.create(new SingleOnSubscribe<ChatRoomMember>() {
            @Override
            public void subscribe(final SingleEmitter<ChatRoomMember> e) throws Exception {
                NIMClient.getService(ChatRoomService.class)
                        .markChatRoomBlackList(mark, new MemberOption(String.valueOf(roomInfo.getRoomId()), account))
                        .setCallback(new RequestCallback<ChatRoomMember>() {
                            @Override
                            public void onSuccess(ChatRoomMember param) {
                                e.onSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                e.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Snapshots the current room when called, so a subscriber later sees that room even if the
     * user has switched rooms since.
     */
    protected Single<RoomInfo> checkRoomInfoNull() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.just(roomInfo);
    }

    @Override
    public Single<ChatRoomMessage> inviteMicroPhone(final long inviteUid, final int micPosition) {
        return IMNetEaseManager.get().inviteMicroPhoneBySdk(inviteUid, micPosition);
    }

    /**
     * Tries to put the logged-in user on seat micPosition by checking the seat's queue entry,
     * leaving any current seat, and then writing the queue entry through updateQueueEx. Success
     * and failure messages reach callBack from updateQueueEx or from the down-mic failure branch.
     */
    @Override
    public void upMicroPhone(final int micPosition, final String roomOwnerUid, final String roomId,
                             final boolean isOwnerOpenMicroPhone, final ResultCallback<String> callBack) {

        // mMicQueueMemberMap is keyed by seat position, and its entry holds both the seat settings
        // (mRoomMicInfo) and the occupant (mChatRoomMember).
        final RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (roomQueueInfo == null) {
            return;
        }

        final ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;

        // 8号麦位不检查锁麦和占位
        if (roomMicInfo != null
                && ((!roomMicInfo.isMicLock() ||
                AvRoomDataManager.get().isRoomOwner(roomOwnerUid)
                || AvRoomDataManager.get().isRoomAdmin(roomOwnerUid)
                || isOwnerOpenMicroPhone)
                && chatRoomMember == null)
                || micPosition == 8) {
            // Reached when micPosition is 8, or when the seat has mic info, has no occupant, and
            // is either unlocked or the isRoomOwner/isRoomAdmin check on roomOwnerUid passes or
            // isOwnerOpenMicroPhone is true. For example, a locked empty seat 3 with both checks
            // false and the flag false does nothing, while seat 8 goes ahead even when occupied or
            // locked.
            final UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (userInfo != null) {
                // A user already seated is taken off the old seat first. The new seat's entry is
                // written only in onSuccess, so if leaving fails the new seat is never claimed and
                // callBack gets code -1.
                if (AvRoomDataManager.get().isOnMic(userInfo.getUid())) {
                    downMicroPhone(AvRoomDataManager.get().getMicPosition(userInfo.getUid()), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            updateQueueEx(micPosition, roomId, callBack, userInfo);
                        }

                        @Override
                        public void onFail(int code, String error) {
                            if (callBack != null) {
                                callBack.onFail(-1, "上麦导致下麦失败");
                            }
                        }
                    });
                } else {
                    updateQueueEx(micPosition, roomId, callBack, userInfo);
                }
            }
        }
    }

    @Override
    public void downMicroPhone(int micPosition, ResultCallback<String> callback) {
        IMNetEaseManager.get().downMicroPhoneBySdk(micPosition, callback);
    }

    /**
     * Writes the user's uid (as a string), nick, avatar and gender as JSON text into the chat-room
     * queue, under the seat position as key. For example, seat 2 is written under key "2". Every
     * outcome is reported to callBack with a fixed message, and each failure uses code -1.
     * callBack may be null.
     */
    protected void updateQueueEx(final int micPosition, String roomId, final ResultCallback<String> callBack, UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", String.valueOf(userInfo.getUid()));
        jsonObject.put("nick", userInfo.getNick());
        jsonObject.put("avatar", userInfo.getAvatar());
        jsonObject.put("gender", userInfo.getGender());
        NIMChatRoomSDK.getChatRoomService()
                .updateQueueEx(roomId,
                        String.valueOf(micPosition),
                        jsonObject.toJSONString(),
                        true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (callBack != null) {
                            callBack.onSuccess("上麦成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null) {
                            callBack.onFail(-1, "上麦失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callBack != null) {
                            callBack.onFail(-1, "上麦异常");
                        }
                    }
                });
    }

    /**
     * Reads the whole chat-room queue once, emitting one list of key/value entries and then
     * completing. Entries written by updateQueueEx carry the seat position as key and the user
     * JSON as value. The work runs on the computation scheduler rather than io.
     */
    @Override
    public Observable<List<Entry<String, String>>> queryRoomMicInfo(final String roomId) {
        return Observable.create(new ObservableOnSubscribe<List<Entry<String, String>>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Entry<String, String>>> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .fetchQueue(roomId)
                        .setCallback(new RequestCallback<List<Entry<String, String>>>() {
                            @Override
                            public void onSuccess(List<Entry<String, String>> param) {
                                e.onNext(param);
                                e.onComplete();
                            }

                            @Override
                            public void onFailed(int code) {
                                e.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    /**
     * Performs a single room-info fetch, emitting one ChatRoomInfo and then completing. Nothing
     * here repeats the request, so any periodic polling has to resubscribe.
     */
    @Override
    public Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(final long roomId) {
        return Observable.create(new ObservableOnSubscribe<ChatRoomInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<ChatRoomInfo> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .fetchRoomInfo(String.valueOf(roomId))
                        .setCallback(new RequestCallback<ChatRoomInfo>() {
                            @Override
                            public void onSuccess(ChatRoomInfo param) {
                                e.onNext(param);
                                e.onComplete();
                            }

                            @Override
                            public void onFailed(int code) {
                                // Here the failure code is prefixed, unlike the bare code string
                                // used by the member queries; for example, code 13 becomes the
                                // message 错误码:13.
                                e.onError(new Throwable("错误码:" + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    @Override
    public Single<RoomResult> openRoom(long uid,
                                  int type,
                                  String title,
                                  String announcement,
                                  String backPic,
                                  String rewardId) {
        // An empty or null title is replaced by the cached nickname with 的房间 appended, so the nick
        // Ann gives Ann的房间. If the user is not cached, the bare literal 房间 is used.
        String topic = title;
        if (TextUtils.isEmpty(title)) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
            topic = userInfo != null ? userInfo.getNick() + "的房间" : "房间";
        }
        // Sends the login ticket and an empty room password. The request runs on io and the result
        // is delivered on the Android main thread.
        return mRoomService.openRoom(uid,
                AuthModel.get().getTicket(),
                "",
                type,
                topic,
                announcement,
                backPic,
                rewardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RoomInfo> closeScreen(long roomUid, boolean isOpen) {
        // The boolean is sent as the isCloseScreen query parameter, with the current uid as
        // operator. handleBeanData turns the ServiceResult wrapper into the bare RoomInfo that the
        // return type shows.
        return mRoomService.closeScreen(roomUid
                , AuthModel.get().getCurrentUid()
                , isOpen
                , AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> startCountdown(int seconds) {
        // The current user is both operator and countdown target, and the position is the user's
        // seat in AvRoomDataManager at call time. The result is reduced to a String by
        // handleStringData.
        return mRoomService.startCountdown(UserUtils.getCurrentRoomUid(),
                UserUtils.getUserUid(),
                UserUtils.getUserUid(),
                AvRoomDataManager.get().getMicPosition(UserUtils.getUserUid()),
                seconds,
                AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> stopCountdown() {
        // Mirrors startCountdown without a duration. It must run while the user still holds the
        // same seat, because the position is looked up again at call time.
        return mRoomService.stopCountdown(UserUtils.getCurrentRoomUid(),
                UserUtils.getUserUid(),
                UserUtils.getUserUid(),
                AvRoomDataManager.get().getMicPosition(UserUtils.getUserUid()),
                AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Exposes the proxy created in the constructor so other code can call Api endpoints that this
     * class does not wrap.
     */
    public Api getmRoomService() {
        return mRoomService;
    }

    /**
     * Retrofit endpoints for room lifecycle, search, settings, statistics and mic countdowns.
     * Methods marked FormUrlEncoded send Field values in the body, and the others send Query
     * parameters. In Retrofit a path starting with a slash resolves from the host root, while the
     * rest resolve relative to the base URL's path, so the two groups can differ when the base URL
     * has a path.
     */
    public interface Api {
        /**
         * 开启房间
         *
         * @param uid
         * @param ticket
         * @param type
         * @param title
         * @param announcement
         * @return
         */
        @FormUrlEncoded
        @POST("room/open")
        Single<RoomResult> openRoom(@Field("uid") long uid,
                               @Field("ticket") String ticket,
                               @Field("roomPwd") String roomPwd,
                               @Field("type") int type,
                               @Field("title") String title,
                               @Field("roomDesc") String announcement,
                               @Field("backPic") String backPic,
                               @Field("rewardId") String rewardId);

        /**
         * 搜索房间
         *
         * @param keyword
         * @return
         */
        @GET("/search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String keyword);

        /**
         * 获取房间信息
         *
         * @param roomUid
         * @return
         */
        @GET("/room/get")
        Single<RoomResult> getRoomInfo(@Query("uid") String roomUid);

        /**
         * 获取用户房间信息 uid 目标用户ID
         *
         * @param uid
         * @return
         */
        @GET("/userroom/get")
        Single<RoomResult> getUserRoom(@Query("uid") String uid);

        /**
         * 进入房间
         *
         * @param uid
         * @param ticket
         * @param roomUid
         */
        @POST("/userroom/in")
        Single<ServiceResult<RoomInfo>> userRoomIn(@Query("uid") String uid,
                                              @Query("ticket") String ticket,
                                              @Query("roomUid") String roomUid);


        /**
         * 进入房间
         *
         * @param uid
         * @param ticket
         * @param roomUid
         */
        @FormUrlEncoded
        @POST("userroom/inV2")
        Single<ServiceResult<RoomInfo>> userRoomInV2(@Field("uid") String uid,
                                                @Field("ticket") String ticket,
                                                @Field("roomUid") String roomUid);

        /**
         * 退出房间
         *
         * @param uid
         * @param ticket
         * @param roomUid
         * @return
         */
        @FormUrlEncoded
        @POST("userroom/out")
        Observable<ServiceResult<String>> quitUserRoom(@Field("uid") String uid
                , @Field("ticket") String ticket
                , @Field("roomUid") String roomUid);


        /**
         * 退出房间用户接口
         *
         * @param uid    用户ID
         * @param roomId 房间id
         * @param ticket
         * @return
         */
        @FormUrlEncoded
        @POST("userroom/outV2")
        Observable<ServiceResult<String>> quitUserRoomV2(@Field("uid") String uid
                , @Field("roomUid") long roomId
                , @Field("ticket") String ticket);

        /**
         * 退出房间
         *
         * @param uid    用户ID
         * @param ticket login ticket
         */
        @FormUrlEncoded
        @POST("room/close")
        Observable<ServiceResult<String>> quiteRoomForOurService(@Field("uid") String uid,
                                                                 @Field("ticket") String ticket);

        /**
         * 获取房间标签列表
         *
         * @param ticket
         * @return
         */
        @POST("/room/tag/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> getRoomTagList(@Query("ticket") String ticket);

        /**
         * 房间内更新房间信息 只能房间的主人或者房间的管理员修改
         *
         * @param roomUid              房间用户ID
         * @param title                房间标题
         * @param roomDesc             房间描述
         * @param roomPwd              房间密码
         * @param roomTag              房间标签
         * @param uid                  修改人ID
         * @param hasAnimationEffect   是否有动画特效
         * @param audioQuality         音质
         * @param ticket               login ticket
         */
        @FormUrlEncoded
        @POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomUid,
                                                 @Field("title") String title,
                                                 @Field("roomDesc") String roomDesc,
                                                 @Field("roomPwd") String roomPwd,
                                                 @Field("roomTag") String roomTag,
                                                 @Field("tagId") int tagId,
                                                 @Field("uid") long uid,
                                                 @Field("ticket") String ticket,
                                                 @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @Field("audioQuality") int audioQuality);
        /**
         * 更新房间信息
         *
         * @param title                房间标题
         * @param roomDesc             房间描述
         * @param roomPwd              房间密码
         * @param roomTag              房间标签
         * @param uid                  修改人ID
         * @param hasAnimationEffect   是否有动画特效
         * @param audioQuality         音质
         * @param ticket               login ticket
         */
        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title,
                                                  @Field("roomDesc") String roomDesc,
                                                  @Field("roomPwd") String roomPwd,
                                                  @Field("roomTag") String roomTag,
                                                  @Field("tagId") int tagId,
                                                  @Field("uid") long uid,
                                                  @Field("ticket") String ticket,
                                                  @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                  @Field("audioQuality") int audioQuality);


        /**
         * 设置房间是否关闭公屏
         *
         * @param uid
         * @param ticket
         * @param roomUid
         * @return
         */
        @POST("room/setCloseScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Query("roomId") long roomUid,
                                               @Query("uid") long uid,
                                               @Query("isCloseScreen") boolean isOpen,
                                               @Query("ticket") String ticket);

        /**
         * 查询活动弹窗
         *
         * @param type
         * @return
         */
        @GET("activity/query")
        Observable<ServiceResult<List<ActionDialogInfo>>> getActionDialog(@Query("type") String type);

        /*
          房间统计
         */
        @POST("/basicusers/record")
        Single<RoomResult> roomStatistics(@Query("uid") String uid,
                                     @Query("roomUid") String roomUid,
                                     @Query("ticket") String ticket);


        /*
          发送统计数据到服务器
         */
        @FormUrlEncoded
        @POST("basicusers/record")
        Single<ServiceResult<Object>> sendStatisticToService(@FieldMap Map<String, String> map);

        /**
         * 开启倒计时
         *
         * @param roomUid   房间uid
         * @param uid       发起操作的人的uid(房主自己)
         * @param targetUid 倒计时对象uid
         * @param position  麦上位置
         * @param seconds   倒计时时长
         * @return
         */
        @FormUrlEncoded
        @POST("room/mic/countdown/start")
        Single<ServiceResult<String>> startCountdown(@Field("roomUid") long roomUid,
                                                @Field("uid") long uid,
                                                @Field("targetUid") long targetUid,
                                                @Field("position") int position,
                                                @Field("seconds") int seconds,
                                                @Field("ticket") String ticket);

        /**
         * 关闭倒计时
         *
         * @param roomUid   房间uid
         * @param uid       发起操作的人的uid(房主自己)
         * @param targetUid 倒计时对象uid
         * @param position  麦上位置
         * @return
         */
        @FormUrlEncoded
        @POST("room/mic/countdown/stop")
        Single<ServiceResult<String>> stopCountdown(@Field("roomUid") long roomUid,
                                               @Field("uid") long uid,
                                               @Field("targetUid") long targetUid,
                                               @Field("position") int position,
                                               @Field("ticket") String ticket);

    }
}
