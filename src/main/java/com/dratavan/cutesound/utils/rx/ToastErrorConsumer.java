/*
 * Serves as an RxJava error handler: every error's stack trace is printed and, when the
 * constructor was given true, its non-empty message is shown as a toast using the application
 * context. The no-argument constructor leaves toasts off.
 */
package com.dratavan.cutesound.utils.rx;

import android.text.TextUtils;

import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.functions.Consumer;

public class ToastErrorConsumer implements Consumer<Throwable> {
    private boolean toastEnabled;

    public ToastErrorConsumer(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    public ToastErrorConsumer() {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // A null message becomes an empty string, which showToast then skips.
        showToast(throwable.getMessage() != null ? throwable.getMessage() : "");
    }

    public void showToast(String message) {
        if (toastEnabled && !TextUtils.isEmpty(message)) {
            ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), message);
        }
    }
}
