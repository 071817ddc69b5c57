/*
 * Defines the shared base for custom instant-message attachments. A header code (first) and a sub
 * code (second) name the kind of message, and a JSON payload carries its content. On receipt,
 * fromJson hands a non-null payload to parseData, which subclasses override to fill their own
 * fields. On send, toJson asks the subclass's packData for the payload and passes it with both
 * codes to CustomAttachParser.packData. The base hooks do nothing or return null, so a subclass
 * that overrides neither reads nothing and packs a null payload.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.noble.NobleInfo;

/**
 *  基于自定义消息Attachment的基类，解析数据包
 */

public class CustomAttachment implements MsgAttachment {

    /**
     * Header codes are the values first holds, and sub codes are the values second holds. The two
     * sets overlap in value: 21, 22 and 23 are both room-tip sub codes and header codes, and 11 is
     * both the auction-start sub code and the packet header. A number therefore only identifies a
     * message kind together with the field it came from.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_ROOM_TIP = 2;
    public static final int CUSTOM_MSG_HEADER_TYPE_AUCTION = 1;
    public static final int CUSTOM_MSG_HEADER_TYPE_GIFT = 3;
    public static final int CUSTOM_MSG_HEADER_TYPE_ACCOUNT = 5;
    public static final int CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI = 6;
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE = 8;
    public static final int CUSTOM_MSG_HEADER_TYPE_FACE = 9;
    public static final int CUSTOM_MSG_HEADER_TYPE_NOTICE = 10;
    public static final int CUSTOM_MSG_HEADER_TYPE_PACKET = 11;
    public static final int CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT = 12;
    public static final int CUSTOM_MSG_HEADER_TYPE_LOTTERY = 13;
    public static final int CUSTOM_MSG_HEADER_TYPE_KICK_MIC = 18;

    public static final int CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING = 17;
    public static final int CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC = 16;

    /**
     * Most sub codes are their header code with one digit appended. For example, monster award 19
     * pairs with 191, and blind box 26 pairs with 261 to 269.
     */
    public static final int CUSTOM_MSG_MONSTER_AWARD = 19;
    public static final int CUSTOM_MSG_MONSTER_AWARD_MSG = 191;


    /**
     * 新全服礼物推送
     */
    public static final int CUSTOM_MSG_ALL_SERVICE_GIFT = 32;

    /**
     * ---- 禮物模式
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_GIFT = 31;
    //单个礼物
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT = 121;
    //连击礼物
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MULTI_GIFT = 122;

    /**
     * ---- 幸运礼物
     */
    public static final int CUSTOM_MSG_SUB_LUCKY_GIFT = 33;

