/*
 * Fetches one page of approval-type system messages from a URL the caller chooses. It passes the
 * current session uid and caller-supplied headers, and turns the server's result envelope into
 * either the payload or an error. The returned Single performs the request on the RxJava IO
 * scheduler and reports to the Android main thread.
 */
package com.dratavan.cutesound.ui.im;

import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgModel;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.Map;

public class ErbanSysMsgViewModel {

    private ErbanSysMsgModel.Api api = HttpServiceFactory.create(ErbanSysMsgModel.Api.class);

    public Single<ApproveMsgInfo> requestUrl(String url, int page, Map<String, String> encryptHeader) {
        // The uid is read from the session each time the method is called, so a request made after
        // an account switch carries the new uid.
        String uid = String.valueOf(UserSessionUtils.getUid());

        return api.requestUrl(url, page, uid, encryptHeader)
                .flatMap(new Function<ServiceResult<ApproveMsgInfo>, SingleSource<ApproveMsgInfo>>() {
                    @Override
                    public SingleSource<ApproveMsgInfo> apply(ServiceResult<ApproveMsgInfo> response) throws Exception {
                        // A failed envelope becomes an error carrying the server's message. RxJava
                        // 2 rejects a null item in Single.just, so a success envelope with no data
                        // also ends up as an error.
                        return response.isSuccess()
                                ? Single.just(response.getData())
                                : Single.error(new Throwable(response.getMessage()));
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
