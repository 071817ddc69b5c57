package com.dratavan.cutesound.ui.home.me.model;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class UserMvpModel extends BaseMvpModel{

    /**
     * The service is created once per model instance, when the field is initialised, and every
     * caller of getUserService shares it.
     */
    private UserService userService = HttpServiceFactory.create(UserService.class);

    public UserService getUserService() {
        return userService;
    }

    /**
     * The two calls return different reactive types (Observable and Single), so each caller must subscribe to
     * the type its method returns.
     */
    public interface UserService{
        /**
         * 获取用户信息
         */
        @GET("/user/get")
        Observable<ServiceResult<UserInfo>> getUserInfo(
                @Query("uid") String uid);
        /**
         * 检查绑定手机
         */
        @GET("/user/isBindPhone")
        Single<ServiceResult<String>> isBindPhone(
                @Query("uid") String uid);
    }


}
