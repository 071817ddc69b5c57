/*
 * Keeps the app's text logs as one file per day in the configured log directory, named from the
 * current date. Writes go to today's file, which is created on first use. Pruning sorts the
 * directory newest-first and deletes every entry past the seventh. Zipping prunes first and then
 * archives the whole log directory into a date-named file in app storage.
 */
package com.dratavan.xchat_android_core.statistic;

import android.support.annotation.Keep;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.FileUtil;
import com.dratavan.xchat_android_library.utils.ZipUtil;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.file.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 日志本地文件管理类
 */
@Keep
final class LogFile {
    private static final String PREFIXION = "erban-";
    private static final String SUFFIX = ".log";
    private static final String ZIP_PREFIXION = "erban-android-log";
    private static final String SUFFIX_ZIP = ".zip";
    /**
     * Cap on entries kept in the log directory. Pruning counts every entry the directory lists,
     * not only .log names.
     */
    private static final int MAX_LOG_FILE = 7;

    private static String getLogStrFile() {
        return PREFIXION + DateUtil.getCurrentDate() + SUFFIX;
    }

    private static String getLogZipStrFile() {
        return ZIP_PREFIXION + DateUtil.getCurrentDate() + SUFFIX_ZIP;
    }

    private static File getLogFile() throws IOException {
        File dirFileLog = BasicConfig.INSTANCE.getAppLogDir();
        File file = new File(dirFileLog, getLogStrFile());
        if (!file.exists()) {
            // A failed createNewFile is only logged. The File is still returned, and the write
            // itself then decides the outcome.
            boolean ret = file.createNewFile();
            Logger.d("创建日志文件:" + file.getAbsolutePath() + (ret ? "成功" : "失败"));
        }
        return file;
    }

    static void writeLog(String log) throws IOException {
        FileUtil.writeToFile(getLogFile(), log);
    }

    static File[] sortLogFileByLastModified() {
        File file = BasicConfig.INSTANCE.getAppLogDir();
        // Null signals a missing log directory, which deleteLogFiles treats the same as having
        // nothing to prune.
        if (file == null || !(file.isDirectory() && file.exists())) {
            return null;
        }
        File[] files = file.listFiles();
        Arrays.sort(files, new LogFileComparator());
        return files;
    }

    static boolean deleteLogFiles() {
        File[] files = sortLogFileByLastModified();
        // Returns false without deleting when seven or fewer entries exist. With 10 entries,
        // indices 7, 8 and 9, the three oldest, are removed.
        if (files == null || files.length <= MAX_LOG_FILE) return false;
        boolean deleted = false;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Indices 0 to 6 are the seven newest. Every older file is removed in the same call.
            if (i > (MAX_LOG_FILE - 1)) {
                if (file.exists()) {
                    boolean flag = file.delete();
                    if (flag) {
                        Logger.d("删除多余" + MAX_LOG_FILE + "个日志记录文件成功：" + file.getAbsolutePath());
                    }
                    // OR-accumulates, so the result is true if at least one delete succeeded, even
                    // when others failed.
                    deleted |= flag;
                }
            }
        }
        return deleted;
    }

    static String zipLogFiles() {
        // Pruning runs first, so the archive is built after the surplus old files were removed.
        deleteLogFiles();
        File zipFileSaveDir = StorageUtils.getStorageFile(BasicConfig.INSTANCE.getAppContext(), getLogZipStrFile());
        return ZipUtil.zip(BasicConfig.INSTANCE.getAppLogDir().getAbsolutePath(), zipFileSaveDir.getAbsolutePath());
    }

    private static class LogFileComparator implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            // Compares explicitly instead of subtracting the long timestamps and casting, which
            // avoids int overflow. A larger lastModified sorts earlier, giving newest-first order.
            if (f1.lastModified() > f2.lastModified()) {
                return -1;
            } else if (f1.lastModified() < f2.lastModified()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
