package com.dratavan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's HTTP server: the friend circle (voice works, likes, plays, shares,
 * comments and replies, the notices they raise, the follow feed) and the background music.
 */
final class WorksApi {

    public static final int NO_WORK = 1410;
    public static final int NO_COMMENT = 1411;
    public static final int NOT_YOURS = 1412;

    static void register(AppServer s) {
        State st = s.state;
        s.on("POST", "works/check", r -> {
            if (st.owner(r).nick == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "请先完善资料");
            return null;
        });
        s.on("POST", "works/save", r -> {
            State.User u = st.owner(r);
            State.Work w = new State.Work();
            w.id = String.valueOf(++st.lastId);
            w.uid = u.uid;
            w.cover = r.get("cover");
            w.url = r.need("url");
            w.content = r.get("content");
            w.duration = (int) r.num("duration");
            w.isPublic = !"false".equals(r.get("isPublic"));
            w.createTime = System.currentTimeMillis();
            st.works.put(w.id, w);
            notifyAt(st, r.get("atUids"), u.uid, w.id, w.content, 1);
            return w.id;
        });
        // Public works of others in random order.
        s.on("POST", "works/refresh", r -> {
            State.User me = st.owner(r);
            List<State.Work> list = new ArrayList<>();
            for (State.Work w : st.works.values()) if (w.isPublic && w.uid != me.uid) list.add(w);
            Collections.shuffle(list);
            return infos(st, me.uid, list.subList(0, (int) Math.min(list.size(), Math.max(1, r.num("size")))));
        });
        s.on("GET", "works/get", r -> info(st, r.num("uid"), work(st, r.need("worksId"))));
        // Toggles the caller's like; a new like tells the author.
        s.on("POST", "works/like", r -> {
            State.User me = st.owner(r);
            State.Work w = work(st, r.need("worksId"));
            if (!w.likes.remove(me.uid)) {
                w.likes.add(me.uid);
                notice(st, w.uid, 1, w.id, me.uid, null, 1);
            }
            return null;
        });
        s.on("POST", "works/play", r -> {
            work(st, r.need("worksId")).playCount++;
            return null;
        });
        s.on("POST", "works/share", r -> {
            st.owner(r);
            work(st, r.need("worksId")).shareCount++;
            return null;
        });
        s.on("POST", "works/del", r -> {
            State.Work w = work(st, r.need("worksId"));
            if (w.uid != st.owner(r).uid) throw new AppServer.Fail(NOT_YOURS, "只能删除自己的作品");
            st.works.remove(w.id);
            return null;
        });
        s.on("POST", "works/total", r -> {
            long target = r.num("targetUid");
            int likes = 0;
            int count = 0;
            for (State.Work w : st.works.values()) {
                if (w.uid == target) {
                    count++;
                    likes += w.likes.size();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("likeCount", likes);
            o.addProperty("worksCount", count);
            return o;
        });
        s.on("POST", "works/queryByUser", r -> byUser(st, r.num("targetUid"), r, false));
        s.on("POST", "works/likeList", r -> byUser(st, r.num("targetUid"), r, true));
        // Works of the people the caller follows, newest first.
        s.on("POST", "works/follows", r -> {
            State.User me = st.owner(r);
            List<State.Work> list = new ArrayList<>();
            for (State.Work w : st.works.values()) {
                if (w.isPublic && SocialApi.following(st, me.uid).contains(w.uid)) list.add(0, w);
            }
            return infos(st, me.uid, AppServer.page(list, r.num("page"), r.num("pageSize")));
        });
        // Type 1 comments the work, type 2 replies to pCommentId; targetUid hears of it.
        s.on("POST", "works/comment/save", r -> {
            State.User me = st.owner(r);
            State.Work w = work(st, r.need("worksId"));
            State.Comment c = new State.Comment();
            c.id = String.valueOf(++st.lastId);
            c.type = r.num("type") == 2 ? 2 : 1;
            if (c.type == 2) {
                Object[] parent = comment(st, r.need("pCommentId"));
                if (parent[0] != w) throw new AppServer.Fail(NO_COMMENT, "评论不存在");
                State.Comment p = (State.Comment) parent[1];
                c.parentId = p.parentId != null ? p.parentId : p.id;
            }
            c.uid = me.uid;
            c.targetUid = r.get("targetUid") != null ? r.num("targetUid") : w.uid;
            c.content = r.need("content");
            c.createTime = System.currentTimeMillis();
            w.comments.add(c);
            notice(st, c.targetUid, 3, w.id, me.uid, c.content, c.type);
            notifyAt(st, r.get("atUids"), me.uid, w.id, c.content, 2);
            return comment(st, w, c, me.uid);
        });
        // The comment's author or the work's author may delete it, with its replies.
        s.on("POST", "works/comment/del", r -> {
            State.User me = st.owner(r);
            Object[] wc = comment(st, r.need("commentId"));
            State.Work w = (State.Work) wc[0];
            State.Comment c = (State.Comment) wc[1];
            if (c.uid != me.uid && w.uid != me.uid) throw new AppServer.Fail(NOT_YOURS, "无权删除该评论");
            w.comments.removeIf(x -> x == c || c.id.equals(x.parentId));
            return null;
        });
        s.on("POST", "works/comment/like", r -> {
            State.Comment c = (State.Comment) comment(st, r.need("commentId"))[1];
            long me = st.owner(r).uid;
            if (!c.likes.remove(me)) c.likes.add(me);
            return null;
        });
        s.on("GET", "works/comment/list", r -> {
            State.Work w = work(st, r.need("worksId"));
            List<JsonObject> list = new ArrayList<>();
            for (State.Comment c : w.comments) if (c.type == 1) list.add(comment(st, w, c, r.num("uid")));
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("GET", "works/comment/reply/list", r -> {
            State.Work w = (State.Work) comment(st, r.need("commentId"))[0];
            List<JsonObject> list = new ArrayList<>();
            for (State.Comment c : w.comments) {
                if (r.need("commentId").equals(c.parentId)) list.add(comment(st, w, c, r.num("uid")));
            }
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("GET", "works/comment/barrage/list", r -> {
            State.Work w = work(st, r.need("worksId"));
            List<JsonObject> list = new ArrayList<>();
            for (State.Comment c : w.comments) list.add(comment(st, w, c, 0));
            return list;
        });
        // The caller's notices of one type, newest first; reading them clears the counter.
        s.on("GET", "works/msg/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (State.WorkMsg m : st.workMsgs) {
                if (m.toUid != r.num("uid") || m.type != r.num("type")) continue;
                m.read = true;
                State.User from = st.user(m.sourceUid);
                State.Work w = st.works.get(m.worksId);
                JsonObject o = AppServer.GSON.toJsonTree(m).getAsJsonObject();
                o.addProperty("sourceNick", from.nick);
                o.addProperty("sourceAvatar", from.avatar);
                o.addProperty("cover", w == null ? null : w.cover);
                o.addProperty("refIsDeleted", w == null);
                list.add(0, o);
            }
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("GET", "works/msg/counter", r -> {
            int[] count = new int[4];
            for (State.WorkMsg m : st.workMsgs) if (m.toUid == r.num("uid") && !m.read) count[m.type]++;
            JsonObject o = new JsonObject();
            o.addProperty("uid", r.num("uid"));
            o.addProperty("likeCount", count[1]);
            o.addProperty("atCount", count[2]);
            o.addProperty("commentCount", count[3]);
            return o;
        });
        s.on("GET", "backgroundmusic/group", r -> st.seed.get("bgm"));
        s.on("GET", "backgroundmusic/query", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement g : st.seed.getAsJsonArray("bgm")) {
                JsonObject group = g.getAsJsonObject();
                if (group.getAsJsonObject("catalog").get("id").getAsString().equals(r.need("catalogId"))) {
                    for (JsonElement m : group.getAsJsonArray("musicList")) list.add(m);
                }
            }
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
    }

    private static State.Work work(State st, String id) {
        State.Work w = st.works.get(id);
        if (w == null) throw new AppServer.Fail(NO_WORK, "作品已删除");
        return w;
    }

    /** {work, comment}, or NO_COMMENT. */
    private static Object[] comment(State st, String id) {
        Object[] wc = find(st, id);
        if (wc[1] == null) throw new AppServer.Fail(NO_COMMENT, "评论不存在");
        return wc;
    }

    private static Object[] find(State st, String id) {
        for (State.Work w : st.works.values()) {
            for (State.Comment c : w.comments) if (c.id.equals(id)) return new Object[]{w, c};
        }
        return new Object[2];
    }

    private static void notice(State st, long to, int type, String worksId, long from, String content, int refType) {
        if (to == from || !st.users.containsKey(to)) return;
        State.WorkMsg m = new State.WorkMsg();
        m.toUid = to;
        m.type = type;
        m.worksId = worksId;
        m.sourceUid = from;
        m.content = content;
        m.refType = refType;
        m.createTime = System.currentTimeMillis();
        st.workMsgs.add(m);
    }

    private static void notifyAt(State st, String atUids, long from, String worksId, String content, int refType) {
        if (atUids == null) return;
        for (long uid : SocialApi.uids(atUids)) notice(st, uid, 2, worksId, from, content, refType);
    }

    /** As the app's WorksInfo, seen by uid viewer. */
    private static JsonObject info(State st, long viewer, State.Work w) {
        State.User author = st.user(w.uid);
        JsonObject o = AppServer.GSON.toJsonTree(w).getAsJsonObject();
        o.remove("likes");
        o.remove("comments");
        o.addProperty("nick", author.nick);
        o.addProperty("avatar", author.avatar);
        o.addProperty("likeCount", w.likes.size());
        o.addProperty("commentCount", w.comments.size());
        o.addProperty("like", w.likes.contains(viewer));
        o.addProperty("follow", SocialApi.following(st, viewer).contains(w.uid));
        Long room = st.userRooms.get(w.uid);
        o.addProperty("userInRoomUid", room == null ? 0 : room);
        return o;
    }

    private static List<JsonObject> infos(State st, long viewer, List<State.Work> works) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Work w : works) list.add(info(st, viewer, w));
        return list;
    }

    /** As the app's CommentInfo; a first-level comment carries its reply count and first two replies. */
    private static JsonObject comment(State st, State.Work w, State.Comment c, long viewer) {
        State.User u = st.user(c.uid);
        JsonObject o = AppServer.GSON.toJsonTree(c).getAsJsonObject();
        o.remove("likes");
        o.addProperty("nick", u.nick);
        o.addProperty("avatar", u.avatar);
        o.addProperty("likeCount", c.likes.size());
        o.addProperty("like", c.likes.contains(viewer));
        o.addProperty("author", c.uid == w.uid);
        o.addProperty("worksUid", w.uid);
        if (st.users.containsKey(c.targetUid)) o.addProperty("targetNick", st.user(c.targetUid).nick);
        if (c.type == 1) {
            JsonArray replies = new JsonArray();
            int n = 0;
            for (State.Comment x : w.comments) {
                if (c.id.equals(x.parentId) && n++ < 2) replies.add(comment(st, w, x, viewer));
            }
            o.addProperty("replyCount", n);
            o.add("replies", replies);
        }
        return o;
    }

    /** The uid's works (others see the public ones), or the works the uid liked; FCModel.getWorksList sends the homepage's owner as uid, the viewer as targetUid. */
    private static List<JsonObject> byUser(State st, long viewer, AppServer.Req r, boolean liked) {
        long target = r.num("uid");
        List<JsonObject> list = new ArrayList<>();
        for (State.Work w : st.works.values()) {
            boolean in = liked ? w.likes.contains(target) : w.uid == target && (w.isPublic || viewer == target);
            if (!in) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("cover", w.cover);
            o.addProperty("content", w.content);
            o.addProperty("playCount", w.playCount);
            o.addProperty("status", w.status);
            list.add(0, o);
        }
        return AppServer.page(list, r.num("page"), r.num("pageSize"));
    }
}
