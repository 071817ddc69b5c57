package com.dratavan.xchat_android_core.praise;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.BooleanResult;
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

import io.reactivex.ac;
import io.reactivex.android.b.a;
import io.reactivex.b.g;
import io.reactivex.b.h;
import io.reactivex.y;

import org.greenrobot.eventbus.c;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * @function 关注
 */

public class PraiseModel extends BaseModel implements IPraiseModel {

    /**
     * Built once in the private constructor; every request goes through this proxy.
     */
    private Api api;

    private PraiseModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    /**
     * Holder class: the instance is created on the first get() call, and class loading makes that
     * happen only once.
     */
    private static final class Helper {
        public static final PraiseModel INSTANCE = new PraiseModel();
    }

    public static PraiseModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public y<String> praise(final long likeUid, final boolean praise) {
        // Type is sent as "1" to like and "2" to cancel, matching the note on the Api; ids go as
        // decimal strings.
        return api.praise(AuthModel.get().getTicket(), String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(praise ? 1 : 2), "" + likeUid)
                .a(new h<ServiceResult<String>, ac<String>>() {
                    @Override
                    public ac<String> apply(ServiceResult<String> response) throws Exception {
                        // A non-success reply becomes an error carrying the server message, so the
                        // success hook below does not run for it.
                        if (response.isSuccess()) {
                            return y.a(praise ? "点赞成功" : "取消点赞成功");
                        } else {
                            return y.a(new Throwable(response.getMessage()));
                        }
                    }
                }).b(io.reactivex.e.a.c()).a(a.a())
                .c(new g<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        // A room tip is sent only when liking, and only when the liked user is the
                        // current room's uid.
                        if (roomInfo != null && roomInfo.getUid() == likeUid && praise) {
                            sendAttentionRoomTipMsg(likeUid);
                        }
                        // The current user info refresh is requested before the PraiseEvent is
                        // posted.
                        c.a().c(new RequestCurrentUserInfoEvent());
                        c.a().c(new PraiseEvent(praise, likeUid));
                    }
                }).d(throwable -> {
                    // Failures still post a PraiseEvent, marked failed and carrying the error
                    // message.
                    c.a().c(new PraiseEvent(throwable.getMessage()));
                });
    }

    /**
     * Returns without sending unless likeUid owns the room and both the room and the liked user's
     * cached info are present.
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
        RoomTipAttachment attachment = new RoomTipAttachment(2, 22);
        attachment.setUid(currentUid);
        attachment.setNick(myInfo.getNick());
        attachment.setTargetUid(likeUid);
        attachment.setTargetNick(likeUserInfo.getNick());
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), attachment);
        // A null send result is dropped; otherwise the message is added to the local list at once.
        IMNetEaseManager.get().sendChatRoomMessage(message, true).e(chatRoomMessage -> {
            if (chatRoomMessage == null) {
                return;
            }
            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
        });
    }

    @Override
    public y<String> deleteLike(long likeUid) {
        // Unlike praise, this posts no events and sends no room tip.
        return api.deleteLike(AuthModel.get().getTicket(), String.valueOf(AuthModel.get().getCurrentUid())
                , "" + likeUid)
                .a(new h<ServiceResult<String>, ac<String>>() {
                    @Override
                    public ac<String> apply(ServiceResult<String> response) throws Exception {
                        if (response.isSuccess()) {
                            return y.a("成功");
                        } else {
                            return y.a(new Throwable(response.getMessage()));
                        }
                    }
                }).b(io.reactivex.e.a.b()).a(a.a());
    }

    @Override
    public y<String> getAllFans(long uid, int pageSize, int pageNo) {
        // Always queries the signed-in user's list, whatever uid is passed.
        return api.getAllFans(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageSize), String.valueOf(pageNo))
                .a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b()).a(a.a());
    }

    @Override
    public y<Boolean> isPraised(long uid, final long isLikeUid) {
        // Both ids come from the caller; on success an IsLikedEvent with the result and isLikeUid
        // is posted.
        return api.isLike(String.valueOf(uid), String.valueOf(isLikeUid))
                .a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a())
                .c(new g<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        c.a().c(new IsLikedEvent(aBoolean, isLikeUid));
                    }
                });
    }


    /**
     * Every parameter is sent as a query string.
     */
    interface Api {
        /**
         * type: “1”代表点赞，“2”代表取消点赞
         */
        @o(a = "/fans/like")
        y<ServiceResult<String>> praise(@t(a = "ticket") String ticket,
                                        @t(a = "uid") String uid,
                                        @t(a = "type") String type,
                                        @t(a = "likedUid") String likedUid);

        @o(a = "/fans/fdelete")
        y<ServiceResult<String>> deleteLike(@t(a = "ticket") String ticket,
                                            @t(a = "uid") String uid,
                                            @t(a = "likedUid") String likedUid);

        @o(a = "/fans/following")
        y<ServiceResult<String>> getAllFans(@t(a = "uid") String uid,
                                            @t(a = "pageSize") String pageSize,
                                            @t(a = "pageNo") String pageNo);

        //判断uid是否已经喜欢isLikeUid
        @f(a = "/fans/islike")
        y<BooleanResult> isLike(@t(a = "uid") String uid, @t(a = "isLikeUid") String isLikeUid);

    }
}
