package com.dratavan.xchat_android_core.interceptor;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.APIEncryptUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.r;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;

import okio.c;

/**
 * 参数拦截器
 */
public class ParamsInterceptor implements v {

    /**
     * 公共参数
     */
    private Map<String, String> mHttpParams;

    /**
     * The map is kept by reference, so later changes to it apply to the requests that follow.
     */
    public ParamsInterceptor(Map<String, String> httpParams) {
        this.mHttpParams = httpParams;
    }

    @Override
    public ac intercept(a chain) throws IOException {
        aa oriRequest = chain.a();
        //没有公共参数就不需要重新编译Request
        if (mHttpParams == null || mHttpParams.isEmpty()) {
            // With no common parameters, nothing is signed and no pub_timestamp or pub_sign is
            // added.
            aa newRequest = oriRequest.f().d();
            ac response = chain.a(newRequest);
            return response;
        }
        Map<String, String> params = new HashMap<>();
        r.a newRequestBodyBuilder = new r.a();
        // For GET only the query values are signed. mHttpParams is appended to the URL later but
        // never put into params, so it is outside the signature.
        if ("GET".equals(oriRequest.b())) { // 当前请求方式是get，把之前拼接在url后面的参数取出来，配合新增的参数重新赋值
            for (int i = 0; i < oriRequest.a().m(); i++) {
                params.put(oriRequest.a().a(i), oriRequest.a().b(i));
            }
            //只传PUB系列参数
        } else if ("POST".equals(oriRequest.b())) {  // 当前请求方式是post，就获取post请求中的参数，配合新增的参数重新赋值
            for (int i = 0; i < oriRequest.a().m(); i++) { // 先把之前在url后面拼接的参数提取出来
                params.put(oriRequest.a().a(i), oriRequest.a().b(i));
            }
            // Later puts overwrite earlier ones: URL query, then common parameters, then form
            // fields. With a=1 in the URL and a=2 in the form, a=2 is signed.
            for (String key : mHttpParams.keySet()) {
                params.put(key, mHttpParams.get(key));
            }
            if (oriRequest.d() != null) {
                if (oriRequest.d() instanceof r) {
                    r oriFormBody = (r) oriRequest.d();
                    for (int i = 0; i < oriFormBody.a(); i++) {
                        params.put(oriFormBody.b(i), oriFormBody.d(i));
                    }
                    for (String key : params.keySet()) {
                        newRequestBodyBuilder.a(key, params.get(key));
                    }
                } else if (!(oriRequest.d() instanceof x)) {
                    // A body that cannot be read is only logged, and the request is still signed
                    // with what was collected.
                    try {
                        c json = new c();
                        oriRequest.d().writeTo(json);
                        params.putAll(APIEncryptUtil.urlEncodeToMap(json.a(Charset.forName("UTF-8"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        //生成新的签名
        long uid = AuthModel.get().getCurrentUid();
        // Ticket and uid go into headers, not the signed map. A uid of 0 is sent as an empty
        // pub_uid.
        String ticket = AuthModel.get().getTicket();
        String currentTimeStamp = String.valueOf(System.currentTimeMillis());
        // The timestamp is put in before signing, so the sign covers the very string sent beside
        // it.
        params.put("pub_timestamp", currentTimeStamp);
        // A "ticket" key is never part of the signature.
        params.remove("ticket");
        // If signing throws, an empty pub_sign is sent.
        String newSign = "";
        try {
            newSign = APIEncryptUtil.paramsToSign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //重新编译Headers
        t headerBuilder = oriRequest.c()
                .b()
                .a("pub_ticket", ticket)
                .a("pub_uid", uid == 0 ? "" : String.valueOf(uid))
                .a();
        //重新编译url
        u.a urlBuilder = oriRequest.a()
                .p()
                .a(oriRequest.a().b())
                .d(oriRequest.a().f());


        for (Map.Entry<String, String> stringStringEntry : mHttpParams.entrySet()) {
            Map.Entry<String, String> entry = stringStringEntry;
            // 以get方式请求时参数直接加在后面
            if ("GET".equals(oriRequest.b())) {
                urlBuilder.a(entry.getKey(), entry.getValue());
            }
        }

        // Methods other than GET and POST get neither pub field, yet the body is still replaced by
        // the new form body.
        if ("GET".equals(oriRequest.b())) {
            urlBuilder.a("pub_timestamp", currentTimeStamp);
            urlBuilder.a("pub_sign", newSign);
        } else if ("POST".equals(oriRequest.b())) {
            newRequestBodyBuilder.a("pub_timestamp", currentTimeStamp);
            newRequestBodyBuilder.a("pub_sign", newSign);
        }
        //把新的参数重新添加到新的Request中
        aa newRequest =
                oriRequest.f().a(oriRequest.b(), "GET".equals(oriRequest.b()) ? oriRequest.d() : newRequestBodyBuilder.a())
                        .a(headerBuilder)
                        .a(urlBuilder.c())
                        .d();
        //执行请求，获取Response
        ac response = chain.a(newRequest);
        return response;
    }
}
