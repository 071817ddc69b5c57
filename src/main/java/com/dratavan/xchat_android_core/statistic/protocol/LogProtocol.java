/*
 * Defines the fixed vocabulary for statistics logging as nested enums: topics, events, severity
 * levels and common field keys. Every constant stores one value passed to its constructor and
 * exposes it through a getter, so callers send that value rather than the constant name.
 */
package com.dratavan.xchat_android_core.statistic.protocol;

/**
 * 统计
 */

public class LogProtocol {

    /**
     * Topic labels differ from the constant names, so send getName(); for example, TOPIC_IM_LOG
     * yields "IMLog".
     */
    public enum Topic {
        // 系统日志
        TOPIC_SYSTEM_LOG("SystemLog"),
        // IM 联系人、消息、频道服务接口
        TOPIC_IM_LOG("IMLog"),
        // 音频日志
        TOPIC_AUDIO_LOG("AudioLog"),
        // 社交日志
        TOPIC_SOCIALIZATION_LOG("SocializationLog"),
        // 第三方 SDK
        TOPIC_OTHER_SDK_LOG("OtherSDKLog"),
        // 业务功能实现
        TOPIC_BUSINESS_LOG("BusinessLog"),
        // 怪兽逻辑
        TOPIC_MONSTER_LOG("MonsterLog");


        /**
         * Set once by the constructor. There is no setter, though the field is not final.
         */
        private String name;

        Topic(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Event labels keep irregular case and separators, such as "Gift_P2P", "Gift_channel" and
     * "room_get", so any consumer must match them exactly.
     */
    public enum Event {
        // 推送
        EVENT_APNS("APNs"),
        // 连麦
        EVENT_LINK_ME("LinkMe"),
        // 内存告警
        EVENT_MEMORY_WARNING("MemoryWarning"),
        // 存在 null 的问题导致的崩溃
        EVENT_NULL_CRASH("NullCrash"),
        // IM 服务器
        EVENT_IM_LOGIN("ImLogin"),
        // 联系人服务
        EVENT_IM_FRIEND("ImFriend"),
        // 消息服务
        EVENT_IM_MESSAGE("ImMessage"),
        // 频道服务
        EVENT_IM_CHANNEL("ImChannel"),
        // 强制其它用户离线
        EVENT_IM_KICK("ImKick"),
        // 被踢下线
        EVENT_IM_KICKED("ImKicked"),
        // 连接通话服务器

        EVENT_AUDIO_SDK("AudioSDK"),

        EVENT_AUDIO_CHANNEL("AudioChannel"),
        // 分享
        EVENT_SHARE("Share"),
        // 数据库
        EVENT_REALM("Realm"),
        /**
         * Shares the database comment with EVENT_REALM but has its own label.
         */
        EVENT_WCDB("WCDB"),
        // 礼物点对点
        EVENT_GIFT_P2P("Gift_P2P"),
        // 礼物广播
        EVENT_GIFT_CHANNEL("Gift_channel"),
        // 钱包
        EVENT_PURSE("Purse"),
        // 贵族
        EVENT_NOBLE("Noble"),

        EVENT_REGISTER("Register"),

        EVENT_LOGIN("Login"),

        EVENT_VERIFY_CODE("VerifyCode"),

        EVENT_FILL_USER_DATA("FillUserData"),

        /**
         * 怪兽模块
         */
        // 怪兽即将进场
        EVENT_MONSTER_WILL_APPEAR("Monster_willAppear"),

        // 怪兽游戏结果
        EVENT_MONSTER_GAME_RESULT("Monster_gameResult"),

        // 怪兽正在游戏模块
        EVENT_MONSTER_ONGOING_MONSTER("Monster_onGoingMonster"),

        /**
         * The last constant ends the list with a semicolon, so add new events before it.
         */
        EVENT_ROOM_GET("room_get");

        private String name;

        Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Levels rise from 1 for verbose to 5 for error, so comparing getLevel() values orders them;
     * for example, LEVEL_WARN (4) is above LEVEL_INFO (3).
     */
    public enum LogLevel {
        LEVEL_VERBOSE(1),
        LEVEL_DEBUG(2),
        LEVEL_INFO(3),
        LEVEL_WARN(4),
        LEVEL_ERROR(5);

        private int level;

        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * Key strings mix styles, such as "__topic__" with double underscores, "OSVersion" and
     * "device_id", so use getName() rather than retyping them.
     */
    public enum CommonKey {

        // 日志等级
        KEY_LOG_LEVEL("LogLevel"),
        // IP
        KEY_IP("ip"),
        // 设备唯一标识
        KEY_DEVICE_ID("device_id"),
        // 设备型号
        KEY_PHONE_MODEL("model"),
        // 操作系统
        KEY_OS("OS"),
        // 操作系统版本
        KEY_OS_VERSION("OSVersion"),
        // 应用版本
        KEY_APP_VERSION("AppVersion"),
        // 日志上报主题
        KEY_TOPIC("__topic__"),
        // 事件 Id
        KEY_EVENT_ID("event_id"),
        // 错误原因
        KEY_ERROR("error"),
        // 事件是否成功
        KEY_SUCCESS("success"),
        // 用户 Id
        KEY_UID("uid"),
        // 房间 Id
        KEY_ROOM_ID("room_id"),

        KEY_HANDLE_UID("handleUid");

        private String name;

        CommonKey(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
