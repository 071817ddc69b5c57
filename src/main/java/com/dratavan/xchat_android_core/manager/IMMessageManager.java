package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM (not chat room) message side: unread count, recent contacts and which messages are
 * shown.
 */
public class IMMessageManager {
    private static final IMMessageManager INSTANCE = new IMMessageManager();

    public static IMMessageManager get() {
        return INSTANCE;
    }

    /**
     * From now on, incoming messages that filterMessage would drop are not kept.
     */
    public void init() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> !isShown(message));
    }

    public int queryUnreadMsg() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void deleteRecentContact(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }

    /**
     * Drops the lucky-money tips (红包领取提示) between other people; the rest keep their order.
     */
    public static List<IMMessage> filterMessage(List<IMMessage> messages) {
        List<IMMessage> shown = new ArrayList<>();
        for (IMMessage message : messages) {
            if (isShown(message)) {
                shown.add(message);
            }
        }
        return shown;
    }

    private static boolean isShown(IMMessage message) {
        if (!(message.getAttachment() instanceof LuckyMoneyTipsAttachment)) {
            return true;
        }
        LuckyMoneyInfo info = ((LuckyMoneyTipsAttachment) message.getAttachment()).getLuckyMoneyInfo();
        String me = String.valueOf(AuthModel.get().getCurrentUid());
        return info == null || me.equals(info.getReceiveUid()) || me.equals(String.valueOf(info.getSenderUid()));
    }
}
