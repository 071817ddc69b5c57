/*
 * Resolves which backend environment the app runs against and keeps it in static state for the
 * process. initEnv must run before getCurrentEnv; it prefers an environment code already saved in
 * shared preferences and falls back to the passed name only when none is saved, then saves that
 * choice for later launches. isDebug combines the resolved environment with the build flag.
 */
package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.pref.SharedPrefs;

public class Env {

    /**
     * 接口环境标识
     */
    public static final String KEY_ENVIRONMENT = "environment";

    /**
     * Only the code values are persisted; create maps 0 to Debug and every other code, including
     * unknown ones, to Release.
     */
    public enum EnvType {
        // 测试环境
        Debug(0),
        // 正式环境
        Release(2);

        public int code;

        EnvType(int areaCode) {
            this.code = areaCode;
        }

        public static EnvType create(int i) {
         return i == Debug.code ? Debug : Release;
        }
    }

    /**
     * Null until initEnv succeeds; getCurrentEnv throws while it is null.
     */
    private static EnvType mEnvType;
    //是否为调试包
    private static boolean mRealDebug;

    private Env() {

    }

    /**
     * 调用初始化接口
     *
     * @param env 二选一环境 Debug Release
     */
    public static void initEnv(String env, boolean isDebug) {
        if (env == null || env.isEmpty()) {
            throw new RuntimeException("请输入正确的环境");
        }

        EnvType envType;
        int envCode = SharedPrefs.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getInt(KEY_ENVIRONMENT);
        // A stored -1 means no saved choice, so the name is parsed: "release" becomes "Release"
        // and matches the enum, while a name matching neither constant makes valueOf throw
        // IllegalArgumentException.
        if (envCode == -1) {
            envType = EnvType.valueOf(firstChar2Up(env));
            changeEnv(envType);
        } else {
            envType = EnvType.create(envCode);
        }

        if (envType != null) {
            mEnvType = envType;
            //mEnvType==Debug && isDebug置true,日常
            // mEnvType==Release && isDebug置true,正式
            // mEnvType==Debug && isDebug置false,手动日常
            // mEnvType==Release && isDebug置false,正式
            mRealDebug = isDebug;
        } else {
            throw new RuntimeException("请输入正确的环境");
        }


    }

    /**
     * Returns null for null or empty input; initEnv has already rejected both, so it always gets a
     * non-empty name here.
     */
    private static String firstChar2Up(String temp) {
        if (temp != null && temp.length() >= 1) {
            String first = temp.substring(0, 1);
            first = first.toUpperCase();
            return first + temp.substring(1);
        }
        return null;
    }

    /**
     * Only the saved code changes; mEnvType keeps its value until initEnv runs again.
     */
    public static void changeEnv(EnvType envType) {
        SharedPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt(KEY_ENVIRONMENT, envType.code);
    }

    public static boolean isDebug() {
        return mEnvType == EnvType.Debug && mRealDebug;
    }

    /**
     * 正式版本也算
     * @return
     */
    public static boolean isRealDebug(){
        return mRealDebug;
    }

    public static EnvType getCurrentEnv() {
        if (mEnvType == null) {
            throw new RuntimeException("请先初始化环境");
        }
        return mEnvType;
    }
}
