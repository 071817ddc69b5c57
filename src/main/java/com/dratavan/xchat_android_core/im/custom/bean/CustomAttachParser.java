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
     * Reads an envelope {"first": type, "second": subtype, "data": payload} and returns the
     * matching attachment, or null when the pair is unknown or the envelope can't be read.
     */
    @Override
    public MsgAttachment parse(String json) {
        XLogUtil.e(TAG, json);
        CustomAttachment attachment = null;
        try {
            // 解析json数据
            JSONObject object = JSON.parseObject(json);
            // A missing first or second unboxes null and throws; the catch then returns null.
            int first = object.getInteger("first");
            int second = object.getInteger("second");
            // Type numbers with no case, such as 4, 5, 7, 17, 29 to 37, 40 and 41, fall to
            // default.
            switch (first) {
                case 1:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case 2:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case 3:
                    attachment = new GiftAttachment(first, second);
                    break;
                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                // Type 8 and type 18 both build RoomQueueMsgAttachment.
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case 9:
                    attachment = new FaceAttachment(first, second);
                    break;
                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;
                case 11:
                    attachment = new RedPacketAttachment(first, second);
                    break;
                // 礼物连送
                case 12:
                    // Inside nested checks an unmatched second leaves attachment null, and no log
                    // is written.
                    switch (second) {
                        case 121:
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case 122:
                            attachment = new MultiLuckyGiftAttachment(first, second);
                            break;
                        default:
                            break;
                    }
                    break;
                case 13:
                    attachment = new LotteryAttachment(first, second);
                    break;
                case 14:
                    attachment = new NobleAttachment(first, second);
                    break;
                case 15:
                    attachment = new CarAttachment(first, second);
                    break;
                case 16:
                    if (second == 161) {
                        // These constructors take no type numbers, so the message's first and
                        // second are not passed on.
                        attachment = new MagicAttachment();
                    }
                    if (second == 162) {
                        attachment = new MagicAllMicAttachment();
                    }
                    break;
                case 18:
                    if (second == 181) {
                        attachment = new RoomQueueMsgAttachment(18, second);
                    } else if (second == 182) {
                        attachment = new RoomQueueMsgAttachment(18, second);
                    }
                    break;
                case 19:
                    if (second == 191) {
                        attachment = new MonsterAwardAttachment();
                    }
                    break;
                case 20:
                    // any second other than 201 is treated as 202
                    if (second == 201) {
                        attachment = new RoomInfoAttachment(20, 201);
                    } else {
                        attachment = new RoomInfoAttachment(20, 202);
                    }
                    break;
                case 21:
                    if (second == 211) {
                        attachment = new LuckyMoneyAttachment();
                    } else if (second == 212) {
                        attachment = new LuckyMoneyTipsAttachment();
                    }
                    break;
                case 22:
                    switch (second) {
                        case 221:
                            attachment = new InAppSharingRoomAttachment();
                            break;
                        case 222:
                            attachment = new InAppSharingFamilyAttachment();
                            break;
                        case 223:
                            attachment = new InAppSharingTeamAttachment();
                            break;
                        case 224:
                            attachment = new InAppSharingVoiceAttachment();
                            break;
                    }
                    break;
                case 23:
                    // Only the subtype is passed on.
                    attachment = new SysMsgAttachment(second);
                    break;
                case 24:
                    attachment = new LevelUpAttachment(24, second);
                    break;
                case 25:
                    // Type 25 reuses FaceAttachment, like type 9.
                    attachment = new FaceAttachment(25, second);
                    break;
                case 26:
                    switch (second) {
                        // The default branch means type 26 never yields null: any other second
                        // becomes a prize attachment.
                        case 265:
                            attachment = new RoomBoxGiftAttachment(first, second);
                            break;
                        case 266:
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case 267:
                        case 268:
                        case 269:
                            attachment = new RoomBoxCritAttachment(first, second);
                            break;
                        default:
                            attachment = new RoomBoxPrizeAttachment(first, second);
                            break;
                    }
                    break;
                case 27:
                    attachment = new MusicInfoAttachment(first, second);
                    break;
                case 28:
                    switch (second) {
                        case 281:
                            // Only 281, 282 and 284 are recognised; any other second, 283
                            // included, gives null.
                            attachment = new GiftAttachment(28, 281);
                            break;
                        case 282:
                            attachment = new AitFriendsAttachment();
                            break;
                        case 284:
                            attachment = new AitMeAttachment();
                            break;
                    }
                    break;
                case 38:
                    if (second == 381) {
                        attachment = new SysMsgMengShengCommunityAttachment(first, second);
                    } else if (second == 382) {
                        attachment = new SysMsgMengShengTopicAttachment(first, second);
                    } else if (second == 383) {
                        attachment = new SysMsgMengShengH5Attachment(first, second);
                    }
                    break;
                case 39:
                    // Type 39 ignores second.
                    attachment = new FCMsgCounterAttachment();
                    break;
                case 42:
                    if (second == 421) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                case 43:
                    if (second == 431) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                case 44:
                    switch (second) {
                        case 441:
                        case 442:
                        case 443:
                            // Only second is passed; the class fixes type 44 itself.
                            attachment = new BoxCatActAttachment(second);
                            break;
                    }
                    break;
                case 45:
                    if (second == 451) {
                        attachment = new BlindDateAttachment(second);
                    }
                    break;
                default:
                    // Unknown types are only logged; parse returns null.
                    LogUtil.e("未知MsgAttachment,请检查是否在CustomAttachParser中加入该消息的Parser方式!!first=" + first + "&&second=" + second);
                    break;
            }
            // Read even when no attachment was built; a message without "data" hands null to
            // fromJson.
            JSONObject data = object.getJSONObject("data");
            if (attachment != null)
                attachment.fromJson(data);

        } catch (Exception e) {
            // Any exception is swallowed. If it comes from reading or applying the payload, the
            // attachment already built is still returned, without that payload.
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * Builds the envelope parse reads. A null data omits the key. Example: packData(45, 451,
     * {"data": []}) gives {"first":45,"second":451,"data":{"data":[]}}.
     */
    public static String packData(int first, int second, JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("first", first);
        o.put("second", second);
        if (data != null) {
            o.put("data", data);
        }

        return o.toJSONString();
    }
}