    /**
     * ----系统通知
     */
    public static final int CUSTOM_MSG_SUB_TYPE_NOTI_LOTTERY = 131;
    //首次充值通知
    public static final int CUSTOM_MSG_SUB_TYPE_PACKET_FIRST = 111;
    /**
     * ---点赞
     */
    public static final int CUSTOM_MSG_SUB_TYPE_FACE_SEND = 91;
    /**
     * ---- 抽奖场拍卖
     */
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_START = 11;
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_FINISH = 12;
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_UPDATE = 13;
    /**
     * ---红包相关
     */
    //发红包
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY = 211;
    //收红包
    public static final int CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY = 212;
    /**
     * --- 更新房间数据相关
     */
    //更新主播送礼
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO = 20;
    //幸运礼物
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT = 201;
    //更新房间模式等等
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO = 202;
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN = 203;
    /**
     * ----房间提示相关
     */
    //分享房间
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM = 21;
    //关注房主
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER = 22;
    //机器人进房欢迎提示
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ROBOT_WELCOME = 23;
    /**
     * ----发送邀请送踢人消息  头类型
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE = 81;
    /**
     * Despite HEADER in their names, 81 and 82 follow the sub-code pattern of queue header 8,
     * which is 8 with a digit appended.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK = 82;
    //踢人
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM = 181;
    //加黑
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK = 182;
    /**
     * 147 falls in the 14x range used by the sub codes of noble header 14, alongside 141 to 146,
     * 148 and 149.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_GOOD_NUMBER_INACTIVE = 147;
    //发送怪兽游戏指令
    public static final int CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING = 171;
    //怪兽游戏结束
    public static final int CUSTOM_NOTI_SUB_GAME_END = 172;
    //怪兽游戏结果
    public static final int CUSTOM_NOTI_SUB_GAME_RESULT = 173;
    //怪兽游戏攻击
    public static final int CUSTOM_NOTI_SUB_GAME_ATTACK = 174;
    //单个魔法
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC = 161;
    //连击魔法
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC = 162;
    //普通系统通知
    public static final int CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG = 23;
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_TEXT = 231;
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_APPROVAL = 232;
    public static final int CUSTOM_MSG_LEVEL_UP = 24;
    //转盘
    public static final int CUSTOM_MSG_DRAGON_BAR = 25;
    //盲盒
    public static final int CUSTOM_MSG_BOX = 26;
    /**
     * 盲盒
     */
    public static final int CUSTOM_MSG_SUB_BOX_ME = 261;
    public static final int CUSTOM_MSG_SUB_BOX_IN_ROOM = 262;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM = 263;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY = 264;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_GIFT = 265;
    public static final int CUSTOM_MSG_SUB_BOX_SEND_GIFT = 266;
    public static final int CUSTOM_MSG_SUB_BOX_CRIT_ACT_START = 267;
    public static final int CUSTOM_MSG_SUB_BOX_CRIT_ACT_END = 268;
    public static final int CUSTOM_MSG_SUB_BOX_CRIT_ACT_WIN = 269;
    /**
     * ktv
     */
    public static final int CUSTOM_MSG_KTV = 27;
    public static final int CUSTOM_MSG_SUB_KTV_ADD = 271;
    public static final int CUSTOM_MSG_SUB_KTV_DELETE = 272;//点歌游戏  删除
    public static final int CUSTOM_MSG_SUB_KTV_DELETE_USER_ALL = 273;//点歌游戏  删除用户所有歌
    public static final int CUSTOM_MSG_SUB_KTV_SWITCH_NO_SEND = 274;//点歌游戏  切歌  不上报
    public static final int CUSTOM_MSG_SUB_KTV_CONTINUE = 278;//点歌游戏  继续
    public static final int CUSTOM_MSG_SUB_KTV_STOP = 277;//点歌游戏  暂停
    public static final int CUSTOM_MSG_SUB_KTV_TOP = 275;//点歌游戏  置顶
    public static final int CUSTOM_MSG_SUB_KTV_END = 276;//点歌游戏  关闭
    /**
     * The KTV codes outgrow a single appended digit: after 271 to 279, header 27 continues with
     * 2710, 2711 and 2712. A sub code therefore cannot be split as header times ten plus one
     * digit.
     */
    public static final int CUSTOM_MSG_SUB_KTV_CLOSE = 2711;//点歌游戏  关闭
    public static final int CUSTOM_MSG_SUB_KTV_FINISH = 2710;//点歌游戏  关闭
    public static final int CUSTOM_MSG_SUB_KTV_OPEN = 2712;
    public static final int CUSTOM_MSG_SUB_KTV_SWITCH = 279;//点歌游戏  切歌
    /**
     * 聊天廳
     */
    public static final int CUSTOM_MSG_PUBLIC_CHAT_HALL = 28;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT = 281;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT = 282;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_FULL_SCREEN = 283;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME = 284;
    public static final int CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY = 21;
    /**
     * 分享类
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP = 22;
    public static final int CUSTOM_MSG_SHARE_ROOM = 221;
    public static final int CUSTOM_MSG_SHARE_FAMILY = 222;
    public static final int CUSTOM_MSG_SHARE_TEAM = 223;
    public static final int CUSTOM_MSG_SHARE_VOICE = 224;
    public static final int CUSTOM_MSG_BLIND_DATE = 45;
    public static final int CUSTOM_MSG_BLIND_DATE_END = 451;
    /**
     * 离开模式
     */
    public static final int CUSTOM_MSG_LEAVE_MODE = 43;
    public static final int CUSTOM_MSG_LEAVE_MODE_NOTICE = 431;
    //房间礼物面值
    public static final int CUSTOM_MSG_ROOM_GIFT_VALUE = 42;
    public static final int CUSTOM_MSG_SUB_GIFT_VALUE_SYNC = 421;
    //交友信息
    public static final int CUSTOM_MSG_FC_MSG = 39;
    //交友信息未读数量
    public static final int CUSTOM_MSG_SUB_FC_MSG_COUNTER = 391;
    public static final int CUSTOM_MSG_HEADER_SYSTEM_MSG_MS_COMMUNITY = 38;
    public static final int CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_WORKS = 381;
    public static final int CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_TOPIC = 382;
    public static final int CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_H5 = 383;
    public static final int CUSTOM_MSG_SYSTEM_MSG = 46;
    public static final int CUSTOM_MSG_SYSTEM_TOAST = 47;

