/*
 * Asks the server to send an SMS verification code and turns the reply into a message for the
 * user. sendCode sends the phone number, the signed-in uid and a CodeType value. It maps a
 * successful ServiceResult to a fixed notice string and any other outcome to an error, running on
 * the io scheduler and delivering on the main thread.
 */
package com.dratavan.xchat_android_core.code;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class CodeModel
        extends BaseModel
        implements ICodeModel {

    private final Api api = HttpServiceFactory.create(Api.class);

    public static ICodeModel get() {
        return CodeModel.Helper.INSTANCE;
    }
    private static final class Helper {
        public static final ICodeModel INSTANCE = new CodeModel();
    }

    @Override
    public Single<String> sendCode(String phone, int type) {
        return api.code(phone, AuthModel.get().getCurrentUid(), type)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        // A null result counts as a failure, the same as a reply that is not a
                        // success.
                        if (result != null && result.isSuccess()) {
                            return Single.just("验证码已发送到您的手机，请注意查收");
                        } else {
                            // Fallback text used when the server gives no message; a non-empty
                            // server message replaces it.
                            String msg = "网络错误";
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                msg = result.getMessage();
                            }
                            // Failure is reported through onError, so subscribers read the text
                            // from the Throwable's message.
                            return Single.error(new Throwable(msg));
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface Api {
        /**
         * The arguments travel as query params even though the request is a POST.
         */
        @POST("sms/getCode")
        Single<ServiceResult<String>> code(@Query("mobile") String mobile, @Query("uid") long uid, @Query(
                "type") int type);
    }
}
