package com.dratavan.xchat_android_core.code;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.ac;
import io.reactivex.android.b.a;
import io.reactivex.functions.Function;
import io.reactivex.y;

import retrofit2.b.o;
import retrofit2.b.t;

public class CodeModel
        extends BaseModel
        implements ICodeModel {

    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Typed as ICodeModel, so callers see only the interface methods.
     */
    public static ICodeModel get() {
        return CodeModel.Helper.INSTANCE;
    }
    private static final class Helper {
        public static final ICodeModel INSTANCE = new CodeModel();
    }

    @Override
    public y<String> sendCode(String phone, int type) {
        // On success this yields a fixed prompt text, not the server's data. A failed or null
        // result becomes a Throwable carrying the server message, or "网络错误" when there is no
        // message or it is empty.
        return api.code(phone, AuthModel.get().getCurrentUid(), type)
                .a(new Function<ServiceResult<String>, ac<String>>() {
                    @Override
                    public ac<String> apply(ServiceResult<String> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return y.a("验证码已发送到您的手机，请注意查收");
                        } else {
                            String msg = "网络错误";
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                msg = result.getMessage();
                            }
                            return y.a(new Throwable(msg));
                        }
                    }
                })
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    private interface Api {
        /**
         * uid is the current user's id at call time; type is expected to be a CodeType value.
         */
        @o(a = "sms/getCode")
        y<ServiceResult<String>> code(@t(a = "mobile") String mobile, @t(a = "uid") long uid, @t(a =
                "type") int type);
    }
}
