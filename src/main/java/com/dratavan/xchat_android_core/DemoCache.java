/*
 * Persists account, ticket, catalogue and setting data through SharedPreferenceUtils. Objects go
 * through Gson as JSON text, while strings, numbers and booleans are stored as they are. The noble
 * maps are saved as raw JSON and parsed only when read, so bad text shows up later as a null read.
 * The notification config is held in a static field only and is not written to preferences.
 */
package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.noble.NobleConfig;
import com.dratavan.xchat_android_core.noble.NobleRight;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * What the app keeps between runs: account, tickets, caches of server catalogues and a few
 * settings. Objects are stored as JSON in SharedPreferenceUtils; a missing or unreadable entry
 * reads as null.
 */
public class DemoCache {
    /**
     * Preference keys. Renaming one leaves what was saved under the old name unreachable, and its
     * read falls back to the default.
     */
    private static final String ACCOUNT_INFO = "cache_account_info";
    private static final String TICKET_INFO = "cache_ticket_info";
    private static final String THIRD_USER_INFO = "cache_third_user_info";
    private static final String GIFT_LIST = "cache_gift_list";
    private static final String INIT_INFO = "cache_init_info";
    /**
     * Kept apart from INIT_INFO and stored as a plain long, not JSON.
     */
    private static final String INIT_INFO_TIME = "cache_init_info_time";
    private static final String SPLASH_INFO = "cache_splash_info";
    private static final String SPLASH_PICTURE = "cache_splash_picture";
    private static final String FACE_LIST = "cache_face_list";
    private static final String NOBLE_VERSION = "cache_noble_version";
    private static final String NOBLE_RIGHTS = "cache_noble_rights";
    private static final String NOBLE_CONFIGS = "cache_noble_configs";
    private static final String DANMAKU = "setting_danmaku";
    private static final String VOICE_PROGRESS = "setting_voice_progress";
    private static final String VOICE_BG_PROGRESS = "setting_voice_bg_progress";

    /**
     * One Gson instance serves every save and read. No adapters are registered, so JSON names
     * match field names.
     */
    private static final Gson GSON = new Gson();
    /**
     * Held in memory only, so it is gone when the process ends.
     */
    private static StatusBarNotificationConfig notificationConfig;

    private static void save(String key, Object value) {
        // A null object is passed on as null rather than as the JSON text "null" that Gson would
        // produce.
        SharedPreferenceUtils.put(key, value == null ? null : GSON.toJson(value));
    }

    private static <T> T read(String key, Type type) {
        try {
            // An absent key yields "", which Gson parses to null. The cast is inside the try, so a
            // non-string value (ClassCastException) also reads as null, the same as malformed
            // JSON.
            return GSON.fromJson((String) SharedPreferenceUtils.get(key, ""), type);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readString(String key) {
        // Returns "" rather than null when the key was never written.
        return (String) SharedPreferenceUtils.get(key, "");
    }

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        save(ACCOUNT_INFO, accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return read(ACCOUNT_INFO, AccountInfo.class);
    }

    public static void saveTicketInfo(TicketInfo ticketInfo) {
        save(TICKET_INFO, ticketInfo);
    }

    public static TicketInfo readTicketInfo() {
        return read(TICKET_INFO, TicketInfo.class);
    }

    public static void saveThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        save(THIRD_USER_INFO, thirdUserInfo);
    }

    public static void saveGiftList(GiftListInfo giftListInfo) {
        save(GIFT_LIST, giftListInfo);
    }

    public static GiftListInfo readGiftList() {
        return read(GIFT_LIST, GiftListInfo.class);
    }

    public static void saveInitInfo(InitInfo initInfo) {
        save(INIT_INFO, initInfo);
    }

    public static InitInfo readInitInfo() {
        return read(INIT_INFO, InitInfo.class);
    }

    public static void saveInitInfoSavingTime(long time) {
        // Stored as a long, which is the type readInitInfoSavingTime casts back to.
        SharedPreferenceUtils.put(INIT_INFO_TIME, time);
    }

    public static long readInitInfoSavingTime() {
        // The default is 0L, not 0, so it is a Long and the cast works before the first save. 0
        // means no time has been saved.
        return (Long) SharedPreferenceUtils.get(INIT_INFO_TIME, 0L);
    }

    public static void saveSplashInfo(SplashComponent splashInfo) {
        save(SPLASH_INFO, splashInfo);
    }

    public static SplashComponent readSplashInfo() {
        return read(SPLASH_INFO, SplashComponent.class);
    }

    /**
     * The local file of the downloaded splash picture, "" when there is none.
     */
    public static void saveSplashPicture(String path) {
        SharedPreferenceUtils.put(SPLASH_PICTURE, path);
    }

    public static String readSplashPicture() {
        return readString(SPLASH_PICTURE);
    }

    /**
     * The face catalogue as received (still encrypted).
     */
    public static void saveFaceList(String cipherText) {
        SharedPreferenceUtils.put(FACE_LIST, cipherText);
    }

    public static String readFaceList() {
        return readString(FACE_LIST);
    }

    public static void saveNobleVersion(String version) {
        SharedPreferenceUtils.put(NOBLE_VERSION, version);
    }

    public static String readNobleVersion() {
        return readString(NOBLE_VERSION);
    }

    public static void saveNobleRights(String json) {
        // The JSON is stored unparsed. readNobleRights does the parsing, so malformed text is only
        // noticed as a null read.
        SharedPreferenceUtils.put(NOBLE_RIGHTS, json);
    }

    public static Map<String, NobleRight> readNobleRights() {
        // The anonymous TypeToken subclass carries the full Map<String, NobleRight> type.
        // Map.class alone would lose the value type.
        return read(NOBLE_RIGHTS, new TypeToken<Map<String, NobleRight>>() {
        }.getType());
    }

    public static void saveNobleConfigs(String json) {
        SharedPreferenceUtils.put(NOBLE_CONFIGS, json);
    }

    public static Map<String, NobleConfig> readNobleConfigs() {
        // Same parsing as readNobleRights, with NobleConfig values.
        return read(NOBLE_CONFIGS, new TypeToken<Map<String, NobleConfig>>() {
        }.getType());
    }

    /**
     * 弹幕开关, on by default
     */
    public static void saveDanmakuSetting(boolean open) {
        SharedPreferenceUtils.put(DANMAKU, open);
    }

    public static boolean readDanmakuSetting() {
        // Returns true until a value has been saved. The key must hold a Boolean for the cast.
        return (Boolean) SharedPreferenceUtils.get(DANMAKU, true);
    }

    /**
     * Recording volume 0..100, full by default.
     */
    public static void saveVoiceProgress(int progress) {
        SharedPreferenceUtils.put(VOICE_PROGRESS, progress);
    }

    public static int readVoiceProgress() {
        // The default 100 applies until a save. saveVoiceProgress stores whatever int it is given.
        return (Integer) SharedPreferenceUtils.get(VOICE_PROGRESS, 100);
    }

    /**
     * Background music volume 0..100, half by default.
     */
    public static void saveVoiceBackgroundProgress(int progress) {
        SharedPreferenceUtils.put(VOICE_BG_PROGRESS, progress);
    }

    public static int readVoiceBackgroundProgress() {
        // The default 50 applies until a save, read the same way as readVoiceProgress.
        return (Integer) SharedPreferenceUtils.get(VOICE_BG_PROGRESS, 50);
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
