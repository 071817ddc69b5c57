/*
 * Holds process-wide settings in a single enum constant, so every caller sees the same values. The
 * setters store the application context, flags, channel and folder names, and the getters read
 * them back. getAppLogDir builds the log folder from the stored context and names, so
 * setAppContext must run before it. getLocalVersionName is static and reads only the package info.
 */
package com.dratavan.xchat_android_library.utils.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * App-wide settings made at start: the application context, build flags, channel and folders.
 */
public enum BasicConfig {
    INSTANCE;

    /**
     * Null until setAppContext runs; ToastUtils and ButtonItemBase read it.
     */
    private Context appContext;
    private boolean debuggable;
    private boolean check;
    private String channel;
    private String rootDir;
    private String logDir;
    private String configDir;
    private String voiceDir;
    private String cacheDir;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    /**
     * True while the app runs in review mode (set from the server at start).
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setConfigDir(String configDir) {
        this.configDir = configDir;
    }

    public void setVoiceDir(String voiceDir) {
        this.voiceDir = voiceDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * rootDir/logDir under the app's files folder, created if missing.
     */
    public File getAppLogDir() {
        // A null rootDir adds no folder level, and a null logDir falls back to "log". With both
        // unset, the folder is files/log.
        File dir = new File(new File(appContext.getFilesDir(), rootDir == null ? "" : rootDir), logDir == null ? "log" : logDir);
        // mkdirs also creates missing parents and does nothing for an existing folder.
        dir.mkdirs();
        return dir;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "" when the package lookup fails.
            return "";
        }
    }
}