    /**
     * 麦序？
     */
    public static final int CUSTOM_MSG_QUEUING_MIC = 30;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_NON_EMPTY = 301;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_EMPTY = 302;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_MODE_OPEN = 303;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_MODE_CLOSE = 304;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_OPEN = 305;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_CLOSE = 306;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_UP_MIC = 307;

    /**
     * 转盘
     */
    public static final int CUSTOM_MSG_DRAGON_BAR_START = 251;
    public static final int CUSTOM_MSG_DRAGON_BAR_END = 252;
    public static final int CUSTOM_MSG_DRAGON_BAR_CANCEL = 253;
    public static final int CUSTOM_MSG_DRAGON_BAR_RUNAWAY = 254;

    /**
     * 贵族房间片头
     */
    public static final int CUSTOM_MESS_HEAD_NOBLE = 14;
    //开通贵族
    public static final int CUSTOM_MESS_SUB_OPENNOBLE = 142;
    //续费贵族
    public static final int CUSTOM_MESS_SUB_RENEWNOBLE = 143;
    public static final int CUSTOM_MSG_HEADER_TYPE_NOBLE_END = 144;
    /**
     *  爱情经验
     */
    public static final int CUSTOM_MSG_EXPER_LEVEL_UP = 241;
    public static final int CUSTOM_MSG_CHARM_LEVEL_UP = 242;

    /**
     * 绑定的靓号到期提醒
     */
    public static final int CUSTOM_MESS_SUB_HADEXPIRE = 145;

    /**
     * 我要上靓号排行榜
     */
    public static final int CUSTOM_MESS_SUB_GOODNUM_OK = 146;
    // 宝箱
    public static final int CUSTOM_MSG_FORTUNE_CAT = 44;
    public static final int CUSTOM_MSG_SUB_BOX_CAT_ACT_START = 441;
    public static final int CUSTOM_MSG_SUB_BOX_CAT_ACT_WIN = 443;
    public static final int CUSTOM_MSG_SUB_BOX_CAT_ACT_END = 442;
    public static final int CUSTOM_MSG_SUB_BOX_CAT_NOTIFY = 444;

    /**
     * Header code. It stays 0 after the no-argument constructor until setFirst is called.
     */
    protected int first;
    /**
     * Sub code, read together with first to identify the message kind.
     */
    protected int second;
    /**
     * Only setData writes this field. fromJson passes the incoming payload straight to parseData
     * without storing it here, so getData returns null after a receive unless something calls
     * setData.
     */
    protected JSONObject data;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
    protected NobleInfo mNobleInfo;
    /**
     * The car header 15 pairs with sub codes 151 and 159. The neighbouring 141, 148 and 149 sit in
     * the 14x range instead.
     */
    public static final int CUSTOM_MESS_HEAD_CAR = 15;
    public static final int CUSTOM_MESS_SUB_ROOM_WELCOME = 141;
    public static final int CUSTOM_MESS_SUB_CAR_EXPIRE = 151;

    // 排行榜
    public static final int CUSTOM_MESS_SUB_ROOM_INCOME = 148;

    public static final int CUSTOM_MESS_SUB_CAR_ENTER_ROOM = 159;

    // 推荐房间
    public static final int CUSTOM_MESS_SUB_RECOM_ROOM = 149;


    /**
     * Leaves first and second at 0. Both must be set before toJson, or the packed message carries
     * header and sub code 0.
     */
    public CustomAttachment() {
    }

    /**
     * Subclasses pass their header and sub code pair here, either fixed constants or values
     * supplied by their caller.
     */
    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A null payload is ignored and fields keep their defaults, so parseData overrides can assume
     * a non-null argument.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * The send flag does not change the output; the same packing happens either way.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(first, second, packData());
    }

    /**
     * Subclasses override this to build the payload from their fields. The base returns null, and
     * that null is what gets packed when no override exists.
     */
    protected JSONObject packData() {
        return null;
    }

    protected JSONArray packArray() {
        return null;
    }

    /**
     * Hook for subclasses to read their fields from a non-null payload. The base does nothing.
     */
    protected void parseData(JSONObject data) {
    }
}
