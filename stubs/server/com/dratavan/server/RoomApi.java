package com.dratavan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the app's HTTP server: voice rooms (open, close, enter, leave, search, settings,
 * mic seat locks and countdowns, dragon balls, blind date) and recommend cards. Room changes go to
 * the IM chat room made at open: its extension and an info-updated notice (type 1 room info,
 * type 2 one seat), which the app reads.
 */
final class RoomApi {

    /** The app quits and opens again on this code (RoomPresenter). */
    public static final int ROOM_OPEN = 1500;
    public static final int NO_ROOM = 1501;
    public static final int NOT_ALLOWED = 1502;
    public static final int NO_CARD = 1503;
    public static final int NO_STOCK = 1504;
    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;

    static void register(AppServer s) {
        State st = s.state;
        // Readies the IM chat room of an open room (also one a test put in State) for entering.
        s.on("GET", "room/get", r -> {
            State.Room room = st.rooms.get(r.num("uid"));
            if (room == null) return null;
            if (room.valid) ready(st, room);
            return info(st, room);
        });
        s.on("POST", "room/open", r -> {
            State.User u = st.owner(r);
            State.Room room = st.rooms.get(u.uid);
            if (room != null && room.valid) throw new AppServer.Fail(ROOM_OPEN, "房间已开启");
            if (room == null) {
                room = new State.Room();
                room.uid = u.uid;
                st.rooms.put(u.uid, room);
            }
            room.valid = true;
            room.type = (int) r.num("type");
            room.title = r.get("title");
            room.roomPwd = r.get("roomPwd");
            room.roomDesc = r.get("roomDesc");
            room.backPic = r.get("backPic");
            ready(st, room);
            return info(st, room);
        });
        s.on("POST", "room/close", r -> {
            State.Room room = ownRoom(st, r);
            room.valid = false;
            publish(st, room, true);
            return null;
        });
        s.on("GET", "userroom/get", r -> {
            Long in = st.userRooms.get(r.num("uid"));
            return in == null ? null : info(st, st.rooms.get(in));
        });
        AppServer.Route in = r -> {
            State.User u = st.owner(r);
            State.Room room = room(st, r.num("roomUid"));
            leave(st, u.uid);
            room.inRoom.add(u.uid);
            room.onlineNum = room.inRoom.size();
            st.userRooms.put(u.uid, room.uid);
            return info(st, room);
        };
        s.on("POST", "userroom/in", in);
        s.on("POST", "userroom/inV2", in);
        AppServer.Route out = r -> {
            leave(st, st.owner(r).uid);
            return null;
        };
        s.on("POST", "userroom/out", out);
        s.on("POST", "userroom/outV2", out);
        // Users whose nick holds the key or whose number is the key, and owners of rooms whose
        // title holds it; with their room's fields when they have one.
        s.on("GET", "search/room", r -> {
            String key = r.need("key");
            List<JsonObject> found = new ArrayList<>();
            for (State.User u : st.users.values()) {
                State.Room room = st.rooms.get(u.uid);
                if (!(u.nick != null && u.nick.contains(key) || String.valueOf(u.erbanNo).equals(key)
                        || room != null && room.title != null && room.title.contains(key))) continue;
                JsonObject o = room != null ? info(st, room) : new JsonObject();
                o.addProperty("uid", u.uid);
                o.addProperty("erbanNo", u.erbanNo);
                o.addProperty("nick", u.nick);
                o.addProperty("avatar", u.avatar);
                o.addProperty("gender", u.gender);
                o.addProperty("userDesc", u.userDesc);
                o.addProperty("birth", u.birth);
                found.add(o);
            }
            return found;
        });
        s.on("POST", "room/tag/all", r -> st.seed.getAsJsonArray("tags"));
        s.on("POST", "room/update", r -> update(st, ownRoom(st, r), r));
        s.on("POST", "room/updateByAdmin", r -> update(st, managed(st, r, "roomUid"), r));
        s.on("POST", "room/leave/mode/open", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.leaveMode = true;
            publish(st, room, true);
            return null;
        });
        s.on("POST", "room/leave/mode/close", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.leaveMode = false;
            publish(st, room, true);
            return null;
        });
        s.on("POST", "room/setCloseScreen", r -> {
            State.Room room = managed(st, r, "roomId");
            room.isCloseScreen = Boolean.parseBoolean(r.get("isCloseScreen"));
            publish(st, room, true);
            return info(st, room);
        });
        s.on("POST", "room/mic/lockpos", r -> seat(st, r, mic -> mic.micLock = "1".equals(r.get("state"))));
        // state 0 opens the seat's mic, 1 mutes it.
        s.on("POST", "room/mic/lockmic", r -> seat(st, r, mic -> mic.micMute = r.num("state") == 1));
        s.on("POST", "room/mic/countdown/start", r -> seat(st, r, mic -> {
            mic.uid = r.num("targetUid");
            mic.expiredTime = System.currentTimeMillis() + r.num("seconds") * 1000;
        }));
        s.on("POST", "room/mic/countdown/stop", r -> seat(st, r, mic -> {
            mic.uid = 0;
            mic.expiredTime = 0;
        }));
        s.on("POST", "dragonBall/gen", r -> {
            String key = st.owner(r).uid + "/" + room(st, r.num("roomUid")).uid;
            JsonObject o = new JsonObject();
            // isGen: drawn now; false when the balls drawn earlier and not cleared are given again
            o.addProperty("isGen", !st.dragonBalls.containsKey(key));
            if (!st.dragonBalls.containsKey(key)) {
                JsonObject conf = st.seed.getAsJsonObject("dragonBall");
                List<String> balls = new ArrayList<>();
                for (int i = 0; i < conf.get("count").getAsInt(); i++) {
                    balls.add(String.valueOf(1 + (int) (Math.random() * conf.get("max").getAsInt())));
                }
                // as the app reads the value: a list written "[1, 2, 3]"
                st.dragonBalls.put(key, balls.toString());
            }
            o.addProperty("value", st.dragonBalls.get(key));
            return o;
        });
        s.on("POST", "dragonBall/clear", r -> {
            st.dragonBalls.remove(st.owner(r).uid + "/" + room(st, r.num("roomUid")).uid);
            return null;
        });
        s.on("GET", "activity/query", r -> new ArrayList<>());
        registerDating(s, st);
        registerCards(s, st);
    }

    private static void registerDating(AppServer s, State st) {
        s.on("POST", "room/dating/enable", r -> {
            State.Room room = ownRoom(st, r);
            room.enableDating = r.num("flag") == 1 ? 1 : 0;
            room.datingState = room.enableDating;
            room.signups.clear();
            room.lovers.clear();
            room.signupCount = 0;
            publish(st, room, true);
            return null;
        });
        // flag 1 signs the caller up, 0 takes the sign-up back.
        s.on("POST", "room/dating/signup", r -> {
            State.User u = st.owner(r);
            State.Room room = dating(st, r);
            if (r.num("flag") == 1) room.signups.add(u.uid);
            else room.signups.remove(u.uid);
            room.signupCount = room.signups.size();
            publish(st, room, true);
            return null;
        });
        s.on("GET", "room/dating/signup/set", r -> {
            List<State.User> list = new ArrayList<>();
            for (long uid : dating(st, r).signups) list.add(st.user(uid));
            return list;
        });
        // The owner takes these sign-ups onto the seats: they leave the waiting list.
        s.on("POST", "room/dating/signup/comfirmation", r -> {
            State.Room room = managed(st, r, "roomUid");
            for (String uid : r.need("uids").split(",")) room.signups.remove(Long.parseLong(uid.trim()));
            room.signupCount = room.signups.size();
            room.datingState = 2;
            publish(st, room, true);
            return null;
        });
        s.on("POST", "room/dating/choose/lover/start", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.lovers.clear();
            for (State.Mic mic : room.mics.values()) {
                mic.isChosen = 0;
                mic.relationMicPosition = 0;
            }
            room.datingState = 3;
            publish(st, room, true);
            return null;
        });
        // Without loverUid the caller chooses nobody.
        s.on("POST", "room/dating/choose/lover", r -> {
            State.User u = st.owner(r);
            State.Room room = dating(st, r);
            if (room.datingState != 3) throw new AppServer.Fail(NOT_ALLOWED, "还未开始选择心动对象");
            State.Mic mic = room.mics.get((int) r.num("myMicPosition"));
            if (mic == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "麦位错误");
            if (r.get("loverUid") != null) {
                room.lovers.put(u.uid, new long[]{r.num("loverUid"), mic.position, r.num("loverMicPosition")});
                mic.isChosen = 1;
                mic.relationMicPosition = (int) r.num("loverMicPosition");
            } else {
                room.lovers.remove(u.uid);
                mic.isChosen = 2;
            }
            publishMic(st, room, mic);
            return null;
        });
        // The pairs who chose each other.
        s.on("POST", "room/dating/show/lover", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.datingState = 4;
            publish(st, room, true);
            List<JsonObject> pairs = new ArrayList<>();
            for (Map.Entry<Long, long[]> e : room.lovers.entrySet()) {
                long[] back = room.lovers.get(e.getValue()[0]);
                if (back == null || back[0] != e.getKey() || e.getKey() > e.getValue()[0]) continue;
                boolean girl = st.user(e.getKey()).gender == 2;
                JsonObject o = new JsonObject();
                o.addProperty("uid", e.getKey());
                o.addProperty("loverUid", e.getValue()[0]);
                o.addProperty("myMicPosition", e.getValue()[1]);
                o.addProperty("loverMicPosition", e.getValue()[2]);
                o.addProperty("roomUid", room.uid);
                o.addProperty("girlPosition", girl ? e.getValue()[1] : e.getValue()[2]);
                o.addProperty("boyPosition", girl ? e.getValue()[2] : e.getValue()[1]);
                pairs.add(o);
            }
            return pairs;
        });
        s.on("POST", "room/dating/end", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.lovers.clear();
            for (State.Mic mic : room.mics.values()) mic.isChosen = 0;
            room.datingState = 1;
            publish(st, room, true);
            return null;
        });
        s.on("POST", "room/dating/robot", r -> {
            State.Room room = managed(st, r, "roomUid");
            room.hasWelcomeRobot = (int) r.num("flag");
            room.welcomeContent = r.get("welcomeContent");
            room.welcomeRobotName = r.get("welcomeRobotName");
            publish(st, room, true);
            return null;
        });
    }

    /** Status 1 unused, 2 in use (or booked), 3 used, 4 expired; unused cards are grouped. */
    private static void registerCards(AppServer s, State st) {
        s.on("POST", "recommend/backpack", r -> {
            long uid = st.owner(r).uid;
            long now = System.currentTimeMillis();
            List<State.Card> list = new ArrayList<>();
            for (State.Card c : st.cards) {
                if (c.uid != uid) continue;
                c.status = c.useStartTime == 0 ? (now > c.validEndTime ? 4 : 1) : now < c.useEndTime ? 2 : 3;
                c.days = (int) Math.max(0, (c.validEndTime - now + DAY - 1) / DAY);
                if (c.status == r.num("status")) list.add(c);
            }
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("GET", "recommend/stock/get", r -> String.valueOf(stock(st, r.num("time"))));
        s.on("POST", "recommend/apply", r -> {
            long uid = st.owner(r).uid;
            long start = r.num("useStartTime");
            State.Card card = null;
            for (State.Card c : st.cards) {
                if (c.uid == uid && c.useStartTime == 0 && c.validStartTime == r.num("validStartTime")
                        && c.validEndTime == r.num("validEndTime")) card = c;
            }
            if (card == null) throw new AppServer.Fail(NO_CARD, "没有可用的推荐卡");
            if (start < card.validStartTime || start + HOUR > card.validEndTime || start + HOUR < System.currentTimeMillis()) {
                throw new AppServer.Fail(NO_CARD, "所选时间不在推荐卡有效期内");
            }
            if (stock(st, start) <= 0) throw new AppServer.Fail(NO_STOCK, "该时段推荐位已满");
            State.Card used = card;
            if (card.count > 1) {
                card.count--;
                used = new State.Card();
                used.uid = uid;
                used.cardName = card.cardName;
                used.validStartTime = card.validStartTime;
                used.validEndTime = card.validEndTime;
                st.cards.add(used);
            }
            used.count = 1;
            used.useStartTime = start;
            used.useEndTime = start + HOUR;
            return null;
        });
    }

    private static long stock(State st, long time) {
        long left = st.seed.getAsJsonObject("recommend").get("slotsPerHour").getAsLong();
        for (State.Card c : st.cards) if (c.useStartTime != 0 && c.useStartTime == time) left -= c.count;
        return left;
    }

    /** A room by its owner's uid or by its room id. */
    static State.Room room(State st, long id) {
        State.Room room = st.rooms.get(id);
        if (room == null) {
            for (State.Room other : st.rooms.values()) if (other.roomId == id) room = other;
        }
        if (room == null) throw new AppServer.Fail(NO_ROOM, "房间不存在");
        return room;
    }

    private static State.Room ownRoom(State st, AppServer.Req r) {
        return room(st, st.owner(r).uid);
    }

    /** The room named by param, if the caller is its owner or one of its IM managers. */
    static State.Room managed(State st, AppServer.Req r, String param) {
        long uid = st.owner(r).uid;
        State.Room room = room(st, r.num(param));
        boolean[] admin = {uid == room.uid};
        NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(room.roomId),
                Collections.singletonList(String.valueOf(uid))).answerNow(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable e) {
                if (members != null && !members.isEmpty()) admin[0] |= members.get(0).getMemberType() == MemberType.ADMIN;
            }
        });
        if (!admin[0]) throw new AppServer.Fail(NOT_ALLOWED, "无权限");
        return room;
    }

    private static State.Room dating(State st, AppServer.Req r) {
        State.Room room = room(st, r.num("roomUid"));
        if (room.enableDating != 1) throw new AppServer.Fail(NOT_ALLOWED, "房间未开启相亲模式");
        return room;
    }

    /**
     * Changes the seat at the call's position (by a manager, or a user timing itself), tells the
     * room and answers the seat.
     */
    private static Object seat(State st, AppServer.Req r, Consumer<State.Mic> change) {
        boolean self = r.get("targetUid") != null && r.num("targetUid") == st.owner(r).uid;
        State.Room room = self ? room(st, r.num("roomUid")) : managed(st, r, "roomUid");
        State.Mic mic = room.mics.get((int) r.num("position"));
        if (mic == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "麦位错误");
        change.accept(mic);
        publishMic(st, room, mic);
        return AppServer.GSON.toJson(mic);
    }

    private static JsonObject update(State st, State.Room room, AppServer.Req r) {
        String v;
        if ((v = r.get("title")) != null) room.title = v;
        if ((v = r.get("roomDesc")) != null) room.roomDesc = v;
        if ((v = r.get("introduction")) != null) room.introduction = v;
        if ((v = r.get("roomPwd")) != null) room.roomPwd = v;
        if (r.get("tagId") != null) room.tagId = (int) r.num("tagId");
        if (r.get("hasAnimationEffect") != null) room.hasAnimationEffect = Boolean.parseBoolean(r.get("hasAnimationEffect"));
        if (r.get("audioQuality") != null) room.audioQuality = (int) r.num("audioQuality");
        publish(st, room, true);
        return info(st, room);
    }

    private static void leave(State st, long uid) {
        Long was = st.userRooms.remove(uid);
        State.Room room = was == null ? null : st.rooms.get(was);
        if (room != null) {
            room.inRoom.remove(uid);
            room.onlineNum = room.inRoom.size();
        }
    }

    /** The room as the app's RoomInfo: its fields with the owner's and the tag's. */
    static JsonObject info(State st, State.Room room) {
        JsonObject o = AppServer.GSON.toJsonTree(room).getAsJsonObject();
        State.User owner = st.users.get(room.uid);
        if (owner != null) {
            o.addProperty("avatar", owner.avatar);
            o.addProperty("nick", owner.nick);
            o.addProperty("gender", owner.gender);
        }
        for (JsonElement t : st.seed.getAsJsonArray("tags")) {
            if (t.getAsJsonObject().get("id").getAsInt() == room.tagId) {
                o.addProperty("roomTag", t.getAsJsonObject().get("name").getAsString());
            }
        }
        return o;
    }

    /** Gives the room an id and seats -1 to 8 if it has none yet, and puts them in its IM chat room. */
    private static void ready(State st, State.Room room) {
        if (room.roomId == 0) room.roomId = ++st.lastId;
        for (int p = -1; p <= 8; p++) {
            room.mics.computeIfAbsent(p, k -> {
                State.Mic mic = new State.Mic();
                mic.position = k;
                return mic;
            });
        }
        publish(st, room, false);
    }

    /** Puts the room's info and seats in its IM chat room, and tells those in it if notify. */
    static void publish(State st, State.Room room, boolean notify) {
        Map<String, String> seats = new LinkedHashMap<>();
        for (State.Mic mic : room.mics.values()) seats.put(String.valueOf(mic.position), AppServer.GSON.toJson(mic));
        String info = info(st, room).toString();
        Map<String, Object> ext = new HashMap<>();
        ext.put("roomInfo", info);
        ext.put("micQueue", AppServer.GSON.toJson(seats));
        NIMChatRoomSDK.getChatRoomService().createRoom(String.valueOf(room.roomId), String.valueOf(room.uid), ext);
        if (notify) {
            Map<String, Object> notice = new HashMap<>();
            notice.put("type", 1);
            notice.put("roomInfo", info);
            NIMChatRoomSDK.getChatRoomService().notifyRoomInfoUpdated(String.valueOf(room.roomId), notice);
        }
    }

    static void publishMic(State st, State.Room room, State.Mic mic) {
        publish(st, room, false);
        Map<String, Object> notice = new HashMap<>();
        notice.put("type", 2);
        notice.put("micInfo", AppServer.GSON.toJson(mic));
        NIMChatRoomSDK.getChatRoomService().notifyRoomInfoUpdated(String.valueOf(room.roomId), notice);
    }
}
