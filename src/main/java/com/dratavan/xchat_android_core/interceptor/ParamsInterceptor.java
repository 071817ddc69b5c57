/*
 * Adds common parameters, a millisecond timestamp and a signature to each request when a non-empty
 * common-parameter map is given. The signed map starts from the URL query, and for POST also takes
 * the common parameters and the form fields or decoded body; it then gains pub_timestamp, loses
 * ticket and goes to APIEncryptUtil.paramsToSign. GET sends the common parameters, timestamp and
 * sign as query parameters, while a POST form body is rebuilt from the signed fields plus both pub
 * fields. Every signed request also gets pub_ticket and pub_uid headers.
 */
package com.dratavan.xchat_android_core.interceptor;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.APIEncryptUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 参数拦截器
 */
public class ParamsInterceptor implements Interceptor {

    /**
     * 公共参数
     */
    private Map<String, String> mHttpParams;

    /**
     * The map is kept by reference, so later changes to it show up in the next request.
     */
    public ParamsInterceptor(Map<String, String> httpParams) {
        this.mHttpParams = httpParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oriRequest = chain.request();
        //没有公共参数就不需要重新编译Request
        if (mHttpParams == null || mHttpParams.isEmpty()) {
            // With no common parameters the request goes on unsigned and without the pub headers.
            Request newRequest = oriRequest.newBuilder().build();
            return chain.proceed(newRequest);
        }
        // Later puts win: a form field overrides a common parameter, which overrides a URL query
        // value of the same name, e.g. ?a=1, common a=2 and form a=3 are signed as a=3.
        Map<String, String> params = new HashMap<>();
        FormBody.Builder newRequestBodyBuilder = new FormBody.Builder();
        // For GET only the existing query enters the signature; the common parameters are appended
        // to the URL later but are not signed, e.g. ?id=5 is signed as id and pub_timestamp.
        if ("GET".equals(oriRequest.method())) { // 当前请求方式是get，把之前拼接在url后面的参数取出来，配合新增的参数重新赋值
            for (int i = 0; i < oriRequest.url().querySize(); i++) {
                params.put(oriRequest.url().queryParameterName(i), oriRequest.url().queryParameterValue(i));
            }
            //只传PUB系列参数
        } else if ("POST".equals(oriRequest.method())) {  // 当前请求方式是post，就获取post请求中的参数，配合新增的参数重新赋值
            for (int i = 0; i < oriRequest.url().querySize(); i++) { // 先把之前在url后面拼接的参数提取出来
                params.put(oriRequest.url().queryParameterName(i), oriRequest.url().queryParameterValue(i));
            }
            for (String key : mHttpParams.keySet()) {
                params.put(key, mHttpParams.get(key));
            }
            if (oriRequest.body() != null) {
                if (oriRequest.body() instanceof FormBody) {
                    FormBody oriFormBody = (FormBody) oriRequest.body();
                    for (int i = 0; i < oriFormBody.size(); i++) {
                        params.put(oriFormBody.name(i), oriFormBody.value(i));
                    }
                    // The body fields are taken before pub_timestamp is added and ticket removed,
                    // so a form field named ticket is still sent though unsigned.
                    for (String key : params.keySet()) {
                        newRequestBodyBuilder.add(key, params.get(key));
                    }
                } else if (!(oriRequest.body() instanceof MultipartBody)) {
                    try {
                        Buffer json = new Buffer();
                        oriRequest.body().writeTo(json);
                        // The body is read whole as UTF-8 and its parsed entries merged; a failure
                        // is only printed, which leaves the body fields out of the signature, and
                        // the original body is sent as it was.
                        params.putAll(APIEncryptUtil.urlEncodeToMap(json.readString(Charset.forName("UTF-8"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        //生成新的签名
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        String currentTimeStamp = String.valueOf(System.currentTimeMillis());
        params.put("pub_timestamp", currentTimeStamp);
        params.remove("ticket");
        String newSign = "";
        try {
            // If signing throws, pub_sign is sent as an empty string.
            newSign = APIEncryptUtil.paramsToSign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //重新编译Headers
        Headers headerBuilder = oriRequest.headers()
                .newBuilder()
                .add("pub_ticket", ticket)
                .add("pub_uid", uid == 0 ? "" : String.valueOf(uid))
                .build();
        //重新编译url
        HttpUrl.Builder urlBuilder = oriRequest.url()
                .newBuilder()
                .scheme(oriRequest.url().scheme())
                .host(oriRequest.url().host());


        for (Map.Entry<String, String> stringStringEntry : mHttpParams.entrySet()) {
            Map.Entry<String, String> entry = stringStringEntry;
            // 以get方式请求时参数直接加在后面
            if ("GET".equals(oriRequest.method())) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // Methods other than GET and POST get neither pub field. A POST form body, or a missing
        // body on any method but GET, is replaced by the new form body; any other body is kept as
        // it is.
        if ("GET".equals(oriRequest.method())) {
            urlBuilder.addQueryParameter("pub_timestamp", currentTimeStamp);
            urlBuilder.addQueryParameter("pub_sign", newSign);
        } else if ("POST".equals(oriRequest.method())) {
            newRequestBodyBuilder.add("pub_timestamp", currentTimeStamp);
            newRequestBodyBuilder.add("pub_sign", newSign);
        }
        //把新的参数重新添加到新的Request中
        Request newRequest =
                oriRequest.newBuilder().method(oriRequest.method(), oriRequest.body() == null
                        ? ("GET".equals(oriRequest.method()) ? null : newRequestBodyBuilder.build())
                        : ("POST".equals(oriRequest.method()) && oriRequest.body() instanceof FormBody ? newRequestBodyBuilder.build() : oriRequest.body()))
                        .headers(headerBuilder)
                        .url(urlBuilder.build())
                        .build();
        //执行请求，获取Response
        return chain.proceed(newRequest);
    }
}
