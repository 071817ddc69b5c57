// Stand-in for the IM SDK: chat rooms on the in-memory IM server. It keeps each room that the app's
// server made (createRoom) with its extension, its members (role, black list mark, extension,
// online or not), its queue (the mic seats) and its messages, and sends messages and notifications
// to the observers of the members online in the room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();

    private static class Room {
        final String id;
        final String creator;
        final Map<String, Object> extension = new HashMap<>();
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        final Map<String, String> queueOwners = new HashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
        /** Muted accounts, until when. */
        final Map<String, Long> muted = new HashMap<>();

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }
    }

    /** The app's server side: makes the room (creator: an account) if it is new and adds extension to the room's. */
    public synchronized void createRoom(String roomId, String creator, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        if (room == null) {
            rooms.put(roomId, room = new Room(roomId, creator));
            member(room, creator);
        }
        room.extension.putAll(extension);
    }

    /** The app's server side: mutes account in the room until the time (ms), 0 lets it speak again. */
    public synchronized void muteMember(String roomId, String account, long until) {
        Room room = rooms.get(roomId);
        if (room != null) {
            room.muted.put(account, until);
        }
    }

    /** The app's server side: tells the room's members that its info changed, with notice. */
    public synchronized void notifyRoomInfoUpdated(String roomId, Map<String, Object> notice) {
        Room room = rooms.get(roomId);
        if (room != null) {
            notify(room, member(room, room.creator), new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated, null, notice));
        }
    }

    /** Fails with 1000 when no account is logged in, 404 for an unknown room, 13003 when black listed. */
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // The retryCount argument is ignored here, and entering is tried only once; the SDK
        // instead retries a failed enter up to retryCount times before it reports failure.
        String me = ImServer.account();
        Room room = rooms.get(data.getRoomId());
        int code = me == null ? 1000 : room == null ? 404 : member(room, me).isInBlackList() ? 13003 : 200;
        enterErrors.put(data.getRoomId(), code);
        if (code != 200) {
            return new InvocationFuture<>(code, null);
        }
        ChatRoomMember member = profile(member(room, me));
        member.setExtension(data.getExtension());
        member.setOnline(true);
        member.setEnterTime(System.currentTimeMillis());
        notify(room, member, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, member, null));
        return new InvocationFuture<>(200, new EnterChatRoomResultData(info(room), code));
    }

    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    public synchronized void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        ChatRoomMember member = online(room);
        if (member != null) {
            leave(room, member);
        }
    }

    private void leave(Room room, ChatRoomMember member) {
        member.setOnline(false);
        for (Map.Entry<String, String> owner : new ArrayList<>(room.queueOwners.entrySet())) {
            if (owner.getValue().equals(member.getAccount())) {
                poll(room, member, owner.getKey());
            }
        }
        notify(room, member, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberExit, member, null));
    }

    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room room = rooms.get(roomId);
        return new InvocationFuture<>(room == null ? 404 : 200, room == null ? null : info(room));
    }

    private ChatRoomInfo info(Room room) {
        int online = 0;
        for (ChatRoomMember member : room.members.values()) {
            online += member.isOnline() ? 1 : 0;
        }
        return new ChatRoomInfo(room.id, new HashMap<>(room.extension), online);
    }

    private ChatRoomMember member(Room room, String account) {
        ChatRoomMember member = room.members.get(account);
        if (member == null) {
            member = new ChatRoomMember();
            member.setAccount(account);
            member.setMemberType(account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
            room.members.put(account, profile(member));
        }
        return member;
    }

    /** Gives member the nick (the account when it has no profile) and avatar of its profile. */
    private ChatRoomMember profile(ChatRoomMember member) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(member.getAccount());
        member.setNick(user == null ? member.getAccount() : user.getName());
        member.setAvatar(user == null ? null : user.getAvatar());
        return member;
    }

    /**
     * The room's members of the query type, the latest to enter first, entered before time (0: now);
     * NORMAL: the fixed members (creator, managers and the black listed).
     */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return new InvocationFuture<>(404, null);
        }
        List<ChatRoomMember> found = new ArrayList<>();
        for (ChatRoomMember member : room.members.values()) {
            boolean guest = member.getMemberType() == MemberType.GUEST;
            boolean wanted = type == MemberQueryType.NORMAL ? !guest || member.isInBlackList()
                    : member.isOnline() && guest == (type == MemberQueryType.GUEST) && !member.isInBlackList();
            if (wanted && (time == 0 || member.getEnterTime() < time)) {
                found.add(member);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
        return new InvocationFuture<>(200, found.subList(0, Math.min(limit, found.size())));
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room room = rooms.get(roomId);
        List<ChatRoomMember> found = new ArrayList<>();
        for (String account : accounts) {
            if (room != null && room.members.containsKey(account)) {
                found.add(room.members.get(account));
            }
        }
        return new InvocationFuture<>(room == null ? 404 : 200, found);
    }

    /** Only the creator sets managers; 403 otherwise. */
    public synchronized InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        Room room = rooms.get(option.getRoomId());
        if (room == null || !room.creator.equals(ImServer.account()) || room.creator.equals(option.getAccount())) {
            return new InvocationFuture<>(room == null ? 404 : 403, null);
        }
        ChatRoomMember member = member(room, option.getAccount());
        member.setMemberType(isAdd ? MemberType.ADMIN : MemberType.GUEST);
        notify(room, member(room, room.creator), new ChatRoomNotificationAttachment(
                isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, member, null));
        return new InvocationFuture<>(200, member);
    }

    /** The creator and managers black list others (not the creator); a black listed member is put out. */
    public synchronized InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
        Room room = rooms.get(option.getRoomId());
        int code = permission(room, option.getAccount());
        if (code != 200) {
            return new InvocationFuture<>(code, null);
        }
        ChatRoomMember member = member(room, option.getAccount());
        member.setInBlackList(isAdd);
        if (isAdd) {
            putOut(room, member, ChatRoomKickOutReason.BE_BLACKLISTED, null);
            notify(room, member(room, ImServer.account()), new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberBlackAdd, member, null));
        }
        return new InvocationFuture<>(200, member);
    }

    /** The creator and managers put out online members (not the creator). */
    public synchronized InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        int code = permission(room, account);
        if (code == 200 && !member(room, account).isOnline()) {
            code = 404;
        }
        if (code == 200) {
            putOut(room, member(room, account), ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, extension);
        }
        return new InvocationFuture<>(code, null);
    }

    private int permission(Room room, String target) {
        if (room == null) {
            return 404;
        }
        String me = ImServer.account();
        MemberType role = me == null || !room.members.containsKey(me) ? MemberType.GUEST : room.members.get(me).getMemberType();
        return (role == MemberType.CREATOR || role == MemberType.ADMIN) && !target.equals(room.creator) ? 200 : 403;
    }

    private void putOut(Room room, ChatRoomMember member, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        if (member.isOnline()) {
            leave(room, member);
            ImServer.emit(ChatRoomServiceObserver.KICK_OUT, member.getAccount(), new ChatRoomKickOutEvent(room.id, reason, extension));
        }
    }

    /** The current account's own extension, told to the room with ChatRoomMyRoomRoleUpdated if needNotify. */
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        Room room = rooms.get(roomId);
        ChatRoomMember member = online(room);
        if (member == null) {
            return new InvocationFuture<>(room == null ? 404 : 403, null);
        }
        member.setExtension(update.getExtension());
        if (needNotify) {
            notify(room, member, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMyRoomRoleUpdated, member, notifyExtension));
        }
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        return updateQueueEx(roomId, key, value, false);
    }

    /** Puts key in the queue; a transient key goes when the member who put it leaves the room. */
    public synchronized InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        Room room = rooms.get(roomId);
        ChatRoomMember member = online(room);
        if (member == null) {
            return new InvocationFuture<>(room == null ? 404 : 403, null);
        }
        room.queue.put(key, value);
        if (isTransient) {
            room.queueOwners.put(key, member.getAccount());
        } else {
            room.queueOwners.remove(key);
        }
        notify(room, member, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.OFFER, key, value, member.getExtension()));
        return new InvocationFuture<>(200, null);
    }

    public synchronized InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Room room = rooms.get(roomId);
        ChatRoomMember member = online(room);
        int code = room == null || !room.queue.containsKey(key) ? 404 : member == null ? 403 : 200;
        return new InvocationFuture<>(code, code == 200 ? poll(room, member, key) : null);
    }

    /** The current account as a member online in room, or null. */
    private ChatRoomMember online(Room room) {
        ChatRoomMember member = room == null ? null : room.members.get(ImServer.account());
        return member != null && member.isOnline() ? member : null;
    }

    private Entry<String, String> poll(Room room, ChatRoomMember by, String key) {
        Entry<String, String> entry = new Entry<>(key, room.queue.remove(key));
        room.queueOwners.remove(key);
        notify(room, by, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.POLL, key, entry.value, by.getExtension()));
        return entry;
    }

    public synchronized InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        Room room = rooms.get(roomId);
        List<Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<String, String> item : room == null ? Collections.<Map.Entry<String, String>>emptySet() : room.queue.entrySet()) {
            entries.add(new Entry<>(item.getKey(), item.getValue()));
        }
        return new InvocationFuture<>(room == null ? 404 : 200, entries);
    }

    /** Sends to the other members online; the sender must be online in the room (403 otherwise) and not muted (13004). */
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        Room room = message.getSessionId() == null ? null : rooms.get(message.getSessionId());
        ChatRoomMember member = online(room);
        Long muted = member == null ? null : room.muted.get(member.getAccount());
        if (member == null || muted != null && muted > System.currentTimeMillis()) {
            message.setStatus(MsgStatusEnum.fail);
            return new InvocationFuture<>(room == null ? 404 : member == null ? 403 : 13004, null);
        }
        message.setFromAccount(member.getAccount());
        message.setFromNick(member.getNick());
        message.setTime(System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(member));
        message.setStatus(MsgStatusEnum.success);
        // What was sent, as sent: the sender's app may change its own message object afterwards.
        room.history.add((ChatRoomMessage) message.receivedBy(room.id));
        deliver(room, message, member.getAccount());
        return new InvocationFuture<>(200, null);
    }

    private void notify(Room room, ChatRoomMember by, MsgAttachment attachment) {
        ChatRoomMessage message = new ChatRoomMessage(room.id, MsgTypeEnum.notification, null, attachment);
        message.setFromAccount(by.getAccount());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(by));
        message.setStatus(MsgStatusEnum.success);
        deliver(room, message, null);
    }

    private void deliver(Room room, ChatRoomMessage message, String except) {
        for (ChatRoomMember member : new ArrayList<>(room.members.values())) {
            if (member.isOnline() && !member.getAccount().equals(except)) {
                ChatRoomMessage copy = (ChatRoomMessage) message.receivedBy(room.id);
                ImServer.emit(ChatRoomServiceObserver.RECEIVE, member.getAccount(), Collections.singletonList(copy));
            }
        }
    }

    /** Up to limit messages of the types, sent before time (0: now), the latest first. */
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        // The direction argument is ignored here, so the result always holds messages sent before
        // time, the latest first; the SDK instead returns messages after time when asked with
        // QUERY_NEW.
        Room room = rooms.get(roomId);
        List<ChatRoomMessage> found = new ArrayList<>();
        for (int i = room == null ? -1 : room.history.size() - 1; i >= 0 && found.size() < limit; i--) {
            ChatRoomMessage message = room.history.get(i);
            if ((time == 0 || message.getTime() < time) && Arrays.asList(types).contains(message.getMsgType())) {
                ChatRoomMessage copy = (ChatRoomMessage) message.receivedBy(roomId);
                if (message.getFromAccount().equals(ImServer.account())) copy.setDirect(MsgDirectionEnum.Out);
                found.add(copy);
            }
        }
        return new InvocationFuture<>(room == null ? 404 : 200, found);
    }
}
