/*
 * Runs the LogFile operations off the main thread by wrapping each in an RxJava Single subscribed
 * on the io scheduler. Writing and sorting subscribe themselves and return nothing. Zipping and
 * pruning return cold Singles that do no work until the caller subscribes.
 */
package com.dratavan.xchat_android_core.statistic;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

class LogModel {
    private final String endpoint = "https://cn-qingdao.log.aliyuncs.com";
    private AliyunLogToken mAliyunLogToken;
    private static final String SERVICE_ERROR = "服务器异常";
    private String sourceIP;


    LogModel() {
    }

    interface Api {

        /**
         * Retrofit GET resolved against the client's base URL. The token arrives wrapped in the
         * app's ServiceResult envelope.
         */
        @retrofit2.http.GET("aliyun/log/gettoken")
        Single<ServiceResult<AliyunLogToken>> getAliyunToken();
    }

    void sendAliyunLog(LogWrapper log) {

    }

    private void asyncUploadAliyunLog(AliyunLogToken aliyunLogToken, LogWrapper log) {
        this.mAliyunLogToken = aliyunLogToken;
        aliyunLogToken.getAccessKeyId();
        aliyunLogToken.getAccessKeySecret();
        aliyunLogToken.getSecurityToken();
    }

    private Single<Boolean> uploadAliyunLog(AliyunLogToken aliyunLogToken, LogWrapper log, final String sourceIP) {
        // 只读取凭证，不上传，也不发射结果
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            aliyunLogToken.getAccessKeyId();
            aliyunLogToken.getAccessKeySecret();
            aliyunLogToken.getSecurityToken();
        });
    }

    void logToLocalFile(final String log) {
        // Fire-and-forget: the emitter is never signalled, and an IOException is printed here
        // rather than passed downstream.
        Single.create((SingleOnSubscribe<Object>) emitter -> {
            try {
                LogFile.writeLog(log);
                Logger.d("写入日志成功:" + log);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    void sortLogFileByLastModified() {
        Single.create((SingleOnSubscribe<Object>) emitter -> {
            LogFile.sortLogFileByLastModified();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    Single<String> zipLogFiles() {
        return Single.create((SingleOnSubscribe<String>) e -> {
            // Emits whatever LogFile.zipLogFiles returns. StatisticManager checks that value for
            // emptiness and file existence before uploading.
            e.onSuccess(LogFile.zipLogFiles());
        }).subscribeOn(Schedulers.io());
    }

    Single<Boolean> deleteLogFiles() {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            // Emits true only when at least one surplus file was actually deleted.
            emitter.onSuccess(LogFile.deleteLogFiles());
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Holds LogModel through a WeakReference, so a pending message does not keep the model
     * reachable.
     */
    private static class IPHandler extends Handler {
        private WeakReference<LogModel> mWeakReference;

        private IPHandler(LogModel logModel) {
            this.mWeakReference = new WeakReference<>(logModel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }

    Single<Object> sendStatisticToService(Map<String, String> params) {
        // Null or empty params fail the Single with an error. Any non-empty map succeeds at once
        // with a new Object.
        if (params == null || params.size() == 0) {
            return Single.error(new Throwable("params == null"));
        }
        return Single.just(new Object());
    }
}
