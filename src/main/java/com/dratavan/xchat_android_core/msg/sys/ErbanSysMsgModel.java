/*
 * Retrofit endpoint whose target URL is passed on each call, so one method can reach different
 * actions. It adds type and uid as query values, appends every params entry as another query pair,
 * and emits the server's approval result once.
 */
package com.dratavan.xchat_android_core.msg.sys;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ErbanSysMsgModel  {

    public interface Api {
        /**
         * 根据传入type调用接口，
         */
        @POST
        Single<ServiceResult<ApproveMsgInfo>> requestUrl(@Url String api,
                                                           @Query("type") int type,
                                                           @Query("uid") String uid,
                                                           @QueryMap Map<String, String> params);
    }

}
