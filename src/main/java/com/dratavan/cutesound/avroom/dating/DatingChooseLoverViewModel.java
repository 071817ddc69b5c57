/*
 * Submits a dating-room heart choice to /room/dating/choose/lover. chooseLover sends the current
 * user's uid and mic position together with the chosen member's account and mic position.
 * chooseLoverSelf posts to the same endpoint with only the caller's own fields. Both read room,
 * uid and ticket from the AvRoomDataManager and AuthModel singletons at call time and unwrap the
 * ServiceResult through RxHelper.
 */
package com.dratavan.cutesound.avroom.dating;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DatingChooseLoverViewModel extends BaseViewModel {

    interface ChooseLoverApi {
        @FormUrlEncoded
        @POST("/room/dating/choose/lover")
        Single<ServiceResult<String>> postChooseLover(@FieldMap Map<String, Object> params);
    }

    private ChooseLoverApi api = HttpServiceFactory.create(ChooseLoverApi.class);

    public Single<String> chooseLover(RoomQueueInfo queueInfo) {
        Map<String, Object> params = new HashMap<>();
        AvRoomDataManager dataManager = AvRoomDataManager.get();
        long roomUid = dataManager.getRoomUid();
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // queueInfo must carry a non-null mChatRoomMember, because its account is read both for
        // the lover uid and for the mic lookup.
        ChatRoomMember chatRoomMember = queueInfo.mChatRoomMember;
        // The caller's mic position is looked up by numeric uid, but the chosen member's is looked
        // up by account string.
        int myMicPosition = dataManager.getMicPosition(uid);
        int loverMicPosition = dataManager.getMicPosition(chatRoomMember.getAccount());
        params.put("roomUid", roomUid);
        params.put("ticket", ticket);
        params.put("uid", uid);
        // loverUid is sent as the account string exactly as returned, not converted to a number.
        params.put("loverUid", chatRoomMember.getAccount());
        params.put("myMicPosition", myMicPosition);
        params.put("loverMicPosition", loverMicPosition);

        return api.postChooseLover(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * 不指定心动对象，只提交自己的麦位
     */
    public Single<String> chooseLoverSelf() {
        Map<String, Object> params = new HashMap<>();
        AvRoomDataManager dataManager = AvRoomDataManager.get();
        long roomUid = dataManager.getRoomUid();
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // No loverUid or loverMicPosition key is added at all, rather than a placeholder value.
        int myMicPosition = dataManager.getMicPosition(uid);
        params.put("roomUid", roomUid);
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("myMicPosition", myMicPosition);

        return api.postChooseLover(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }
}
