/*
 * Turns the JSON body of a custom IM message into a typed CustomAttachment, and builds such bodies
 * for sending. parse reads the integer "first" header and "second" subtype, chooses an attachment
 * class through a switch (for some headers the subtype also decides), and then hands the "data"
 * object to that attachment's fromJson. packData writes the same three keys, so its output has the
 * shape parse expects. A header or subtype with no match gives null, and any exception is printed
 * and swallowed rather than rethrown.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String TAG = "CustomAttachParser";

    /**
     * The result is null when nothing matches or when an exception is thrown before an attachment
     * is built. If fromJson throws, the attachment already built is still returned with whatever
     * it had read.
     */
    @Override
    public MsgAttachment parse(String json) {
        // The raw JSON is logged at error level on every call, whether or not the message parses.
        XLogUtil.e(TAG, json);
        CustomAttachment attachment = null;
        try {
            // 解析json数据
            JSONObject object = JSON.parseObject(json);
            // getInteger returns an Integer, so a missing "first" or "second" key unboxes null
            // into an int and throws. The catch below handles it, and the result is null.
            int first = object.getInteger("first");
            int second = object.getInteger("second");
            switch (first) {
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT:
                    attachment = new GiftAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE:
                    attachment = new FaceAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOTICE:
                    attachment = new NoticeAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PACKET:
                    attachment = new RedPacketAttachment(first, second);
                    break;
                // 礼物连送
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT:
                    // Only two gift subtypes are recognised here; any other subtype leaves the
                    // attachment null.
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT:
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MULTI_GIFT:
                            attachment = new MultiLuckyGiftAttachment(first, second);
                            break;
                        default:
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LOTTERY:
                    attachment = new LotteryAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MESS_HEAD_NOBLE:
                    attachment = new NobleAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MESS_HEAD_CAR:
                    attachment = new CarAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC:
                    // These no-arg constructors receive neither parsed value. Because the two
                    // subtypes are distinct, at most one of the two ifs matches, and an unlisted
                    // subtype gives null.
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                        attachment = new MagicAttachment();
                    }
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                        attachment = new MagicAllMicAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC:
                    // Both accepted subtypes build the same RoomQueueMsgAttachment with the
                    // kick-mic header and the parsed subtype; any other subtype gives null.
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) {
                        attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) {
                        attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_MONSTER_AWARD:
                    if (second == CustomAttachment.CUSTOM_MSG_MONSTER_AWARD_MSG) {
                        attachment = new MonsterAwardAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO:
                    // any second other than 201 is treated as 202
                    if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT) {
                        // Both branches pass constants instead of the parsed values, so the
                        // attachment's subtype is always one of the two constants even when the
                        // message carried some other subtype.
                        attachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT);
                    } else {
                        attachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY:
                    // The send and receive subtypes map to two separate classes; any other subtype
                    // gives null.
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY) {
                        attachment = new LuckyMoneyAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY) {
                        attachment = new LuckyMoneyTipsAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP:
                    // This switch has no default branch, so a share subtype not listed here
                    // returns null.
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SHARE_ROOM:
                            attachment = new InAppSharingRoomAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                            attachment = new InAppSharingFamilyAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                            attachment = new InAppSharingTeamAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_VOICE:
                            attachment = new InAppSharingVoiceAttachment();
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG:
                    // Every subtype under this header is accepted, and only the subtype is passed;
                    // the header is left to the class itself.
                    attachment = new SysMsgAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_LEVEL_UP:
                    attachment = new LevelUpAttachment(CustomAttachment.CUSTOM_MSG_LEVEL_UP, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_DRAGON_BAR:
                    // The dragon bar header reuses the face attachment class, but passes its own
                    // header value in place of the face header.
                    attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_DRAGON_BAR, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_BOX:
                    // Box messages never give null here, because any subtype not listed falls to
                    // the prize attachment in the default branch.
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_GIFT:
                            attachment = new RoomBoxGiftAttachment(first, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_SEND_GIFT:
                            // Sending a gift from a box reuses the multi-gift class with the box
                            // header, so the two gift paths share one attachment type.
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_START:
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_END:
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_WIN:
                            // The three crit-activity subtypes share one class and are told apart
                            // only by the subtype value passed in.
                            attachment = new RoomBoxCritAttachment(first, second);
                            break;
                        default:
                            attachment = new RoomBoxPrizeAttachment(first, second);
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_KTV:
                    attachment = new MusicInfoAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL:
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT:
                            // In the public chat hall, gift messages reuse GiftAttachment with the
                            // hall header, while the two mention subtypes use no-arg classes. An
                            // unlisted subtype gives null.
                            attachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT:
                            attachment = new AitFriendsAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME:
                            attachment = new AitMeAttachment();
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_SYSTEM_MSG_MS_COMMUNITY:
                    // Each of the three community subtypes gets its own class, built from the
                    // parsed header and subtype; any other subtype gives null.
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_WORKS) {
                        attachment = new SysMsgMengShengCommunityAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_TOPIC) {
                        attachment = new SysMsgMengShengTopicAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_H5) {
                        attachment = new SysMsgMengShengH5Attachment(first, second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_FC_MSG:
                    attachment = new FCMsgCounterAttachment();
                    break;
                case CustomAttachment.CUSTOM_MSG_ROOM_GIFT_VALUE:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_GIFT_VALUE_SYNC) {
                        // This branch and the leave-mode branch below each accept a single
                        // subtype; any other subtype gives null.
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_LEAVE_MODE:
                    if (second == CustomAttachment.CUSTOM_MSG_LEAVE_MODE_NOTICE) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_FORTUNE_CAT:
                    switch (second) {
                        // Each of the three subtypes builds a BoxCatActAttachment, whose
                        // constructor always sets the fortune cat header itself, so only the
                        // subtype is passed.
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_START:
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_END:
                        case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_WIN:
                            attachment = new BoxCatActAttachment(second);
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_BLIND_DATE:
                    // Only the end subtype is handled, and the parsed subtype is passed through to
                    // the attachment.
                    if (second == CustomAttachment.CUSTOM_MSG_BLIND_DATE_END) {
                        attachment = new BlindDateAttachment(second);
                    }
                    break;
                default:
                    // An unknown header is logged with both of its values, for example
                    // first=5&&second=1, and the method then returns null.
                    LogUtil.e("未知MsgAttachment,请检查是否在CustomAttachParser中加入该消息的Parser方式!!first=" + first + "&&second=" + second);
                    break;
            }
            // "data" is read for every header. When it is absent, getJSONObject returns null, and
            // that null is what fromJson receives.
            JSONObject data = object.getJSONObject("data");
            // The null check keeps unmatched pairs from throwing here; those pairs simply return
            // null.
            if (attachment != null)
                attachment.fromJson(data);

        } catch (Exception e) {
            // Errors are only printed, so the caller sees either null or a partly filled
            // attachment, never an exception.
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * Builds the string that parse reads. For example, packData(3, 31, null) produces an object
     * holding only first 3 and second 31, and parse then passes null to fromJson.
     */
    public static String packData(int first, int second, JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("first", first);
        o.put("second", second);
        // A null data object leaves out the "data" key entirely instead of writing it as null.
        if (data != null) {
            o.put("data", data);
        }

        return o.toJSONString();
    }
}
