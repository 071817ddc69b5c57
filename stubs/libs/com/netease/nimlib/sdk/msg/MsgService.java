// Stand-in for the IM SDK: P2P and team messages on the in-memory IM server. It keeps each account's
// messages, recent contacts with unread counts and the session it is chatting in, hands each
// receiver its copy and calls the receivers' observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Non-chat-room sends stamp the logged-in sender, nick and time, then pick receivers: team members
 * other than the sender, or the P2P receiver unless its black list holds the sender. The sender
 * keeps its copy even when refused, marked fail. Each receiver's receivedBy copy is dropped if any
 * filter ignores it, else kept, unread unless the receiver is chatting in that session, and
 * emitted under RECEIVE. keep adds a message once per account and updates one recent contact per
 * session id plus type. queryMessageListExBlock sorts newest first, cuts to limit, reverses if
 * asc: five matches, limit 3 give the newest three.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private static MsgAttachmentParser parser;
    private final List<IMMessageFilter> filters = new CopyOnWriteArrayList<>();
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private final Map<String, String> chatting = new HashMap<>();

    public interface IMMessageFilter {
        boolean shouldIgnore(IMMessage message);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** A custom attachment as its receiver gets it: parsed back from its JSON by the app's parser. */
    public static MsgAttachment parse(MsgAttachment attachment) {
        return parser == null || attachment == null ? attachment : parser.parse(attachment.toJson(false));
    }

    /** Incoming messages the filter ignores are neither kept nor passed to observers. */
    public void registerIMMessageFilter(IMMessageFilter filter) {
        filters.add(filter);
    }

    /**
     * Fails with 1000 when no account is logged in, 7101 when the P2P receiver has the sender on
     * its black list and 802 when the sender is not in the team.
     */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message instanceof ChatRoomMessage) {
            return NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, resend);
        }
        String me = ImServer.account();
        if (me == null) {
            return new InvocationFuture<>(1000, null);
        }
        message.setFromAccount(me);
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(me);
        message.setFromNick(user == null ? null : user.getName());
        message.setTime(System.currentTimeMillis());
        List<String> receivers = new ArrayList<>();
        int code = 200;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            receivers.addAll(NIMClient.getService(TeamService.class).accounts(message.getSessionId()));
            code = receivers.remove(me) ? 200 : 802;
        } else if (NIMClient.getService(FriendService.class).isInBlackList(message.getSessionId(), me)) {
            code = 7101;
        } else {
            receivers.add(message.getSessionId());
        }
        message.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        keep(me, message, message.getSessionId(), false);
        if (code != 200) {
            return new InvocationFuture<>(code, null);
        }
        for (String receiver : receivers) {
            String session = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : me;
            IMMessage copy = message.receivedBy(session);
            boolean ignored = false;
            for (IMMessageFilter filter : filters) {
                ignored |= filter.shouldIgnore(copy);
            }
            if (!ignored) {
                keep(receiver, copy, session, !session.equals(chatting.get(receiver)));
                ImServer.emit(MsgServiceObserve.RECEIVE, receiver, Collections.singletonList(copy));
            }
        }
        return new InvocationFuture<>(200, null);
    }

    private void keep(String account, IMMessage message, String session, boolean unread) {
        List<IMMessage> list = messages.get(account);
        if (list == null) {
            messages.put(account, list = new ArrayList<>());
        }
        if (!list.contains(message)) {
            list.add(message);
        }
        Map<String, RecentContact> map = recents.get(account);
        if (map == null) {
            recents.put(account, map = new LinkedHashMap<>());
        }
        RecentContact contact = map.get(session + message.getSessionType());
        if (contact == null) {
            map.put(session + message.getSessionType(), contact = new RecentContact(session, message.getSessionType()));
        }
        contact.update(message.getTime(), unread);
    }

    /** Keeps the message in the current account's history as it is (messages are kept by reference). */
    public synchronized void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        message.setTime(time);
        if (ImServer.account() != null) {
            keep(ImServer.account(), message, message.getSessionId(), false);
        }
    }

    /** Changes to a message's fields are already kept: messages are kept by reference. */
    public void updateIMMessage(IMMessage message) {
    }

    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : mine()) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }

    /** The current account's messages of the anchor's session sent before it (time 0: now): the latest limit, oldest first if asc. */
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : mine()) {
            if (message.getSessionId().equals(anchor.getSessionId()) && message.getSessionType() == anchor.getSessionType()
                    && (anchor.getTime() == 0 || message.getTime() < anchor.getTime())) {
                found.add(message);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        found = new ArrayList<>(found.subList(0, Math.min(limit, found.size())));
        if (asc) {
            Collections.reverse(found);
        }
        return found;
    }

    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        List<IMMessage> list = mine();
        for (IMMessage message : new ArrayList<>(list)) {
            if (message.getSessionId().equals(account) && message.getSessionType() == type) {
                list.remove(message);
            }
        }
    }

    private List<IMMessage> mine() {
        List<IMMessage> list = messages.get(ImServer.account());
        return list == null ? new ArrayList<>() : list;
    }

    /** The current account's recent contacts, the latest first. */
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        Map<String, RecentContact> map = recents.get(ImServer.account());
        List<RecentContact> list = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact contact : queryRecentContactsBlock()) {
            count += contact.getUnreadCount();
        }
        return count;
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum type) {
        for (RecentContact contact : queryRecentContactsBlock()) {
            if (contact.getContactId().equals(account) && contact.getSessionType() == type) {
                contact.clearUnread();
            }
        }
    }

    public synchronized void deleteRecentContact2(String account, SessionTypeEnum type) {
        Map<String, RecentContact> map = recents.get(ImServer.account());
        if (map != null) {
            map.remove(account + type);
        }
    }

    public synchronized void clearAllUnreadCount() {
        for (RecentContact contact : queryRecentContactsBlock()) {
            contact.clearUnread();
        }
    }

    /** Messages of the session the current account is chatting in don't count as unread. */
    public synchronized void setChattingAccount(String account, SessionTypeEnum type) {
        String me = ImServer.account();
        if (me != null) {
            chatting.put(me, account);
            clearUnreadCount(account, type);
        }
    }
}
