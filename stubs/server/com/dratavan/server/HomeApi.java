package com.dratavan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's HTTP server: the home screen (room tags, room lists by popularity and by
 * tag, the marquee of gifts sent in rooms) computed from State.
 */
final class HomeApi {

    /** The home page size; listV2 holds the first page, hotindex serves page 2 on. */
    static final int PAGE = 15;

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "room/tag/top", r -> {
            JsonArray top = new JsonArray();
            for (JsonElement t : st.seed.getAsJsonArray("tags")) {
                if (t.getAsJsonObject().get("top").getAsBoolean()) top.add(t);
            }
            return top;
        });
        s.on("GET", "home/v2/hotindex", r -> Collections.singletonMap("listRoom",
                AppServer.page(hot(st, 0), r.num("pageNum"), r.num("pageSize"))));
        s.on("POST", "home/v2/tagindex", r ->
                AppServer.page(hot(st, (int) r.num("tagId")), r.num("pageNum"), r.num("pageSize")));
        // Type 2: one row of the 5 busiest rooms; type 3: the rest of the first page as a grid.
        s.on("GET", "home/v2/listV2", r -> {
            List<JsonObject> first = AppServer.page(hot(st, 0), 1, PAGE);
            List<JsonObject> sections = new ArrayList<>();
            sections.add(section(2, "热门房间", first.subList(0, Math.min(5, first.size()))));
            sections.add(section(3, "更多房间", first.subList(Math.min(5, first.size()), first.size())));
            List<JsonObject> top = new ArrayList<>();
            for (int i = st.giftRecords.size() - 1; i >= 0 && top.size() < 10; i--) {
                JsonObject msg = topMessage(st, st.giftRecords.get(i));
                if (msg != null) top.add(msg);
            }
            if (!top.isEmpty()) sections.add(section(11, null, top));
            return sections;
        });
    }

    /** Type 11's marquee line of a catalogue gift sent in a room: who gave what to whom, else null. */
    private static JsonObject topMessage(State st, State.GiftRecord g) {
        for (JsonElement e : st.seed.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (g.roomUid == 0 || gift.get("giftId").getAsInt() != g.giftId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("senderName", st.user(g.uid).nick);
            o.addProperty("senderAvatar", st.user(g.uid).avatar);
            o.addProperty("recipientName", st.user(g.targetUid).nick);
            o.addProperty("giftName", gift.get("giftName").getAsString());
            o.addProperty("giftNum", g.giftNum);
            return o;
        }
        return null;
    }

    private static JsonObject section(int type, String title, List<JsonObject> rooms) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.add("data", AppServer.GSON.toJsonTree(rooms));
        return o;
    }

    /** Valid rooms (of one tag, unless 0), busiest first, with their owner's and tag's fields. */
    private static List<JsonObject> hot(State st, int tagId) {
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : st.rooms.values()) {
            if (room.valid && (tagId == 0 || room.tagId == tagId)) rooms.add(room);
        }
        rooms.sort((a, b) -> b.onlineNum - a.onlineNum);
        List<JsonObject> items = new ArrayList<>();
        for (State.Room room : rooms) {
            JsonObject o = AppServer.GSON.toJsonTree(room).getAsJsonObject();
            State.User owner = st.users.get(room.uid);
            if (owner != null) {
                o.addProperty("avatar", owner.avatar);
                o.addProperty("nick", owner.nick);
            }
            for (JsonElement t : st.seed.getAsJsonArray("tags")) {
                if (t.getAsJsonObject().get("id").getAsInt() == room.tagId) {
                    o.addProperty("roomTag", t.getAsJsonObject().get("name").getAsString());
                }
            }
            items.add(o);
        }
        return items;
    }
}
