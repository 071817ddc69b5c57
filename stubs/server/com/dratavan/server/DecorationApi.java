package com.dratavan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's HTTP server: the decoration store (headwear, cars, room backgrounds from
 * seed.json) bought or given for gold, and the owned ones worn, driven or shown in a room.
 */
final class DecorationApi {

    /** The app's "pulled off the shelves" code. */
    public static final int OFF_SHELF = 6202;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "v1/headwear", r -> {
            if (r.get("headwearId") != null) return view(st, "headwear", item(st, "headwear", r.num("headwearId")), 0);
            return store(st, "headwear", r);
        });
        s.on("GET", "v1/user/headwear", r -> owned(st, "headwear", r.num("uid")));
        s.on("POST", "v1/user/headwear/use", r -> use(st, "headwear", st.owner(r).uid, r.num("headwearId")));
        s.on("POST", "v1/headwear/buy", r -> buy(st, "headwear", r.num("headwearId"), st.owner(r), r.num("uid")));
        s.on("POST", "v1/headwear/donate", r -> buy(st, "headwear", r.num("headwearId"), st.owner(r), r.num("targetUid")));

        for (JsonElement car : st.seed.getAsJsonArray("cars")) {
            long id = car.getAsJsonObject().get("id").getAsLong();
            s.on("GET", "car/car/goods/" + id, r -> view(st, "car", item(st, "car", id), 0));
        }
        s.on("POST", "car/carport/list", r -> owned(st, "car", r.num("uid")));
        s.on("GET", "car/goods", r -> store(st, "car", r));
        s.on("POST", "car/pay/byGold", r -> {
            State.User u = st.owner(r);
            buy(st, "car", r.num("carId"), u, u.uid);
            return view(st, "car", item(st, "car", r.num("carId")), u.uid);
        });
        s.on("POST", "car/carport/use", r -> use(st, "car", st.owner(r).uid, r.num("carId")));
        s.on("POST", "car/pay/giveByGold", r -> buy(st, "car", r.num("carId"), st.owner(r), r.num("targetUid")));

        s.on("GET", "background/list", r -> store(st, "background", r));
        s.on("GET", "background/listByUser", r -> owned(st, "background", r.num("uid")));
        // The room owner's valid backgrounds, the one shown in the room marked used.
        s.on("GET", "background/listByAvailable", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : owned(st, "background", r.num("uid"))) if (o.get("enable").getAsInt() == 1) list.add(o);
            return list;
        });
        s.on("POST", "background/buy", r -> {
            State.User u = st.owner(r);
            return buy(st, "background", r.num("backgroundId"), u, u.uid);
        });
        s.on("POST", "background/donate", r -> buy(st, "background", r.num("backgroundId"), st.owner(r), r.num("targetUid")));
        s.on("POST", "background/doUse", r -> {
            State.User u = st.owner(r);
            long roomUid = r.num("roomUid");
            if (roomUid != u.uid) throw new AppServer.Fail(AppServer.BAD_PARAM, "只有房主可以设置背景");
            use(st, "background", u.uid, r.num("backgroundId"));
            State.Room room = st.rooms.get(roomUid);
            if (room != null) room.backPic = item(st, "background", r.num("backgroundId")).get("pic").getAsString();
            return null;
        });
        s.on("POST", "background/cancel", r -> {
            State.User u = st.owner(r);
            if (r.num("roomUid") != u.uid) throw new AppServer.Fail(AppServer.BAD_PARAM, "只有房主可以设置背景");
            st.inUse.remove("background/" + u.uid);
            State.Room room = st.rooms.get(u.uid);
            if (room != null) room.backPic = null;
            return null;
        });
    }

    /** A catalogue row (seed "headwears", "cars", "backgrounds"). */
    private static JsonObject item(State st, String kind, long id) {
        for (JsonElement e : st.seed.getAsJsonArray(kind + "s")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new AppServer.Fail(AppServer.BAD_PARAM, "商品不存在");
    }

    private static State.Owned find(State st, String kind, long uid, long id) {
        for (State.Owned o : st.owned) if (o.kind.equals(kind) && o.uid == uid && o.id == id) return o;
        return null;
    }

    /** The item in the app's bean names, with the owner's expiry and use when uid owns it. */
    private static JsonObject view(State st, String kind, JsonObject row, long uid) {
        JsonObject o = row.deepCopy();
        int id = row.get("id").getAsInt();
        State.Owned own = find(st, kind, uid, id);
        long left = own == null ? 0 : own.expireTime - System.currentTimeMillis();
        boolean valid = left > 0;
        Integer used = st.inUse.get(kind + "/" + uid);
        boolean inUse = valid && used != null && used == id;
        int days = (int) Math.max(0, (left + DAY - 1) / DAY);
        o.addProperty("originalPrice", row.get("price").getAsInt());
        if (kind.equals("headwear")) {
            o.addProperty("headwearId", id);
            o.addProperty("headwearName", row.get("name").getAsString());
        }
        if (kind.equals("car")) {
            o.addProperty("expireDate", own == null ? -1 : days);
            o.addProperty("using", inUse ? 1 : 0);
            o.addProperty("status", own == null ? 0 : valid ? 3 : 2);
        } else {
            o.addProperty("expireDays", days);
            o.addProperty("used", inUse);
            o.addProperty("status", own == null ? 0 : valid ? 1 : 2);
            if (kind.equals("headwear")) o.addProperty("enable", valid);
            else o.addProperty("enable", valid ? 1 : 0);
        }
        if (kind.equals("background")) o.addProperty("isFree", row.get("price").getAsInt() == 0);
        return o;
    }

    private static List<JsonObject> store(State st, String kind, AppServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray(kind + "s")) {
            if (e.getAsJsonObject().get("onSale").getAsBoolean()) list.add(view(st, kind, e.getAsJsonObject(), r.num("uid")));
        }
        return AppServer.page(list, Math.max(1, r.num("page")), r.get("pageSize") == null ? list.size() : r.num("pageSize"));
    }

    private static List<JsonObject> owned(State st, String kind, long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Owned o : st.owned) if (o.kind.equals(kind) && o.uid == uid) list.add(view(st, kind, item(st, kind, o.id), uid));
        // A garage or headwear list starts with the "none" row (id 0), in use while nothing else is.
        if (!list.isEmpty() && !kind.equals("background")) {
            JsonObject none = new JsonObject();
            boolean free = !st.inUse.containsKey(kind + "/" + uid);
            if (kind.equals("car")) {
                none.addProperty("id", 0);
                none.addProperty("using", free ? 1 : 0);
            } else {
                none.addProperty("headwearId", 0);
                none.addProperty("used", free);
            }
            list.add(0, none);
        }
        return list;
    }

    /** The payer pays the price (the renew price while owned and valid) and the owner's days grow; no data. */
    private static Object buy(State st, String kind, long id, State.User payer, long ownerUid) {
        JsonObject row = item(st, kind, id);
        st.user(ownerUid);
        if (!row.get("onSale").getAsBoolean()) throw new AppServer.Fail(OFF_SHELF, "该商品已下架");
        long now = System.currentTimeMillis();
        State.Owned o = find(st, kind, ownerUid, id);
        boolean valid = o != null && o.expireTime > now;
        st.spendGold(payer.uid, row.get(valid ? "renewPrice" : "price").getAsLong());
        if (o == null) {
            o = new State.Owned();
            o.kind = kind;
            o.id = (int) id;
            o.uid = ownerUid;
            st.owned.add(o);
        }
        o.expireTime = Math.max(now, o.expireTime) + row.get("days").getAsLong() * DAY;
        return null;
    }

    /** Puts an owned, valid item in use; id 0 takes the current one off. */
    private static Object use(State st, String kind, long uid, long id) {
        if (id == 0) {
            st.inUse.remove(kind + "/" + uid);
            return null;
        }
        State.Owned o = find(st, kind, uid, id);
        if (o == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "您还没有该装扮");
        if (o.expireTime <= System.currentTimeMillis()) throw new AppServer.Fail(AppServer.BAD_PARAM, "该装扮已过期，请续费");
        st.inUse.put(kind + "/" + uid, (int) id);
        return null;
    }
}
