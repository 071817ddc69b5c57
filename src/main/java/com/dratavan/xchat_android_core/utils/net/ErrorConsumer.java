/*
 * Error handler for Rx chains that maps a throwable to a user-facing message. When built with
 * showtoast true, it also posts "hide" on RxBus and shows that message as a toast. The no-argument
 * constructor leaves showtoast false, so it does neither.
 */
package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorConsumer implements Consumer<Throwable> {
    private boolean showtoast;

    public ErrorConsumer(boolean showtoast) {
            this.showtoast = showtoast;
    }

    public ErrorConsumer() {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        String errorMet = "";
        if (showtoast) {
            RxBus.getInstance().post("hide");
        }

        if (throwable instanceof ServerException) {
            //处理服务器错误
            if (throwable.getMessage() != null) {
                errorMet = throwable.getMessage();
            }
        } else if (throwable instanceof HttpException) {
            //处理HTTP错误
            errorMet = "服务器内部错误" + ((HttpException) throwable).code();
        } else if (throwable instanceof UnknownHostException) {
            errorMet = "网络错误,请稍后再试...";
        } else {
            errorMet = "网络错误,请稍后再试...";
        }
            onFailure(errorMet);
    }

    public void onFailure( String message) {
        // Nothing is shown for an empty message, which is what a ServerException with a null
        // message produces.
        if (showtoast && !TextUtils.isEmpty(message)) {
            ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), message);
        }
    }
}
