package com.dratavan.cutesound.ui.im;

import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgModel;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.ac;
import io.reactivex.android.b.a;
import io.reactivex.functions.Function;
import io.reactivex.y;

import java.util.Map;

public class ErbanSysMsgViewModel {

    private ErbanSysMsgModel.Api api = HttpServiceFactory.create(ErbanSysMsgModel.Api.class);

    /**
     * The uid is read from the session on every call, so a request always carries the current
     * login rather than one cached here.
     */
    public y<ApproveMsgInfo> requestUrl(String url, int page, Map<String, String> encryptHeader) {
        String uid = String.valueOf(UserSessionUtils.getUid());

        // A non-success result becomes a Throwable holding the server message, so subscribers only
        // ever receive the data of successful responses.
        return api.requestUrl(url, page, uid, encryptHeader)
                .a(new Function<ServiceResult<ApproveMsgInfo>, ac<ApproveMsgInfo>>() {
                    @Override
                    public ac<ApproveMsgInfo> apply(ServiceResult<ApproveMsgInfo> response) throws Exception {
                        return response.isSuccess()
                                ? y.a(response.getData())
                                : y.a(new Throwable(response.getMessage()));
                    }
                }).b(io.reactivex.e.a.b())
                .a(a.a());

    }

}
