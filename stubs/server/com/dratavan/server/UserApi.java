package com.dratavan.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's HTTP server: user profiles (get, update / complete, the new-user list,
 * the room recommended after completing the profile).
 */
final class UserApi {

    static void register(AppServer s) {
        State st = s.state;
        // With the real-name flag the app checks before binding a bank card.
        s.on("GET", "user/get", r -> {
            JsonObject u = AppServer.GSON.toJsonTree(st.user(r.num("uid"))).getAsJsonObject();
            u.addProperty("isCertified", st.certified.containsKey(r.num("uid")));
            return u;
        });
        s.on("POST", "user/v2/update", r -> {
            State.User u = st.owner(r);
            String v;
            if ((v = r.get("nick")) != null) u.nick = v;
            if ((v = r.get("avatar")) != null) u.avatar = v;
            if ((v = r.get("signture")) != null) u.signture = v;
            if ((v = r.get("userVoice")) != null) u.userVoice = v;
            if ((v = r.get("region")) != null) u.region = v;
            if ((v = r.get("userDesc")) != null) u.userDesc = v;
            if (r.get("gender") != null) u.gender = (int) r.num("gender");
            if (r.get("voiceDura") != null) u.voiceDura = (int) r.num("voiceDura");
            if ((v = r.get("birth")) != null) {
                try {
                    u.birth = new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime();
                } catch (ParseException e) {
                    throw new AppServer.Fail(AppServer.BAD_PARAM, "生日格式错误");
                }
                u.birthStr = v;
            }
            AuthApi.imProfile(u);
            return u;
        });
        // Newest completed profiles first, without the caller, of one gender when given (1 or 2).
        s.on("GET", "user/list/new", r -> {
            long self = r.num("uid");
            long gender = r.num("gender");
            List<State.User> list = new ArrayList<>();
            for (State.User u : st.users.values()) {
                if (u.nick != null && u.uid != self && (gender == 0 || u.gender == gender)) list.add(u);
            }
            list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        // The open room with most people in it, or 0.
        s.on("GET", "user/recommend/room", r -> {
            State.Room best = null;
            for (State.Room room : st.rooms.values()) {
                if (room.valid && room.roomPwd == null && (best == null || room.onlineNum > best.onlineNum)) best = room;
            }
            return Collections.singletonMap("recommendRoomUid", best == null ? 0 : best.uid);
        });
    }
}
