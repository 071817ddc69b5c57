package com.dratavan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the app's HTTP server: the gold box (keys bought with gold) and the diamond box
 * (keys bought with diamonds). A draw uses the keys held and buys the missing ones; each prize is
 * a gift put in the winner's backpack, drawn by the weights in seed.json.
 */
final class BoxApi {

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "box/userkey", r -> keys(st, r, 0));
        s.on("GET", "box/diamond/userkey", r -> keys(st, r, 1));
        s.on("POST", "box/buykey", r -> {
            buy(st, r, 0, (int) r.num("keyNum"));
            return keys(st, r, 0);
        });
        s.on("POST", "box/diamond/buykey", r -> {
            buy(st, r, 1, (int) r.num("keyNum"));
            return keys(st, r, 1);
        });
        s.on("POST", "box/drawV3", r -> draw(st, r, 0));
        s.on("POST", "box/diamond/draw", r -> draw(st, r, 1));
        s.on("GET", "box/prizesV2", r -> st.seed.getAsJsonObject("box").getAsJsonArray("prizes"));
        s.on("GET", "box/diamond/prizes", r -> st.seed.getAsJsonObject("box").getAsJsonArray("prizes"));
        // "worth" sorts by value, anything else by time; the newest first.
        s.on("GET", "box/drawrecord", r -> {
            List<State.Draw> list = new ArrayList<>();
            for (State.Draw d : st.draws) if (d.uid == r.num("uid")) list.add(0, d);
            if ("worth".equals(r.get("sortType"))) list.sort((a, b) -> b.platformValue * b.prizeNum - a.platformValue * a.prizeNum);
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("GET", "box/configimgurl", r -> Collections.singletonMap("ruleUrl",
                s.baseUrl() + st.seed.getAsJsonObject("box").get("ruleUrl").getAsString()));
        s.on("GET", "box/open/status", r -> new JsonObject());
        // No crit period or box activity is running.
        s.on("GET", "box/crit/act", r -> Collections.singletonMap("status", 0));
        s.on("POST", "box/act", r -> {
            st.owner(r);
            return new JsonObject();
        });
    }

    private static long price(State st, int box) {
        return st.seed.getAsJsonObject("box").get(box == 0 ? "keyPrice" : "diamondKeyPrice").getAsLong();
    }

    private static int[] held(State st, long uid) {
        return st.boxKeys.computeIfAbsent(uid, k -> new int[2]);
    }

    /** Pays gold (box 0) or diamonds (box 1) for n keys. */
    private static void buy(State st, AppServer.Req r, int box, int n) {
        State.User u = st.owner(r);
        if (n <= 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "参数错误keyNum");
        State.Wallet w = st.wallet(u.uid);
        long cost = price(st, box) * n;
        if ((box == 0 ? w.goldNum : w.diamondNum) < cost) throw new AppServer.Fail(State.BALANCE_NOT_ENOUGH, "余额不足");
        if (box == 0) w.goldNum -= cost;
        else w.diamondNum -= cost;
        held(st, u.uid)[box] += n;
    }

    private static JsonObject keys(State st, AppServer.Req r, int box) {
        State.User u = st.owner(r);
        State.Wallet w = st.wallet(u.uid);
        JsonObject o = new JsonObject();
        o.addProperty("keyPrice", price(st, box));
        o.addProperty("keyNum", held(st, u.uid)[box]);
        o.addProperty("goldNum", box == 0 ? w.goldNum : w.diamondNum);
        return o;
    }

    private static JsonObject draw(State st, AppServer.Req r, int box) {
        State.User u = st.owner(r);
        int n = (int) r.num("keyNum");
        if (n <= 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "参数错误keyNum");
        int missing = Math.max(0, n - held(st, u.uid)[box]);
        double before = box == 0 ? st.wallet(u.uid).goldNum : st.wallet(u.uid).diamondNum;
        if (missing > 0) buy(st, r, box, missing);
        held(st, u.uid)[box] -= n;
        List<JsonObject> prizes = new ArrayList<>();
        for (JsonElement p : st.seed.getAsJsonObject("box").getAsJsonArray("prizes")) prizes.add(p.getAsJsonObject());
        int total = 0;
        for (JsonObject p : prizes) total += p.get("weight").getAsInt();
        HashMap<Integer, State.Draw> won = new HashMap<>();
        // the app reads a prize's createTime as milliseconds (BindingAdapters.bindDrawTime)
        String now = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i < n; i++) {
            int pick = (int) (Math.random() * total);
            JsonObject p = prizes.get(0);
            for (JsonObject q : prizes) {
                if ((pick -= q.get("weight").getAsInt()) < 0) {
                    p = q;
                    break;
                }
            }
            int giftId = p.get("giftId").getAsInt();
            st.backpacks.computeIfAbsent(u.uid, k -> new HashMap<>()).merge(giftId, 1, Integer::sum);
            State.Draw d = won.get(giftId);
            if (d == null) {
                d = AppServer.GSON.fromJson(p, State.Draw.class);
                d.uid = u.uid;
                d.createTime = now;
                won.put(giftId, d);
                st.draws.add(d);
            }
            d.prizeNum++;
            d.keyNum++;
        }
        double after = box == 0 ? st.wallet(u.uid).goldNum : st.wallet(u.uid).diamondNum;
        JsonObject o = new JsonObject();
        o.addProperty("spendGold", before - after);
        o.addProperty("remainKeyNum", held(st, u.uid)[box]);
        o.addProperty("goldNum", after);
        o.add("prizeItemList", AppServer.GSON.toJsonTree(won.values()));
        return o;
    }
}
