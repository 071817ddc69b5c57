/*
 * Registers the social, photo, discover and chat-hall routes on the AppServer, and each handler
 * reads and changes the shared State that it was given. Follow links are kept only as a map from
 * each uid to the set of uids it follows, so fans are found by scanning every set. The follow and
 * unfollow routes all go through follow, which changes the counters only when the set really
 * changes and, when the follow is mutual, sets or clears the IM friendship to match. The chat
 * hall's room id and owner come from the seed data and the room is created once, during register.
 * The history and mute routes then use that id, and the mute routes also keep the expiry time of
 * each mute in hallMutes.
 */
package com.dratavan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's HTTP server: the social graph (follow, fans, friends as mutual follows
 * made IM friends), user lists and photos, contact search, Find TA, the discover page data and
 * the public chat hall (an IM chat room made here; its history is read from the IM stand-in, its mutes told to it).
 */
final class SocialApi {

    public static final int NOT_ALLOWED = 1413;

    static void register(AppServer s) {
        State st = s.state;
        // Type 1 follows, 2 unfollows.
        s.on("POST", "fans/like", r -> {
            follow(st, st.owner(r), r.num("likedUid"), r.num("type") != 2);
            return null;
        });
        s.on("POST", "fans/fdelete", r -> {
            follow(st, st.owner(r), r.num("likedUid"), false);
            return null;
        });
        s.on("POST", "fans/batchFollow", r -> {
            State.User me = st.owner(r);
            for (long uid : uids(r.need("targetUids"))) follow(st, me, uid, true);
            return null;
        });
        s.on("GET", "fans/islike", r -> following(st, r.num("uid")).contains(r.num("isLikeUid")));
        s.on("GET", "fans/following", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long uid : following(st, r.num("uid"))) list.add(brief(st, st.user(uid)));
            return AppServer.page(list, r.num("pageNo"), r.num("pageSize"));
        });
        s.on("GET", "fans/fanslist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long uid : fans(st, r.num("uid"))) list.add(brief(st, st.user(uid)));
            return Collections.singletonMap("fansList", AppServer.page(list, r.num("pageNo"), r.num("pageSize")));
        });
        // Among the people the caller follows or is followed by: nick or number containing the key.
        s.on("GET", "fans/search/fans", r -> {
            State.User me = st.owner(r);
            String key = r.need("searchKey");
            Set<Long> known = new LinkedHashSet<>(following(st, me.uid));
            known.addAll(fans(st, me.uid));
            List<JsonObject> list = new ArrayList<>();
            for (long uid : known) {
                State.User u = st.user(uid);
                if ((u.nick != null && u.nick.contains(key)) || String.valueOf(u.erbanNo).contains(key)) {
                    JsonObject o = brief(st, u);
                    o.addProperty("title", u.nick);
                    o.addProperty("erbanNo", u.erbanNo);
                    list.add(o);
                }
            }
            return list;
        });
        s.on("GET", "user/list", r -> {
            List<State.User> list = new ArrayList<>();
            for (long uid : uids(r.need("uids"))) {
                if (st.users.containsKey(uid)) list.add(st.users.get(uid));
            }
            return list;
        });
        // People with a profile whom the caller does not follow yet.
        s.on("POST", "user/recoms", r -> {
            long self = r.num("uid");
            List<JsonObject> list = new ArrayList<>();
            for (State.User u : st.users.values()) {
                if (list.size() < r.num("size") && u.nick != null && u.uid != self
                        && !following(st, self).contains(u.uid)) list.add(brief(st, u));
            }
            return list;
        });
        s.on("POST", "photo/v2/upload", r -> {
            State.User u = st.owner(r);
            State.Photo p = new State.Photo();
            p.pid = ++st.lastId;
            p.photoUrl = r.need("photoStr");
            u.privatePhoto.add(p);
            return null;
        });
        s.on("POST", "photo/delPhoto", r -> {
            long pid = r.num("pid");
            if (!st.owner(r).privatePhoto.removeIf(p -> p.pid == pid)) throw new AppServer.Fail(AppServer.BAD_PARAM, "照片不存在");
            return null;
        });
        s.on("GET", "user/v2/interested", r -> interested(st, st.owner(r)));
        s.on("GET", "user/v2/find", r -> find(st, st.owner(r), r.num("type"), r.num("page"), r.num("pageSize")));
        s.on("GET", "user/v2/firstPage", r -> {
            State.User me = st.owner(r);
            JsonObject o = new JsonObject();
            o.add("UserFindVos", AppServer.GSON.toJsonTree(find(st, me, 0, 1, 15)));
            o.add("interesteds", AppServer.GSON.toJsonTree(interested(st, me)));
            o.add("pageTags", st.seed.get("findTaTabs"));
            return o;
        });
        s.on("GET", "advertise/advTopList", r -> st.seed.get("find"));
        JsonObject hall = st.seed.getAsJsonObject("publicChatHall");
        String hallId = hall.get("publicChatRoomId").getAsString();
        String hallUid = hall.get("publicChatRoomUid").getAsString();
        NIMChatRoomSDK.getChatRoomService().createRoom(hallId, hallUid, new HashMap<>());
        // Type 1: the hall messages that @ the caller; type 2: the caller's own; newest first.
        s.on("GET", "public/chatroom/getMsg", r -> {
            String me = String.valueOf(st.owner(r).uid);
            List<JsonObject> list = new ArrayList<>();
            NIMChatRoomSDK.getChatRoomService().pullMessageHistoryExType(hallId, 0, Integer.MAX_VALUE, null,
                    new MsgTypeEnum[]{MsgTypeEnum.text, MsgTypeEnum.custom}).answerNow(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                @Override
                public void onResult(int code, List<ChatRoomMessage> messages, Throwable e) {
                    for (ChatRoomMessage m : messages) {
                        boolean text = m.getMsgType() == MsgTypeEnum.text;
                        String attach = text ? m.getContent() : m.getAttachment().toJson(false);
                        if (r.num("type") == 2 ? !me.equals(m.getFromAccount()) : text || !aits(attach, me)) continue;
                        JsonObject o = new JsonObject();
                        o.addProperty("msgidClient", m.getUuid());
                        o.addProperty("roomId", Long.parseLong(hallId));
                        o.addProperty("fromAccount", m.getFromAccount());
                        if (m.getRemoteExtension() != null) o.addProperty("fromExt", AppServer.GSON.toJson(m.getRemoteExtension()));
                        o.addProperty("msgType", text ? "TEXT" : "CUSTOM");
                        o.addProperty("attach", attach);
                        o.addProperty("msgTimestamp", m.getTime());
                        list.add(o);
                    }
                }
            });
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        // The hall's owner or an IM manager of it mutes a user for duration seconds.
        s.on("POST", "room/mute/add", r -> {
            hallAdmin(st, r, hallId, hallUid);
            st.hallMutes.put(r.num("targetUid"), System.currentTimeMillis() + r.num("duration") * 1000L);
            NIMChatRoomSDK.getChatRoomService().muteMember(hallId, String.valueOf(r.num("targetUid")), st.hallMutes.get(r.num("targetUid")));
            return true;
        });
        s.on("POST", "room/mute/del", r -> {
            hallAdmin(st, r, hallId, hallUid);
            NIMChatRoomSDK.getChatRoomService().muteMember(hallId, String.valueOf(r.num("targetUid")), 0);
            return st.hallMutes.remove(r.num("targetUid")) != null;
        });
    }

    /** Whether a custom hall message (first 28, second 282) @s the account. */
    private static boolean aits(String attach, String account) {
        JsonObject o = AppServer.GSON.fromJson(attach, JsonObject.class);
        if (o.get("first").getAsInt() != 28 || o.get("second").getAsInt() != 282 || !o.has("data")) return false;
        JsonElement uids = o.getAsJsonObject("data").get("atUids");
        if (uids == null || !uids.isJsonArray()) return false;
        for (JsonElement uid : uids.getAsJsonArray()) if (uid.getAsString().equals(account)) return true;
        return false;
    }

    private static void hallAdmin(State st, AppServer.Req r, String hallId, String hallUid) {
        String uid = String.valueOf(st.owner(r).uid);
        if (!String.valueOf(r.num("roomUid")).equals(hallUid)) throw new AppServer.Fail(AppServer.BAD_PARAM, "不是公聊大厅");
        boolean[] admin = {uid.equals(hallUid)};
        NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(hallId, Collections.singletonList(uid))
                .answerNow(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> members, Throwable e) {
                        if (members != null && !members.isEmpty()) admin[0] |= members.get(0).getMemberType() == MemberType.ADMIN;
                    }
                });
        if (!admin[0]) throw new AppServer.Fail(NOT_ALLOWED, "无权限");
    }

    static Set<Long> following(State st, long uid) {
        return st.follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    static List<Long> fans(State st, long uid) {
        List<Long> list = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : st.follows.entrySet()) {
            if (e.getValue().contains(uid)) list.add(e.getKey());
        }
        return list;
    }

    /** Follows or unfollows; a mutual follow makes the two IM friends. */
    static void follow(State st, State.User me, long target, boolean on) {
        if (target == me.uid) throw new AppServer.Fail(AppServer.BAD_PARAM, "不能关注自己");
        State.User t = st.user(target);
        Set<Long> mine = following(st, me.uid);
        if (on ? !mine.add(target) : !mine.remove(target)) return;
        me.followNum += on ? 1 : -1;
        t.fansNum += on ? 1 : -1;
        if (following(st, target).contains(me.uid)) {
            NIMClient.getService(FriendService.class).setFriends(String.valueOf(me.uid), String.valueOf(target), on);
        }
    }

    static List<Long> uids(String list) {
        List<Long> uids = new ArrayList<>();
        for (String u : list.split("[^0-9]+")) if (!u.isEmpty()) uids.add(Long.parseLong(u));
        return uids;
    }

    /** The fields the app's AttentionInfo, FansInfo and FCAttentionUserInfo read, with the room the user is in. */
    static JsonObject brief(State st, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nick", u.nick);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("birth", u.birth);
        o.addProperty("userDesc", u.userDesc);
        o.addProperty("fansNum", u.fansNum);
        o.addProperty("valid", true);
        Long room = st.userRooms.get(u.uid);
        if (room != null && st.rooms.containsKey(room)) o.add("userInRoom", AppServer.GSON.toJsonTree(st.rooms.get(room)));
        o.addProperty("inRoom", room != null);
        return o;
    }

    /** As the app's NewUserInfo, liked when the caller follows the user. */
    private static JsonObject newUser(State st, State.User me, State.User u) {
        JsonObject o = brief(st, u);
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(u.birth);
        o.addProperty("age", u.birth == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - birth.get(Calendar.YEAR));
        o.addProperty("createTime", u.createTime);
        o.addProperty("liked", following(st, me.uid).contains(u.uid));
        return o;
    }

    /** Up to 6 people with a profile whom the caller does not follow. */
    private static List<JsonObject> interested(State st, State.User me) {
        List<JsonObject> list = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (list.size() < 6 && u.nick != null && u.uid != me.uid && !following(st, me.uid).contains(u.uid)) {
                list.add(newUser(st, me, u));
            }
        }
        return list;
    }

    /** Newest profiles first; tab type 1 or 2 keeps one gender. */
    private static List<JsonObject> find(State st, State.User me, long type, long page, long size) {
        List<JsonObject> list = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (u.nick != null && u.uid != me.uid && (type != 1 && type != 2 || u.gender == type)) list.add(0, newUser(st, me, u));
        }
        return AppServer.page(list, page, size);
    }
}
