/*
 * Process-wide facade that routes analytics calls to StatisticModel, which reports to StatService,
 * and log calls to LogModel. Both models are created once in the private constructor and shared by
 * every caller of Instance(). The upload path zips the log directory, drops empty or missing
 * results, uploads through FileModel, and deletes a local file on success.
 */
package com.dratavan.xchat_android_core.statistic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Single;

import java.io.File;
import java.util.Map;

/**
 * 日志和统计管理器
 */
@Keep
public class StatisticManager {
    private final static String TAG = "erban_log";

    private final StatisticModel mStatisticModel;
    private final LogModel mLogModel;

    private StatisticManager() {
        mStatisticModel = new StatisticModel();
        mLogModel = new LogModel();
    }

    /**
     * volatile makes another thread see a fully built instance once the reference is non-null,
     * which the double-checked lock relies on.
     */
    private static volatile StatisticManager mInstance;

    /**
     * The first check skips locking on the fast path. The second check, inside the lock, stops two
     * racing threads from both constructing an instance.
     */
    public static StatisticManager Instance() {
        if (mInstance == null) {
            synchronized (StatisticManager.class) {
                if (mInstance == null) {
                    mInstance = new StatisticManager();
                }
            }
        }
        return mInstance;
    }

    public void onPause(Activity activity) {
        mStatisticModel.onPause(activity);
    }

    public void onResume(Activity activity) {
        mStatisticModel.onResume(activity);
    }

    public void onPageStart(Context context, String pageName) {
        mStatisticModel.onPageStart(context, pageName);
    }

    public void onPageEnd(Context context, String pageName) {
        mStatisticModel.onPageEnd(context, pageName);
    }

    /**
     * event must be non-null, because its name is read to form the StatService event id.
     */
    public void onEvent(Context context, StatisticsProtocol.Event event, String label, Map<String,String> params) {
        mStatisticModel.onEvent(context, event.getName(), label, params);
    }

    /**
     * Passes a null map so StatisticModel uses the StatService overload without parameters.
     */
    public void onEvent(String id, String type) {
        Map<String, String> params = null;
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), id, type, params);
    }

    public void onEventStart(Context context, StatisticsProtocol.Event event, String label) {
        mStatisticModel.onEventStart(context, event.getName(), label);
    }

    public void onEventEnd(Context context, StatisticsProtocol.Event event, String label, Map<String,String> params) {
        mStatisticModel.onEventEnd(context, event.getName(), label, params);
    }

    public void sendAliyunLog(LogWrapper log) {
        mLogModel.sendAliyunLog(log);
    }


    public void logToLocalFile(String log) {
        mLogModel.logToLocalFile(log);
    }

    public void logToLocalFileAndSendAliyun(LogWrapper log) {
        sendAliyunLog(log);
    }

    public void sortLogFileByLastModified() {
        mLogModel.sortLogFileByLastModified();
    }

    /**
     * The Disposable from subscribe is dropped, so the chain cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    public void uploadLog2QiNiu() {
        // filter turns the Single into a Maybe. toSingle then turns an empty Maybe into a
        // NoSuchElementException, which reaches printStackTrace instead of starting an upload.
        mLogModel.zipLogFiles().filter((Predicate<String>) s -> !TextUtils.isEmpty(s) && new File(s).exists())
                .toSingle().flatMap((Function<String, SingleSource<String>>) s -> FileModel.get().uploadFile(s))
                .subscribe(s -> {
                    Logger.i("上传七牛日志成功回调：" + s);
                    // Treats the string emitted by the upload Single as a local path and deletes
                    // that file only if it exists.
                    File deleteFile = new File(s);
                    if (deleteFile.exists()) {
                        boolean flag = deleteFile.delete();
                        if (flag) {
                            Logger.e("删除上传日志本地文件成功!");
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Cold Single: pruning runs only when the caller subscribes.
     */
    public Single<Boolean> deleteLogFiles() {
        return mLogModel.deleteLogFiles();
    }

    @SuppressLint("CheckResult")
    public void sendStatisticToService(Map<String, String> params) {
    }
}
