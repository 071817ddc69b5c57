/*
 * Handles microphone-seat operations for a chat room and loads the room's long-term members.
 * Member lists come from the NetEase chat-room SDK and are written into the shared
 * AvRoomDataManager singleton: every fetched member goes into the fixed list, the creator into a
 * single field, and admins into the manager list. Seat lock and unlock and mic open and close are
 * sent as form POSTs through a Retrofit proxy. Each request is subscribed on the io scheduler, has
 * errors mapped by the base model's common exception function, and is observed on the Android main
 * thread. Queue updates go straight to the SDK and only log the outcome.
 */
package com.dratavan.xchat_android_core.room.model;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyModel;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.net.retrofit.ServiceFactory;
import com.dratavan.xchat_android_library.utils.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class HomePartyModel extends RoomBaseModel implements IHomePartyModel {
    /**
     * Created once per model instance, and all HTTP calls in this class go through this one proxy.
     */
    private final HomePartyService mHomePartyService = ServiceFactory.create(HomePartyService.class);

    /**
     * 获取房间所有长期成员列表
     */
    @Override
    public void loadNormalMembers(final String roomId, long time, int limit, final ResultCallback<List<ChatRoomMember>> callbackWrapper) {
        // Fetches members of the NORMAL query type, starting from the given time offset with at
        // most limit entries, and handles the outcome asynchronously in onResult.
        NIMChatRoomSDK.getChatRoomService().fetchRoomMembers(roomId, MemberQueryType.NORMAL, time, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // A failed fetch is reported to the caller. A null or empty list clears
                        // the room's stored members and returns before the callback, so the
                        // caller gets no onSuccess in that case.
                        if (code != 200) {
                            if (callbackWrapper != null) {
                                callbackWrapper.onFail(code, exception != null ? exception.getMessage() : null);
                            }
                            return;
                        }
                        if (ListUtils.isEmpty(result)) {
                            AvRoomDataManager.get().clearMembers();
                            return;
                        }
                        // This appends without clearing first, so fetching the same page twice
                        // puts the same members into the fixed list twice.
                        AvRoomDataManager.get().mRoomFixedMemberList.addAll(result);
                        for (ChatRoomMember member : result) {
                            // Null entries are skipped only for role sorting, because addAll above
                            // has already copied them into the fixed member list.
                            if (member == null) {
                                continue;
                            }
                            MemberType memberType = member.getMemberType();
                            // A CREATOR replaces the single creator field, so the last creator
                            // seen wins. An ADMIN is appended to the manager list. Any other type
                            // stays only in the fixed list.
                            switch (memberType) {
                                case CREATOR: {
                                    // 房主
                                    AvRoomDataManager.get().mRoomCreateMember = member;
                                    break;
                                }
                                case ADMIN: {
                                    AvRoomDataManager.get().mRoomManagerList.add(member);
                                    break;
                                }

                                default:
                                    break;
                            }
                        }
                        // The caller receives the whole fetched list, including any null entries
                        // the loop skipped.
                        if (callbackWrapper != null) {
                            callbackWrapper.onSuccess(result);
                        }
                    }
                });
    }

    @Override
    public io.reactivex.Observable<String> unLockMicroPhone(int position, String roomId, String ticket) {
        // State "0" on the lockpos endpoint unlocks the seat, where lockMicroPhone sends "1". The
        // roomId string goes out as the roomUid form field and the current user's uid as uid. This
        // method returns the Observable for the caller to subscribe to, after passing it through
        // the base model's getFunction(). lockMicroPhone instead hands its stream to execute with
        // a callback.
        return mHomePartyService.lockMicroPhone(position, "0", roomId, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .flatMap(getFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void lockMicroPhone(int position, String roomId, String ticket, ResultCallback<String> callbackWrapper) {
        // Same endpoint and fields as unLockMicroPhone but with state "1", and the result is
        // delivered through execute to callbackWrapper instead of being returned.
        execute(mHomePartyService.lockMicroPhone(position, "1", roomId, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .observeOn(AndroidSchedulers.mainThread()), callbackWrapper);
    }

    @Override
    public void updateMicQueue(final String roomId, final String key, String content) {
        // Writes content under key in the room's SDK queue; nothing is returned to the caller, so
        // failures show up only in the log.
        NIMChatRoomSDK.getChatRoomService().updateQueue(roomId, key, content)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // This runs for every outcome; it logs success or failure by code.
                        if (code != 200) {
                            Logger.e("%1$s房间更新麦序%2$s失败，code %3$s", roomId, key, code);
                            return;
                        }
                        Logger.i("%1$s房间更新麦序%2$s成功", roomId, key);
                    }
                });
    }

    /**
     * 打开麦克风
     */
    @Override
    public void openMicroPhone(int pos, long roomId, ResultCallback<String> callbackWrapper) {
        // Type 0 opens the mic. The ticket is read from AuthModel at call time, not passed in.
        openOrCloseMicroPhone(pos, 0, roomId,
                AuthModel.get().getTicket(), callbackWrapper);
    }

    /**
     * 关闭麦克风
     */
    @Override
    public void closeMicroPhone(int pos, long roomId, ResultCallback<String> callbackWrapper) {
        // Type 1 closes the mic, using the same endpoint and current ticket as openMicroPhone.
        openOrCloseMicroPhone(pos, 1, roomId,
                AuthModel.get().getTicket(), callbackWrapper);
    }

    //操作麦克风，0打开，1关闭
    @Override
    public void openOrCloseMicroPhone(int position, int type, long roomId, String ticket, ResultCallback<String> callbackWrapper) {
        // Calls the lockmic endpoint with type as the state field. The long roomId is sent as
        // roomUid and the current user's uid as uid.
        execute(mHomePartyService.openMicroPhone(position, type, roomId, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .observeOn(AndroidSchedulers.mainThread()), callbackWrapper);
    }

    private interface HomePartyService {
        /**
         * 开麦关麦
         *
         * @param type   类型 0开麦 1关麦
         */
        @POST("room/mic/lockmic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> openMicroPhone(@Field("position") int position,
                                                     @Field("state") int type,
                                                     @Field("roomUid") long roomUid,
                                                     @Field("ticket") String ticket,
                                                     @Field("uid") long micUid);

        /**
         * Posts position, micUid, roomId and ticket to the downmic path, with room and user ids as
         * strings.
         */
        @POST("room/mic/downmic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> downMicroPhone(@Field("position") int position,
                                                     @Field("micUid") String micUid,
                                                     @Field("roomId") String roomId,
                                                     @Field("ticket") String ticket);

        /**
         * Same four fields as downMicroPhone, posted to the upmic path.
         */
        @POST("room/mic/upmic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> upMicroPhone(@Field("position") int position,
                                                   @Field("micUid") String micUid,
                                                   @Field("roomId") String roomId,
                                                   @Field("ticket") String ticket);

        /**
         * State is a string here, so callers pass "0" or "1" literally, and the room id is sent
         * under the roomUid key.
         */
        @POST("room/mic/lockpos")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> lockMicroPhone(@Field("position") int position,
                                                     @Field("state") String type,
                                                     @Field("roomUid") String roomUid,
                                                     @Field("ticket") String ticket,
                                                     @Field("uid") long uid);

        /**
         * Sends both roomId and roomUid as separate long fields alongside the target micUid.
         */
        @POST("room/mic/kickmic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> kickMicroPhone(@Field("position") int position,
                                                     @Field("micUid") long micUid,
                                                     @Field("roomId") long roomId,
                                                     @Field("roomUid") long roomUid,
                                                     @Field("ticket") String ticket);

        /**
         * Takes the ids as longs, and its parameter order differs from inviteMictoPhone, although
         * both post to the same invitemic path with the same keys.
         */
        @POST("room/mic/invitemic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> inviteMicroPhone(@Field("micUid") long micUid,
                                                       @Field("roomId") long roomId,
                                                       @Field("position") int position,
                                                       @Field("ticket") String ticket,
                                                       @Field("roomUid") long roomUid);

        /**
         * Same invitemic path and form keys as inviteMicroPhone, but every id is passed as a
         * string.
         */
        @POST("room/mic/invitemic")
        @FormUrlEncoded
        io.reactivex.Observable<ServiceResult<String>> inviteMictoPhone(@Field("position") int position,
                                                       @Field("micUid") String micUid,
                                                       @Field("roomId") String roomId,
                                                       @Field("roomUid") String roomUid,
                                                       @Field("ticket") String ticket);

    }
}
