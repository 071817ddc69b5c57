package com.dratavan.xchat_android_core.bean.response;

import android.text.TextUtils;

import lombok.Data;

/**
 * The server's answer: {code, message, data, timestamp}; code 200 is success.
 */
@Data
public class ServiceResult<T> {
    public static final int SUCCESS = 200;
    /** no network / unknown host */
    public static final int NET_ERROR = 50010;
    /** any other failure before an answer came */
    public static final int REQUEST_ERROR = 50011;

    private int code;
    private String message;
    private T data;
    private long timestamp;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    /**
     * The server's own message.
     */
    public String getError() {
        return message;
    }

    /**
     * The text shown for a failure: the client-side codes get fixed texts, the rest the server's
     * message.
     */
    public String getErrorMessage() {
        if (code == NET_ERROR) {
            return "网络异常，请检查网络";
        } else if (code == REQUEST_ERROR) {
            return "请求失败，请稍后重试";
        }
        return TextUtils.isEmpty(message) ? "未知错误" : message;
    }
}
