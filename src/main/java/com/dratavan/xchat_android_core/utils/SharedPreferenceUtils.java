/*
 * Wraps one private SharedPreferences file, opened lazily from the app context. get and put choose
 * the typed accessor from the runtime type of the default or the value. The exchange-rate setters
 * store doubles as floats through put.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * The app's key-value settings. get returns a value of the default's type (Boolean, Integer,
 * Long, Float or String).
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "xchat_settings";
    private static final String EXCHANGE_RATE = "exchange_rate";
    private static final String EXCHANGE_GOLD_RATE = "exchange_gold_rate";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // Opens the file on first use if init was never called, so callers need not call init
        // first.
        if (sp == null) {
            init(BasicConfig.INSTANCE.getAppContext());
        }
        return sp;
    }

    /**
     * The default's type decides the read, so it must match how the key was stored; for example,
     * reading a Float key with an Integer default makes getInt throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences p = sp();
        if (defaultValue instanceof Boolean) {
            return p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return p.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return p.getFloat(key, (Float) defaultValue);
        }
        // Any other type, including a null default, is read as a string, with the default's
        // toString as the fallback.
        return p.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply commits to memory at once and writes to disk in the background, reporting no
        // result.
        editor.apply();
    }

    /**
     * 钻石兑换金币的比例
     */
    public static double getExchangeRate() {
        // Stored as a float, so 0.1 comes back widened as 0.10000000149011612; the value is 0 when
        // unset.
        return (Float) get(EXCHANGE_RATE, 0f);
    }

    public static void setExchangeRate(double rate) {
        put(EXCHANGE_RATE, (float) rate);
    }

    public static void setExchangeGoldRate(double rate) {
        put(EXCHANGE_GOLD_RATE, (float) rate);
    }
}
