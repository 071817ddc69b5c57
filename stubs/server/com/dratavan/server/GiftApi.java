package com.dratavan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP server: gifts and magic (catalogues, backpack, sending to one user,
 * to seats, lucky bags), the heart value of each seat and the rankings computed from the gifts
 * sent. Sending spends the sender's gold (or backpack) and gives the receiver as many diamonds; a
 * big gift in a room is broadcast to every account online.
 */
final class GiftApi {

    /** Gift out of date: not in the catalogue any more (GiftModel, MagicModel). */
    public static final int GIFT_GONE = 8000;
    public static final int NO_BACKPACK = 2104;
    /** A lucky bag (giftType 3) gives each receiver a random gift of type 2 instead. */
    static final int LUCKY_BAG = 3;

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "gift/listV3", r -> {
            JsonObject o = new JsonObject();
            o.add("gift", st.seed.getAsJsonArray("gifts"));
            o.add("giftVersion", st.seed.get("giftVersion"));
            return o;
        });
        s.on("GET", "backpack/listUserBackpack", r -> {
            Map<Integer, Integer> bag = st.backpacks.getOrDefault(r.num("uid"), Collections.emptyMap());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement g : st.seed.getAsJsonArray("gifts")) {
                int n = bag.getOrDefault(g.getAsJsonObject().get("giftId").getAsInt(), 0);
                if (n <= 0) continue;
                JsonObject o = g.getAsJsonObject().deepCopy();
                o.addProperty("count", n);
                list.add(o);
            }
            return list;
        });
        s.on("POST", "gift/sendV3", r -> one(st, r, false));
        s.on("POST", "gift/sendBackpackGift", r -> one(st, r, true));
        s.on("POST", "gift/sendWholeMicroV3", r -> multi(st, r, false));
        s.on("POST", "gift/sendBackpackGiftToWholeMicro", r -> multi(st, r, true));
        s.on("POST", "gift/sendLuckyBagToWholeMicro", r -> {
            List<Long> targets = uids(r.need("targetUids"));
            List<JsonObject> got = send(st, r, targets, false);
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < targets.size(); i++) list.add(received(st, r, targets.get(i), got.get(i)));
            return list;
        });
        s.on("POST", "giftmagic/list", r -> st.seed.getAsJsonArray("magics"));
        s.on("POST", "giftmagic/v1/send/single", r -> {
            JsonObject o = magic(st, r, Collections.singletonList(r.num("targetUid")));
            State.User t = st.user(r.num("targetUid"));
            o.addProperty("targetUid", t.uid);
            o.addProperty("targetNick", t.nick);
            o.addProperty("targetAvatar", t.avatar);
            return o;
        });
        s.on("POST", "giftmagic/v1/send/wholemicro", r -> {
            List<Long> targets = uids(r.need("targetUids"));
            JsonObject o = magic(st, r, targets);
            o.add("targetUids", AppServer.GSON.toJsonTree(targets));
            return o;
        });
        // What the uid received, one row a gift or magic with its count (the app's GiftWallInfo, MagicInfo).
        s.on("GET", "giftwall/get", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject();
                int n = 0;
                for (State.GiftRecord x : st.giftRecords) {
                    if (x.targetUid == r.num("uid") && x.magicId == 0 && x.giftId == g.get("giftId").getAsInt()) n += x.giftNum;
                }
                if (n == 0) continue;
                JsonObject o = new JsonObject();
                o.add("giftId", g.get("giftId"));
                o.add("giftName", g.get("giftName"));
                o.add("picUrl", g.get("giftUrl"));
                o.addProperty("reciveCount", n);
                list.add(o);
            }
            return list;
        });
        s.on("GET", "magicwall/get", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("magics")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                int n = 0;
                for (State.GiftRecord x : st.giftRecords) {
                    if (x.targetUid == r.num("uid") && x.magicId == o.get("magicId").getAsInt()) n++;
                }
                if (n == 0) continue;
                o.addProperty("amount", n);
                list.add(o);
            }
            return list;
        });
        registerValues(s, st);
        registerRanks(s, st);
    }

    private static JsonObject one(State st, AppServer.Req r, boolean backpack) {
        long target = r.num("targetUid");
        return received(st, r, target, send(st, r, Collections.singletonList(target), backpack).get(0));
    }

    private static JsonObject multi(State st, AppServer.Req r, boolean backpack) {
        List<Long> targets = uids(r.need("targetUids"));
        JsonObject gift = send(st, r, targets, backpack).get(0);
        JsonObject o = sender(st, r);
        o.add("targetUids", AppServer.GSON.toJsonTree(targets));
        o.add("giftId", gift.get("giftId"));
        o.addProperty("giftNum", r.num("giftNum"));
        o.add("gift", gift);
        return values(st, o, r.num("roomUid"));
    }

    /** A GiftReceiveInfo: who sent what to whom, and the seats' values after it. */
    private static JsonObject received(State st, AppServer.Req r, long target, JsonObject gift) {
        State.User t = st.user(target);
        JsonObject o = sender(st, r);
        o.addProperty("targetUid", t.uid);
        o.addProperty("targetNick", t.nick);
        o.addProperty("targetAvatar", t.avatar);
        o.add("giftId", gift.get("giftId"));
        o.addProperty("giftNum", r.num("giftNum"));
        o.add("gift", gift);
        return values(st, o, r.num("roomUid"));
    }

    private static JsonObject sender(State st, AppServer.Req r) {
        State.User u = st.owner(r);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nick", u.nick);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    /** Pays for giftNum of the gift to each target and records them; the gift each one got. */
    private static List<JsonObject> send(State st, AppServer.Req r, List<Long> targets, boolean backpack) {
        State.User u = st.owner(r);
        int giftId = (int) r.num("giftId");
        JsonObject gift = find(st.seed.getAsJsonArray("gifts"), "giftId", giftId);
        if (gift == null) throw new AppServer.Fail(GIFT_GONE, "礼物已下架");
        int num = (int) r.num("giftNum");
        if (num <= 0 || targets.isEmpty()) throw new AppServer.Fail(AppServer.BAD_PARAM, "参数错误giftNum");
        for (long t : targets) st.user(t);
        int total = num * targets.size();
        if (backpack) {
            Map<Integer, Integer> bag = st.backpacks.computeIfAbsent(u.uid, k -> new HashMap<>());
            if (bag.getOrDefault(giftId, 0) < total) throw new AppServer.Fail(NO_BACKPACK, "背包礼物数量不足");
            bag.put(giftId, bag.get(giftId) - total);
        } else {
            st.spendGold(u.uid, gift.get("goldPrice").getAsLong() * total);
        }
        List<JsonObject> normal = new ArrayList<>();
        for (JsonElement g : st.seed.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("giftType").getAsInt() == 2) normal.add(g.getAsJsonObject());
        }
        List<JsonObject> got = new ArrayList<>();
        for (long t : targets) {
            JsonObject g = gift.get("giftType").getAsInt() == LUCKY_BAG
                    ? normal.get((int) (Math.random() * normal.size())) : gift;
            long value = g.get("goldPrice").getAsLong() * num;
            record(st, u.uid, t, r.num("roomUid"), g.get("giftId").getAsInt(), num, value);
            State.Room room = st.rooms.get(r.num("roomUid"));
            if (room != null && value >= st.seed.get("allServiceGiftValue").getAsLong()) announce(st, u, t, room, g, num);
            got.add(g);
        }
        return got;
    }

    /** Tells every account online of a big gift in a room (the app's AllServiceGiftProtocol). */
    private static void announce(State st, State.User u, long target, State.Room room, JsonObject gift, int num) {
        State.User t = st.user(target);
        JsonObject d = new JsonObject();
        d.addProperty("sendUserUid", u.uid);
        d.addProperty("sendUserNick", u.nick);
        d.addProperty("sendUserAvatar", u.avatar);
        d.addProperty("recvUserUid", t.uid);
        d.addProperty("recvUserNick", t.nick);
        d.addProperty("recvUserAvatar", t.avatar);
        d.add("giftId", gift.get("giftId"));
        d.add("giftName", gift.get("giftName"));
        d.add("giftUrl", gift.get("giftUrl"));
        d.addProperty("giftNum", num);
        d.addProperty("roomUid", room.uid);
        d.addProperty("roomTitle", room.title);
        d.addProperty("roomErbanNo", st.user(room.uid).erbanNo);
        d.addProperty("isSkipRoom", true);
        d.addProperty("levelNum", "3");
        d.addProperty("notifyStaySecond", 5);
        JsonObject body = new JsonObject();
        body.addProperty("first", 3);
        body.addProperty("second", 32);
        body.add("data", d);
        JsonObject msg = new JsonObject();
        msg.addProperty("body", body.toString());
        ImServer.broadcast(msg.toString());
    }

    private static JsonObject magic(State st, AppServer.Req r, List<Long> targets) {
        JsonObject magic = find(st.seed.getAsJsonArray("magics"), "magicId", (int) r.num("giftMagicId"));
        if (magic == null) throw new AppServer.Fail(GIFT_GONE, "魔法已下架");
        for (long t : targets) st.user(t);
        long price = magic.get("magicPrice").getAsLong();
        st.spendGold(st.owner(r).uid, price * targets.size());
        for (long t : targets) record(st, st.owner(r).uid, t, r.num("roomUid"), 0, 1, price).magicId = magic.get("magicId").getAsInt();
        JsonObject o = sender(st, r);
        o.add("giftMagicId", magic.get("magicId"));
        o.addProperty("giftMagicNum", 1);
        o.addProperty("playEffect", magic.has("effectSvgUrl"));
        o.add("magicSvgUrl", magic.get("magicSvgUrl"));
        o.add("effectSvgUrl", magic.get("effectSvgUrl"));
        o.add("playPosition", magic.get("playPosition"));
        return values(st, o, r.num("roomUid"));
    }

    /** The receiver earns the value as diamonds, and as heart value while on a counted seat. */
    private static State.GiftRecord record(State st, long uid, long target, long roomUid, int giftId, int num, long value) {
        State.GiftRecord g = new State.GiftRecord();
        g.uid = uid;
        g.targetUid = target;
        g.roomUid = roomUid;
        g.giftId = giftId;
        g.giftNum = num;
        g.value = value;
        g.time = System.currentTimeMillis();
        st.giftRecords.add(g);
        st.wallet(target).diamondNum += value;
        State.Room room = st.rooms.get(roomUid);
        if (room != null && room.showGiftValue && room.giftValues.containsKey(target)) {
            room.giftValues.merge(target, value, Long::sum);
        }
        return g;
    }

    static JsonObject find(JsonArray list, String idName, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idName).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<Long> uids(String csv) {
        List<Long> list = new ArrayList<>();
        for (String uid : csv.split(",")) list.add(Long.parseLong(uid.trim()));
        return list;
    }

    /** Adds the room's seat values (RoomGiftValue's fields) to o. */
    private static JsonObject values(State st, JsonObject o, long roomUid) {
        JsonArray vos = new JsonArray();
        State.Room room = st.rooms.get(roomUid);
        if (room != null) {
            for (Map.Entry<Long, Long> e : room.giftValues.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("uid", e.getKey());
                v.addProperty("giftValue", e.getValue());
                vos.add(v);
            }
        }
        o.addProperty("currentTime", System.currentTimeMillis());
        o.add("giftValueVos", vos);
        return o;
    }

    /** Heart values: counted for the uids on seats while the room shows them. */
    private static void registerValues(AppServer s, State st) {
        s.on("POST", "room/gift/value/open", r -> {
            State.Room room = RoomApi.managed(st, r, "roomUid");
            room.showGiftValue = true;
            RoomApi.publish(st, room, true);
            return null;
        });
        s.on("POST", "room/gift/value/close", r -> {
            State.Room room = RoomApi.managed(st, r, "roomUid");
            room.showGiftValue = false;
            room.giftValues.clear();
            RoomApi.publish(st, room, true);
            return null;
        });
        s.on("POST", "room/gift/value/up/mic", r -> {
            st.owner(r);
            State.Room room = RoomApi.room(st, r.num("roomUid"));
            if (room.showGiftValue) room.giftValues.putIfAbsent(r.num("micUid"), 0L);
            return null;
        });
        s.on("POST", "room/gift/value/down/mic", r -> {
            st.owner(r);
            RoomApi.room(st, r.num("roomUid")).giftValues.remove(r.num("micUid"));
            return null;
        });
        s.on("GET", "room/gift/value/get", r ->
                values(st, new JsonObject(), RoomApi.room(st, r.num("roomUid")).uid));
        s.on("DELETE", "room/gift/value/clean", r -> {
            State.Room room = RoomApi.managed(st, r, "roomUid");
            room.giftValues.computeIfPresent(r.num("micUid"), (k, v) -> 0L);
            return values(st, new JsonObject(), room.uid);
        });
    }

    private static void registerRanks(AppServer s, State st) {
        s.on("GET", "room/rankings", r -> {
            JsonObject o = roomOwner(st, r.num("roomUid"));
            o.add("rankings", AppServer.GSON.toJsonTree(AppServer.page(
                    people(st, r.num("roomUid"), r.get("type"), false), r.num("page"), r.num("pageSize"))));
            return o;
        });
        s.on("GET", "room/recive/rankings", r -> {
            JsonObject o = roomOwner(st, r.num("roomUid"));
            o.add("rankings", AppServer.GSON.toJsonTree(AppServer.page(
                    people(st, r.num("roomUid"), r.get("type"), true), r.num("page"), r.num("pageSize"))));
            return o;
        });
        s.on("GET", "room/rankings/summary", r -> {
            JsonObject o = roomOwner(st, r.num("roomUid"));
            for (String type : new String[]{"day", "week", "total"}) {
                o.add(type + "Rankings", AppServer.GSON.toJsonTree(AppServer.page(people(st, r.num("roomUid"), type, false), 1, 3)));
            }
            return o;
        });
        // Rooms by the gold their gifts took in this half hour.
        s.on("GET", "allrank/room/halfHour", r -> {
            long now = System.currentTimeMillis();
            Map<Long, Long> sum = new HashMap<>();
            for (State.GiftRecord g : st.giftRecords) {
                if (g.time >= now - now % (30 * 60 * 1000L) && st.rooms.containsKey(g.roomUid)) {
                    sum.merge(g.roomUid, g.value, Long::sum);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            JsonObject me = rankRow(st, r.num("currentRoomUid"), 0, 0);
            for (Map.Entry<Long, Long> e : sorted(sum)) {
                JsonObject row = rankRow(st, e.getKey(), list.size() + 1, e.getValue());
                if (e.getKey() == r.num("currentRoomUid")) me = row;
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("me", me);
            o.add("rankVoList", AppServer.GSON.toJsonTree(list));
            return o;
        });
        // For each week-star gift, its receivers this week by the number received.
        s.on("GET", "weekStar/getRankListInRoom", r -> {
            long self = r.num("uid");
            List<JsonObject> stars = new ArrayList<>();
            for (JsonElement id : st.seed.getAsJsonArray("weekStarGifts")) {
                JsonObject gift = find(st.seed.getAsJsonArray("gifts"), "giftId", id.getAsInt());
                Map<Long, Long> sum = new HashMap<>();
                for (State.GiftRecord g : st.giftRecords) {
                    if (g.giftId == id.getAsInt() && g.time >= since("week")) sum.merge(g.targetUid, (long) g.giftNum, Long::sum);
                }
                List<JsonObject> list = new ArrayList<>();
                JsonObject me = userRow(st, self, 0, 0);
                for (Map.Entry<Long, Long> e : sorted(sum)) {
                    JsonObject row = userRow(st, e.getKey(), list.size() + 1, e.getValue());
                    if (e.getKey() == self) me = row;
                    list.add(row);
                }
                JsonObject g = new JsonObject();
                g.add("giftName", gift.get("giftName"));
                g.add("picUrl", gift.get("giftUrl"));
                JsonObject o = new JsonObject();
                o.add("me", me);
                o.add("gift", g);
                o.add("weekStarRankList", AppServer.GSON.toJsonTree(list));
                stars.add(o);
            }
            return stars;
        });
    }

    /** Senders (or receivers, for charm) of the room's gifts in the period, the most gold first. */
    private static List<JsonObject> people(State st, long roomUid, String type, boolean charm) {
        Map<Long, Long> sum = new HashMap<>();
        for (State.GiftRecord g : st.giftRecords) {
            if (g.roomUid == roomUid && g.time >= since(type)) sum.merge(charm ? g.targetUid : g.uid, g.value, Long::sum);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, Long> e : sorted(sum)) {
            State.User u = st.user(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nick", u.nick);
            o.addProperty("avatar", u.avatar);
            o.addProperty("gender", u.gender);
            o.addProperty("ranking", list.size() + 1);
            o.addProperty("goldAmount", e.getValue());
            list.add(o);
        }
        return list;
    }

    private static JsonObject roomOwner(State st, long roomUid) {
        State.User u = st.user(RoomApi.room(st, roomUid).uid);
        JsonObject room = new JsonObject();
        room.addProperty("uid", u.uid);
        room.addProperty("nick", u.nick);
        room.addProperty("erbanNo", u.erbanNo);
        room.addProperty("avatar", u.avatar);
        JsonObject o = new JsonObject();
        o.add("room", room);
        return o;
    }

    private static JsonObject rankRow(State st, long roomUid, int seqNo, long total) {
        JsonObject o = new JsonObject();
        State.Room room = st.rooms.get(roomUid);
        o.addProperty("uid", roomUid);
        o.addProperty("seqNo", seqNo);
        o.addProperty("totalNum", total);
        if (room != null) {
            o.addProperty("roomTitle", room.title);
            if (st.users.containsKey(roomUid)) o.addProperty("avatar", st.users.get(roomUid).avatar);
        }
        return o;
    }

    private static JsonObject userRow(State st, long uid, int seqNo, long total) {
        JsonObject o = new JsonObject();
        State.User u = st.users.get(uid);
        o.addProperty("uid", uid);
        o.addProperty("seqNo", seqNo);
        o.addProperty("totalNum", total);
        if (u != null) {
            o.addProperty("erbanNo", u.erbanNo);
            o.addProperty("nick", u.nick);
            o.addProperty("avatar", u.avatar);
        }
        return o;
    }

    private static List<Map.Entry<Long, Long>> sorted(Map<Long, Long> sum) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>(sum.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** Start of the period: "day" today, "week" this week (from Monday), anything else all time. */
    private static long since(String type) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("week".equals(type)) c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return "day".equals(type) || "week".equals(type) ? c.getTimeInMillis() : 0;
    }
}
