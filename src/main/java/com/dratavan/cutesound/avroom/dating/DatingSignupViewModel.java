/*
 * Drives the dating-room sign-up flow against three endpoints. signup opens or closes sign-up with
 * a flag, confirmSignup posts a chosen set of user ids, and getSignupUsers fetches the current
 * sign-up list as UserInfo objects. Each call reads the room uid and ticket from the shared
 * singletons at call time and returns a Single unwrapped through RxHelper.
 */
package com.dratavan.cutesound.avroom.dating;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class DatingSignupViewModel extends BaseViewModel {

    /**
     * Flag values 1 and 0 for signup; signup forwards whatever int it is given unchanged.
     */
    public static int stateOn = 1;
    public static int stateOff = 0;

    interface SignupApi {
        @FormUrlEncoded
        @POST("/room/dating/signup")
        Single<ServiceResult<String>> postSignup(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/room/dating/signup/comfirmation")
        Single<ServiceResult<String>> postConfirmSignup(@FieldMap Map<String, Object> params);

        /**
         * This is the only GET here, so its map is sent as URL query parameters instead of a form
         * body.
         */
        @GET("/room/dating/signup/set")
        Single<ServiceResult<List<UserInfo>>> fetchSignupUsers(@QueryMap Map<String, Object> params);
    }

    private SignupApi api= HttpServiceFactory.create(SignupApi.class);

    /**
     * 开启/关闭报名
     * @param flag 开启/关闭报名状态
     */
    public Single<String> signup(int flag) {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        params.put("roomUid", roomUid);
        params.put("uid", uid);
        params.put("ticket", ticket);
        // Sent along with uid, which confirmSignup and getSignupUsers do not include.
        params.put("flag", flag);
        return api.postSignup(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * 确认报名
     *
     * @param uids 报名用户的uid
     */
    public Single<String> confirmSignup(String uids) {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        String ticket = AuthModel.get().getTicket();
        params.put("roomUid", roomUid);
        // uids is forwarded as one string exactly as the caller built it; no splitting or checking
        // happens here.
        params.put("uids", uids);
        params.put("ticket", ticket);
        return api.postConfirmSignup(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * 获取报名列表
     */
    public Single<List<UserInfo>> getSignupUsers() {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        String ticket = AuthModel.get().getTicket();
        params.put("roomUid", roomUid);
        params.put("ticket", ticket);
        // This call uses the no-argument singleMainResult, where every other call in these dating
        // view models passes true.
        return api.fetchSignupUsers(params)
                .compose(RxHelper.<List<UserInfo>>singleMainResult());
    }
}
