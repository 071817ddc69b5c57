/*
 * Resolves the app's channel name from a text file on shared storage, falling back to a manifest
 * meta-data value that is then written to that file so later calls read it. getChannel drives the
 * flow through ReadTxtFile, readFromLocal, readMetaDataIntStr and saveFile, and each helper
 * swallows its own failures instead of throwing.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取渠道名
 */
public class ChannelUtil {

    public static final String FILE_CHANNEL = "app_channel";
    public static final String FOLDER_NAME = "com.yueda.kime";

    public static String getChannel() {
        String filepath = "";
        String channelName = "";
        try {

            // This read path is always under external storage, while saveFile writes under the
            // download cache directory when storage is not mounted.
            filepath = Environment.getExternalStorageDirectory().toString() + File.separator + FOLDER_NAME + File.separator + FILE_CHANNEL;

            String content = ReadTxtFile(filepath);
            if (!TextUtils.isEmpty(content)) {
                // readFromLocal adds "\n" after every line, so a file holding "abc" reads back as
                // "abc\n" and trims to "abc".
                channelName = content.trim();
            } else {
                // A null result from a missing key reaches saveFile, whose getBytes call then
                // fails inside its own try; the file may be created but stays empty, so the next
                // call falls back again.
                channelName = readMetaDataIntStr(BasicConfig.INSTANCE.getAppContext(), "UMENG_CHANNEL");
                saveFile(FILE_CHANNEL, channelName);
            }
        } catch (Exception e) {
        }
        return channelName;
    }


    public static String readMetaDataIntStr(Context context, String key) {

        try {
            String pkg = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            // toString turns any stored type into text, so an integer value becomes its decimal
            // string; a missing key or meta-data bundle throws and the method returns null.
            return appInfo.metaData.get(key).toString().trim();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取内容中的数据
     */
    public static String ReadTxtFile(String strFilePath) {
        String path = strFilePath;
        String content = "";
        File file = new File(path);
        // A directory gives the empty string; any other path, even a missing one, goes to
        // readFromLocal.
        if (file.isDirectory()) {
        } else {
            content = readFromLocal(content, file);
        }
        return content;
    }

    private static String readFromLocal(String content, File file) {
        InputStream instream = null;
        BufferedReader buffreader = null;
        String line = "";
        try {
            // A missing or unreadable file throws an IOException that is caught, so the method
            // returns what was read so far, "" if nothing was.
            instream = new FileInputStream(file);
            if (instream != null) {
                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                buffreader = new BufferedReader(inputreader);
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }
                if (buffreader != null) {
                    buffreader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }


    public static String saveFile(String fileName, String content) {
        String filePath = null;
        // 判断SD卡是否存
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            // SD卡根目录

            filePath = Environment.getExternalStorageDirectory().toString() + File.separator + FOLDER_NAME + File.separator
                    + fileName;
        } else
        // 系统下载缓存根目录
        {
            filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + FOLDER_NAME + File.separator + fileName;
        }

        if (!TextUtils.isEmpty(filePath)) {
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(filePath);
                // Folders and the file are created only when absent; an existing file is
                // overwritten because the stream is opened without append.
                if (!file.exists()) {
                    new File(file.getParent()).mkdirs();
                    file.createNewFile();
                }

                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes());
                fileOutputStream.close();

            } catch (Exception e) {
            } finally {
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }

            }
        }

        // The path is returned whether or not the write succeeded.
        return filePath;
    }

}
