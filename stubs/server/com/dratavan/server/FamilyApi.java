package com.dratavan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP server: families (plaza, ranking, search, detail, join, quit, kick,
 * invite, with the system messages that ask the invitee or the leader to agree, family currency), their group chats (kept as IM teams through the IM stand-in) and
 * lucky money in a group. Families are made by the web page; tests call State.newFamily.
 */
final class FamilyApi {

    public static final int NO_FAMILY = 7001;
    public static final int IN_FAMILY = 7002;
    public static final int NOT_LEADER = 7003;
    public static final int NO_TEAM = 7004;
    public static final int NOT_ALLOWED = 7005;
    /** The app's "not enough" code (as for gold). */
    public static final int NOT_ENOUGH = 2103;
    /** The lucky-money codes the app's LuckyMoneyInfo names. */
    public static final int PACKET_NOT_EXIST = 7016;
    public static final int PACKET_TAKEN = 7018;
    public static final int PACKET_GONE = 7019;
    public static final int PACKET_EXPIRED = 7022;
    static final long PACKET_TTL = 24 * 60 * 60 * 1000L;
    static final long WEEK = 7 * 24 * 60 * 60 * 1000L;

    static void register(AppServer s) {
        State st = s.state;
        Random random = new Random();
        s.on("GET", "family/userFamily", r -> {
            State.User u = st.user(r.num("uid"));
            return u.familyId == null ? null : Collections.singletonMap("familyId", u.familyId);
        });
        s.on("GET", "family/detail", r -> family(st, family(st, r.need("familyId")), r.num("uid")));
        s.on("GET", "family/familyInfo", r -> family(st, family(st, r.need("familyId")), 0));
        s.on("GET", "family/list", r -> families(st, all(st, null), r));
        s.on("GET", "family/family/search", r -> families(st, all(st, r.need("key")), r));
        s.on("GET", "family/square", r -> {
            JsonObject o = new JsonObject();
            o.add("banners", st.seed.get("familyBanners"));
            o.add("familys", AppServer.GSON.toJsonTree(families(st, all(st, null), null)));
            return o;
        });
        // By member count, then age; familyCharm is the member count.
        s.on("GET", "family/charm/rank", r -> {
            List<State.Family> list = all(st, null);
            list.sort((a, b) -> a.members.size() != b.members.size() ? b.members.size() - a.members.size()
                    : Long.compare(a.createTime, b.createTime));
            List<JsonObject> rows = new ArrayList<>();
            for (State.Family f : list) {
                JsonObject o = new JsonObject();
                o.addProperty("id", f.familyId);
                o.addProperty("name", f.familyName);
                o.addProperty("icon", f.familyIcon);
                o.addProperty("leader", f.leader);
                o.addProperty("money", String.valueOf(f.familyMoney));
                o.addProperty("moneyName", moneyName(st));
                o.addProperty("verifyType", f.verifyType);
                o.addProperty("openMoney", true);
                o.addProperty("openGame", true);
                o.addProperty("familyCharm", f.members.size());
                o.addProperty("createTime", f.createTime);
                rows.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("familys", AppServer.GSON.toJsonTree(AppServer.page(rows, r.num("page"), r.num("pageSize"))));
            return o;
        });
        s.on("GET", "family/customservice", r -> Collections.singletonMap("services", st.seed.get("customServices")));
        s.on("GET", "family/game/list", r -> {
            family(st, r.need("familyId"));
            List<JsonElement> games = new ArrayList<>();
            st.seed.getAsJsonArray("familyGames").forEach(games::add);
            return Collections.singletonMap("games", AppServer.page(games, r.num("page"), r.num("pageSize")));
        });
        // Joins at once, or waits for the leader when the family checks applications.
        s.on("POST", "family/apply", r -> {
            State.User u = st.user(r.num("uid"));
            State.Family f = family(st, r.need("familyId"));
            if (u.familyId != null) throw new AppServer.Fail(IN_FAMILY, "你已加入家族");
            if (f.verifyType == 1) {
                f.applicants.add(u.uid);
                approval(f.leader, "/family/apply/accept", "家族申请", u.nick + "申请加入家族" + f.familyName,
                        "familyId", f.familyId, "applyUid", String.valueOf(u.uid));
            } else {
                join(f, u);
            }
            return null;
        });
        s.on("POST", "family/invite", r -> {
            State.Family f = mine(st, st.user(r.num("uid")));
            State.User t = st.user(r.num("targetId"));
            if (t.familyId != null) throw new AppServer.Fail(IN_FAMILY, "对方已加入家族");
            String id = UUID.randomUUID().toString();
            st.invites.put(id, new String[]{f.familyId, String.valueOf(t.uid)});
            approval(t.uid, "/family/invitation/accept", "家族邀请", st.user(f.leader).nick + "邀请你加入家族" + f.familyName,
                    "inviteId", id, "familyId", f.familyId);
            return id;
        });
        // Type 1 accepts, any other type declines; answers the approval's new state.
        s.on("POST", "family/invitation/accept", r -> {
            State.User u = st.user(r.num("uid"));
            String[] invite = st.invites.get(r.need("inviteId"));
            if (invite == null || !invite[1].equals(String.valueOf(u.uid))) throw new AppServer.Fail(NOT_ALLOWED, "邀请已失效");
            st.invites.remove(r.need("inviteId"));
            if (r.num("type") != 1) return approved(u, 3);
            if (u.familyId != null) throw new AppServer.Fail(IN_FAMILY, "你已加入家族");
            join(family(st, invite[0]), u);
            return approved(u, 2);
        });
        // The leader's answer to an application (type 1 lets the applicant in).
        s.on("POST", "family/apply/accept", r -> {
            State.User leader = st.user(r.num("uid"));
            State.Family f = led(st, leader);
            State.User u = st.user(r.num("applyUid"));
            if (!f.familyId.equals(r.need("familyId")) || !f.applicants.remove(u.uid)) throw new AppServer.Fail(NOT_ALLOWED, "申请已失效");
            if (r.num("type") != 1) return approved(leader, 3);
            if (u.familyId != null) throw new AppServer.Fail(IN_FAMILY, "对方已加入家族");
            join(f, u);
            return approved(leader, 2);
        });
        s.on("POST", "family/quit", r -> {
            State.User u = st.user(r.num("uid"));
            State.Family f = mine(st, u);
            if (f.leader == u.uid) throw new AppServer.Fail(NOT_ALLOWED, "族长不能退出家族，请联系客服解散");
            leave(st, f, u);
            return null;
        });
        s.on("POST", "family/kick", r -> {
            State.Family f = led(st, st.user(r.num("uid")));
            State.User t = st.user(r.num("targetId"));
            if (!f.members.containsKey(t.uid) || t.uid == f.leader) throw new AppServer.Fail(NOT_ALLOWED, "不能移除该成员");
            leave(st, f, t);
            return null;
        });
        s.on("POST", "family/modify", r -> {
            State.Family f = led(st, st.user(r.num("uid")));
            String v;
            if ((v = r.get("familyName")) != null) f.familyName = v;
            if ((v = r.get("inputfile")) != null) f.familyIcon = v;
            if (r.get("verifyType") != null) f.verifyType = (int) r.num("verifyType");
            return family(st, f, f.leader);
        });
        s.on("GET", "family/allFamilymembers", r -> members(st, family(st, r.need("familyId")), null, r));
        s.on("GET", "family/familymember", r -> members(st, family(st, r.need("familyId")), r.need("key"), r));
        // The caller's balance (the leader's is the family's) and this month's flow.
        s.on("GET", "family/money/summary", r -> {
            State.User u = st.user(r.num("targetUid"));
            State.Family f = mine(st, u);
            double[] month = new double[2];
            long start = monthOf(System.currentTimeMillis());
            for (State.MoneyRecord m : f.records) {
                if (m.uid == u.uid && m.time >= start) month[m.amount > 0 ? 0 : 1] += Math.abs(m.amount);
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("income", month[0]);
            flow.addProperty("cost", month[1]);
            JsonObject o = new JsonObject();
            o.add("incomeAndCost", flow);
            o.addProperty("totalAmount", balance(f, u.uid));
            o.addProperty("moneyName", moneyName(st));
            o.addProperty("count", String.valueOf(f.members.size()));
            o.addProperty("position", f.leader == u.uid ? 10 : 0);
            return o;
        });
        // The member's records by month, newest first; "time" (a month's ms) keeps one month.
        s.on("GET", "family/member/money/record", r -> {
            State.User u = st.user(r.num("targetUid"));
            State.Family f = mine(st, u);
            List<State.MoneyRecord> mine = new ArrayList<>();
            for (State.MoneyRecord m : f.records) {
                if (m.uid == u.uid && (r.get("time") == null || monthOf(m.time) == monthOf(r.num("time")))) mine.add(0, m);
            }
            Map<Long, JsonObject> months = new LinkedHashMap<>();
            for (State.MoneyRecord m : AppServer.page(mine, r.num("page"), r.num("pageSize"))) {
                JsonObject month = months.computeIfAbsent(monthOf(m.time), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("moneyName", moneyName(st));
                    o.addProperty("month", k);
                    o.addProperty("income", 0d);
                    o.addProperty("cost", 0d);
                    o.add("list", new JsonArray());
                    return o;
                });
                String key = m.amount > 0 ? "income" : "cost";
                month.addProperty(key, month.get(key).getAsDouble() + Math.abs(m.amount));
                JsonObject item = AppServer.GSON.toJsonTree(m).getAsJsonObject();
                item.addProperty("nick", u.nick);
                item.addProperty("avatar", u.avatar);
                month.getAsJsonArray("list").add(item);
            }
            return Collections.singletonMap("recordMonVos", new ArrayList<>(months.values()));
        });
        s.on("POST", "family/money/donate", r -> {
            State.User u = st.user(r.num("uid"));
            State.Family f = mine(st, u);
            move(f, u.uid, f.leader, amount(r), 4, "贡献");
            return null;
        });
        s.on("POST", "family/money/trade", r -> {
            State.Family f = led(st, st.user(r.num("uid")));
            long target = r.num("targetUid");
            if (!f.members.containsKey(target)) throw new AppServer.Fail(NOT_ALLOWED, "对方不是家族成员");
            move(f, f.leader, target, amount(r), 5, "转账");
            return null;
        });

        // Group chats: the chatId is the IM team id.
        s.on("POST", "family/group/create", r -> {
            State.User u = st.user(r.num("uid"));
            State.Family f = mine(st, u);
            if (!f.familyId.equals(r.get("familyId"))) throw new AppServer.Fail(NOT_ALLOWED, "不是该家族成员");
            State.Team t = new State.Team();
            t.id = t.tid = String.valueOf(++st.lastId);
            t.familyId = f.familyId;
            t.name = r.need("name");
            t.icon = r.get("icon");
            t.owner = u.uid;
            t.verify = "true".equals(r.get("isVerify"));
            t.createTime = System.currentTimeMillis();
            t.members.add(u.uid);
            for (long uid : SocialApi.uids(r.get("members") == null ? "" : r.get("members"))) {
                if (f.members.containsKey(uid)) t.members.add(uid);
            }
            st.teams.put(t.id, t);
            im(t);
            return t.tid;
        });
        s.on("POST", "family/group/remove", r -> {
            State.Team t = team(st, r.need("chatId"));
            if (t.owner != r.num("uid")) throw new AppServer.Fail(NOT_ALLOWED, "只有群主可以解散群");
            st.teams.remove(t.id);
            t.members.clear();
            im(t);
            return null;
        });
        s.on("GET", "family/group/get", r -> teamInfo(st, team(st, r.need("tid")), r.num("uid")));
        s.on("GET", "family/group/query", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (State.Team t : st.teams.values()) {
                if (t.familyId.equals(r.get("familyId"))) list.add(teamInfo(st, t, r.num("uid")));
            }
            return list;
        });
        s.on("GET", "family/group/queryJoin", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (State.Team t : st.teams.values()) {
                if (t.familyId.equals(r.get("familyId")) && t.members.contains(r.num("uid"))) list.add(teamInfo(st, t, r.num("uid")));
            }
            return list;
        });
        s.on("POST", "family/group/update", r -> {
            State.Team t = team(st, r.need("chatId"));
            long uid = r.num("uid");
            if (role(t, uid) > 2) throw new AppServer.Fail(NOT_ALLOWED, "只有群主和管理员可以修改");
            String v;
            if ((v = r.get("name")) != null) t.name = v;
            if ((v = r.get("icon")) != null) t.icon = v;
            if (r.get("isVerify") != null) t.verify = "true".equals(r.get("isVerify"));
            im(t);
            return teamInfo(st, t, uid);
        });
        s.on("GET", "family/group/member/queryMember", r -> {
            State.Team t = team(st, r.need("chatId"));
            List<JsonObject> list = new ArrayList<>();
            for (long uid : t.members) list.add(teamMember(st, t, uid));
            JsonObject o = new JsonObject();
            o.addProperty("count", list.size());
            o.add("memberList", AppServer.GSON.toJsonTree(AppServer.page(list, r.num("page"), r.num("pageSize"))));
            return o;
        });
        s.on("GET", "family/group/member/queryByErbanNo", r -> {
            State.Team t = team(st, r.need("chatId"));
            String key = r.need("key");
            List<JsonObject> list = new ArrayList<>();
            for (long uid : t.members) {
                State.User u = st.user(uid);
                if (String.valueOf(u.erbanNo).contains(key) || (u.nick != null && u.nick.contains(key))) list.add(teamMember(st, t, uid));
            }
            return AppServer.page(list, r.num("page"), r.num("pageSize"));
        });
        s.on("POST", "family/group/member/count", r -> team(st, r.need("chatId")).members.size());
        s.on("POST", "family/group/member/join", r -> {
            State.Team t = team(st, r.need("chatId"));
            State.User u = st.user(r.num("uid"));
            if (!t.familyId.equals(u.familyId)) throw new AppServer.Fail(NOT_ALLOWED, "请先加入家族");
            t.members.add(u.uid);
            im(t);
            return null;
        });
        s.on("POST", "family/group/member/add", r -> {
            State.Team t = team(st, r.need("chatId"));
            if (!t.members.contains(r.num("uid"))) throw new AppServer.Fail(NOT_ALLOWED, "你不在群中");
            for (long uid : SocialApi.uids(r.need("targetUids"))) {
                if (!t.familyId.equals(st.user(uid).familyId)) throw new AppServer.Fail(NOT_ALLOWED, "只能添加家族成员");
                t.members.add(uid);
            }
            im(t);
            return null;
        });
        // Family members not in the group (with no tid: a group being made), by nick or number when a key is given.
        s.on("GET", "family/disJoin", r -> {
            State.Team t = r.get("tid") == null ? null : team(st, r.get("tid"));
            State.Family f = t == null ? mine(st, st.user(r.num("uid"))) : family(st, t.familyId);
            List<JsonObject> list = new ArrayList<>();
            for (long uid : f.members.keySet()) {
                State.User u = st.user(uid);
                if ((t == null || !t.members.contains(uid)) && matches(u, r.get("key"))) list.add(member(st, f, uid));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", list.size());
            o.add("members", AppServer.GSON.toJsonTree(AppServer.page(list, r.num("page"), r.num("pageSize"))));
            return o;
        });
        // Ope true silences the group's notices for the caller.
        s.on("POST", "family/group/member/mute", r -> {
            State.Team t = team(st, r.need("chatId"));
            if ("true".equals(r.get("ope"))) t.noNotify.add(r.num("uid")); else t.noNotify.remove(r.num("uid"));
            return null;
        });
        s.on("POST", "family/group/member/disable", r -> {
            State.Team t = team(st, r.need("chatId"));
            long target = manage(t, r);
            boolean mute = "true".equals(r.get("mute"));
            if (mute) t.disabled.add(target); else t.disabled.remove(target);
            NIMClient.getService(TeamService.class).muteTeamMember(t.tid, String.valueOf(target), mute);
            return null;
        });
        s.on("POST", "family/group/member/kick", r -> {
            State.Team t = team(st, r.need("chatId"));
            long target = manage(t, r);
            t.members.remove(target);
            t.managers.remove(target);
            im(t);
            return null;
        });
        s.on("POST", "family/group/member/setManager", r -> {
            State.Team t = team(st, r.need("chatId"));
            if (t.owner != r.num("uid") || !t.members.contains(r.num("targetUid"))) throw new AppServer.Fail(NOT_ALLOWED, "只有群主可以设置管理员");
            t.managers.add(r.num("targetUid"));
            return null;
        });
        s.on("POST", "family/group/member/unManager", r -> {
            State.Team t = team(st, r.need("chatId"));
            if (t.owner != r.num("uid")) throw new AppServer.Fail(NOT_ALLOWED, "只有群主可以取消管理员");
            t.managers.remove(r.num("targetUid"));
            return null;
        });
        s.on("POST", "family/group/member/leave", r -> {
            State.Team t = team(st, r.need("chatId"));
            if (t.owner == r.num("uid")) throw new AppServer.Fail(NOT_ALLOWED, "群主不能退出群，请解散该群");
            t.members.remove(r.num("uid"));
            t.managers.remove(r.num("uid"));
            im(t);
            return null;
        });
        // Lucky money sent in the group: all of it and the last 7 days, by sender number if given.
        s.on("GET", "family/group/money/record/week", r -> {
            State.Team t = team(st, r.need("groupId"));
            double total = 0;
            double week = 0;
            List<JsonObject> records = new ArrayList<>();
            for (State.Packet p : st.packets.values()) {
                if (!p.tid.equals(t.tid)) continue;
                total += p.amount;
                State.User u = st.user(p.sender);
                if (p.createTime < System.currentTimeMillis() - WEEK
                        || (r.get("erbanNo") != null && !r.get("erbanNo").equals(String.valueOf(u.erbanNo)))) continue;
                week += p.amount;
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.addProperty("nick", u.nick);
                o.addProperty("avatar", u.avatar);
                o.addProperty("amount", p.amount);
                o.addProperty("time", p.createTime);
                o.addProperty("source", "红包");
                records.add(0, o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", records.size());
            o.addProperty("totalAmount", total);
            o.addProperty("weekAmount", week);
            o.add("weekRecords", AppServer.GSON.toJsonTree(AppServer.page(records, r.num("page"), r.num("pageSize"))));
            return o;
        });
        // The amount leaves the sender's balance at once, split into count random shares.
        s.on("POST", "family/red_packet/dispatch", r -> {
            State.User u = st.user(r.num("uid"));
            State.Team t = team(st, r.need("tid"));
            State.Family f = mine(st, u);
            int count = (int) r.num("count");
            long cents = Math.round(amount(r) * 100);
            if (!t.members.contains(u.uid)) throw new AppServer.Fail(NOT_ALLOWED, "你不在群中");
            if (count < 1 || cents < count) throw new AppServer.Fail(AppServer.BAD_PARAM, "每个红包至少0.01");
            move(f, u.uid, 0, cents / 100d, 6, "群红包");
            State.Packet p = new State.Packet();
            p.id = (int) ++st.lastId;
            p.sender = u.uid;
            p.tid = t.tid;
            p.amount = cents / 100d;
            p.num = count;
            p.message = r.get("message");
            p.createTime = System.currentTimeMillis();
            long left = cents - count;
            for (int i = count; i > 1; i--) {
                long extra = left == 0 ? 0 : (long) (random.nextDouble() * left * 2 / i);
                extra = Math.min(extra, left);
                p.shares.add((1 + extra) / 100d);
                left -= extra;
            }
            p.shares.add((1 + left) / 100d);
            st.packets.put(p.id, p);
            return packet(st, p, u.uid);
        });
        s.on("POST", "family/red_packet/claim", r -> {
            State.User u = st.user(r.num("uid"));
            State.Packet p = packet(st, r.need("redPacketId"));
            State.Team t = team(st, p.tid);
            if (!t.members.contains(u.uid)) throw new AppServer.Fail(NOT_ALLOWED, "你不在群中");
            if (p.claims.containsKey(u.uid)) throw new AppServer.Fail(PACKET_TAKEN, "你已经领过了");
            if (p.claims.size() >= p.num) throw new AppServer.Fail(PACKET_GONE, "红包已领完");
            if (System.currentTimeMillis() - p.createTime > PACKET_TTL) throw new AppServer.Fail(PACKET_EXPIRED, "红包已过期");
            double share = p.shares.get(p.claims.size());
            p.claims.put(u.uid, share);
            p.claimTimes.put(u.uid, System.currentTimeMillis());
            move(mine(st, u), 0, u.uid, share, 1, "群红包");
            JsonObject o = packet(st, p, u.uid);
            o.addProperty("amount", share);
            return o;
        });
        s.on("GET", "family/red_packet/record", r -> {
            State.Packet p = packet(st, r.need("redPacketId"));
            double best = 0;
            for (double v : p.claims.values()) best = Math.max(best, v);
            List<JsonObject> records = new ArrayList<>();
            for (Map.Entry<Long, Double> c : p.claims.entrySet()) {
                State.User u = st.user(c.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(u.uid));
                o.addProperty("nick", u.nick);
                o.addProperty("avatar", u.avatar);
                o.addProperty("amount", c.getValue());
                o.addProperty("createTime", p.claimTimes.get(c.getKey()));
                o.addProperty("luckiest", p.claims.size() == p.num && c.getValue() == best);
                records.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("redPacket", packet(st, p, r.num("uid")));
            o.add("records", AppServer.GSON.toJsonTree(records));
            return o;
        });
    }

    private static State.Family family(State st, String id) {
        State.Family f = st.families.get(id);
        if (f == null) throw new AppServer.Fail(NO_FAMILY, "家族不存在");
        return f;
    }

    private static State.Family mine(State st, State.User u) {
        if (u.familyId == null) throw new AppServer.Fail(NO_FAMILY, "你还没有加入家族");
        return family(st, u.familyId);
    }

    private static State.Family led(State st, State.User u) {
        State.Family f = mine(st, u);
        if (f.leader != u.uid) throw new AppServer.Fail(NOT_LEADER, "只有族长可以操作");
        return f;
    }

    private static State.Team team(State st, String id) {
        State.Team t = st.teams.get(id);
        if (t == null) throw new AppServer.Fail(NO_TEAM, "群不存在");
        return t;
    }

    private static State.Packet packet(State st, String id) {
        State.Packet p = null;
        try {
            p = st.packets.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (p == null) throw new AppServer.Fail(PACKET_NOT_EXIST, "红包不存在");
        return p;
    }

    /** The app's system account (its secretary), which sends system messages. */
    static final String SYSTEM_ACCOUNT = "90000058";

    /** A system message asking account uid to agree or refuse; the app posts its answer to url with params. */
    private static void approval(long uid, String url, String title, String content, String... params) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < params.length; i += 2) p.addProperty(params[i], params[i + 1]);
        JsonObject layout = new JsonObject();
        layout.add("title", component(title));
        layout.add("time", component(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        JsonArray contents = new JsonArray();
        contents.add(component(content));
        layout.add("contents", contents);
        JsonObject info = new JsonObject();
        info.addProperty("url", url);
        info.addProperty("state", 1);
        info.add("params", p);
        info.addProperty("layout", layout.toString());
        JsonObject json = new JsonObject();
        json.addProperty("first", 23);
        json.addProperty("second", 232);
        json.add("data", info);
        MsgAttachment attachment = send -> json.toString();
        ImServer.as(SYSTEM_ACCOUNT, () -> NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(String.valueOf(uid), SessionTypeEnum.P2P, attachment), false));
    }

    private static JsonObject component(String content) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("fontSize", 14);
        return o;
    }

    /** As the app's ApproveMsgInfo: 2 agreed, 3 refused. */
    private static JsonObject approved(State.User approver, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("approverUid", String.valueOf(approver.uid));
        o.addProperty("approverNick", approver.nick);
        return o;
    }

    private static void join(State.Family f, State.User u) {
        f.applicants.remove(u.uid);
        f.members.put(u.uid, 0d);
        u.familyId = f.familyId;
    }

    /** Leaves the family and its groups; the member's currency stays with the family. */
    private static void leave(State st, State.Family f, State.User u) {
        f.familyMoney += f.members.remove(u.uid);
        u.familyId = null;
        for (State.Team t : st.teams.values()) {
            if (t.familyId.equals(f.familyId) && t.members.remove(u.uid)) im(t);
        }
    }

    /** The family's balance for its leader, the member's own for others. */
    private static double balance(State.Family f, long uid) {
        return uid == f.leader ? f.familyMoney : f.members.get(uid);
    }

    /** Moves currency between balances (0: outside the family), recording both sides. */
    private static void move(State.Family f, long from, long to, double amount, int type, String title) {
        if (amount <= 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "金额错误");
        if (from != 0 && balance(f, from) < amount) throw new AppServer.Fail(NOT_ENOUGH, "余额不足");
        for (long uid : new long[]{from, to}) {
            if (uid == 0) continue;
            double delta = uid == from ? -amount : amount;
            if (uid == f.leader) f.familyMoney += delta; else f.members.put(uid, f.members.get(uid) + delta);
            State.MoneyRecord m = new State.MoneyRecord();
            m.uid = uid;
            m.title = title;
            m.amount = delta;
            m.time = System.currentTimeMillis();
            m.type = type;
            m.source = title;
            f.records.add(m);
        }
    }

    private static double amount(AppServer.Req r) {
        try {
            return Double.parseDouble(r.need("amount"));
        } catch (NumberFormatException e) {
            throw new AppServer.Fail(AppServer.BAD_PARAM, "金额错误");
        }
    }

    private static long monthOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String moneyName(State st) {
        return st.seed.get("familyMoneyName").getAsString();
    }

    private static List<State.Family> all(State st, String key) {
        List<State.Family> list = new ArrayList<>();
        for (State.Family f : st.families.values()) {
            if (key == null || f.familyId.equals(key) || f.familyName.contains(key)) list.add(f);
        }
        return list;
    }

    /** The app's RespFamily: all of them, or one page when r is given. */
    private static JsonObject families(State st, List<State.Family> list, AppServer.Req r) {
        JsonArray rows = new JsonArray();
        for (State.Family f : r == null ? list : AppServer.page(list, r.num("page"), r.num("pageSize"))) {
            rows.add(family(st, f, r == null ? 0 : r.num("uid")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("familys", rows);
        return o;
    }

    /** As the app's FamilyInfo, seen by uid viewer. */
    private static JsonObject family(State st, State.Family f, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("familyId", f.familyId);
        o.addProperty("familyName", f.familyName);
        o.addProperty("familyIcon", f.familyIcon);
        o.addProperty("position", viewer == f.leader ? 10 : 0);
        o.addProperty("memberCount", f.members.size());
        o.addProperty("enterStatus", f.members.containsKey(viewer) ? 1 : 0);
        o.addProperty("familyMoney", f.familyMoney);
        o.addProperty("moneyName", moneyName(st));
        o.addProperty("verifyType", f.verifyType);
        o.addProperty("openMoney", true);
        o.addProperty("openGame", true);
        o.add("leader", member(st, f, f.leader));
        JsonArray members = new JsonArray();
        for (long uid : f.members.keySet()) if (members.size() < 10) members.add(member(st, f, uid));
        o.add("members", members);
        JsonArray groups = new JsonArray();
        for (State.Team t : st.teams.values()) {
            if (!t.familyId.equals(f.familyId)) continue;
            JsonObject g = new JsonObject();
            g.addProperty("id", Long.parseLong(t.id));
            g.addProperty("tid", t.tid);
            g.addProperty("name", t.name);
            g.addProperty("uid", t.owner);
            g.addProperty("icon", t.icon);
            g.addProperty("isVerify", t.verify);
            g.addProperty("managerCount", t.managers.size());
            g.addProperty("disabledCount", t.disabled.size());
            g.addProperty("memberCount", t.members.size());
            g.addProperty("createTime", t.createTime);
            g.addProperty("isExists", t.members.contains(viewer));
            groups.add(g);
        }
        o.add("groups", groups);
        o.add("games", st.seed.get("familyGames"));
        return o;
    }

    /** As the app's FamilyMemberInfo. */
    private static JsonObject member(State st, State.Family f, long uid) {
        State.User u = st.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("name", u.nick);
        o.addProperty("gender", u.gender);
        o.addProperty("icon", u.avatar);
        o.addProperty("position", uid == f.leader ? 10 : 0);
        o.addProperty("money", (long) balance(f, uid));
        o.addProperty("erbanNo", u.erbanNo);
        return o;
    }

    private static boolean matches(State.User u, String key) {
        return key == null || String.valueOf(u.erbanNo).contains(key) || (u.nick != null && u.nick.contains(key));
    }

    private static JsonObject members(State st, State.Family f, String key, AppServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (long uid : f.members.keySet()) if (matches(st.user(uid), key)) list.add(member(st, f, uid));
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("members", AppServer.GSON.toJsonTree(AppServer.page(list, r.num("page"), r.num("pageSize"))));
        return o;
    }

    /** 1 owner, 2 manager, 3 member, 4 not in the group. */
    private static int role(State.Team t, long uid) {
        return uid == t.owner ? 1 : t.managers.contains(uid) ? 2 : t.members.contains(uid) ? 3 : 4;
    }

    /** The targetUid of a call by the owner or a manager on a plain member (the owner may act on managers). */
    private static long manage(State.Team t, AppServer.Req r) {
        long target = r.num("targetUid");
        int actor = role(t, r.num("uid"));
        int role = role(t, target);
        if (actor > 2 || role == 4 || role <= actor) throw new AppServer.Fail(NOT_ALLOWED, "没有权限");
        return target;
    }

    private static void im(State.Team t) {
        List<String> accounts = new ArrayList<>();
        for (long uid : t.members) accounts.add(String.valueOf(uid));
        NIMClient.getService(TeamService.class).saveTeam(t.tid, t.name, String.valueOf(t.owner), accounts);
    }

    /** As the app's TeamInfo, seen by uid viewer. */
    private static JsonObject teamInfo(State st, State.Team t, long viewer) {
        double total = 0;
        for (State.Packet p : st.packets.values()) if (p.tid.equals(t.tid)) total += p.amount;
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("tid", t.tid);
        o.addProperty("name", t.name);
        o.addProperty("uid", String.valueOf(t.owner));
        o.addProperty("familyId", t.familyId);
        o.addProperty("icon", t.icon);
        o.addProperty("managerCount", t.managers.size());
        o.addProperty("disabledCount", t.disabled.size());
        o.addProperty("memberCount", t.members.size());
        o.addProperty("createTime", String.valueOf(t.createTime));
        o.addProperty("isExists", t.members.contains(viewer));
        o.addProperty("isVerify", t.verify);
        o.addProperty("totalAmount", total);
        o.addProperty("memberUid", String.valueOf(viewer));
        o.addProperty("role", role(t, viewer));
        o.addProperty("isPromt", t.noNotify.contains(viewer));
        o.addProperty("isDisplayAccount", role(t, viewer) == 1);
        return o;
    }

    /** As the app's TeamMemberInfo. */
    private static JsonObject teamMember(State st, State.Team t, long uid) {
        State.User u = st.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("erbanNo", u.erbanNo);
        o.addProperty("nick", u.nick);
        o.addProperty("avatar", u.avatar);
        o.addProperty("account", String.valueOf(uid));
        o.addProperty("familyId", t.familyId);
        o.addProperty("chatId", t.id);
        o.addProperty("tid", t.tid);
        o.addProperty("role", role(t, uid));
        o.addProperty("isPromt", t.noNotify.contains(uid));
        o.addProperty("isDisable", t.disabled.contains(uid));
        o.addProperty("gender", u.gender);
        o.addProperty("userDesc", u.userDesc);
        return o;
    }

    /** As the app's LuckyMoneyInfo; claimStatus for uid viewer: 1 open, 2 taken, 3 expired, 4 gone. */
    private static JsonObject packet(State st, State.Packet p, long viewer) {
        State.User sender = st.user(p.sender);
        double claimed = 0;
        for (double v : p.claims.values()) claimed += v;
        int status = p.claims.size() >= p.num ? 4 : System.currentTimeMillis() - p.createTime > PACKET_TTL ? 3 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("nick", sender.nick);
        o.addProperty("avatar", sender.avatar);
        o.addProperty("senderUid", p.sender);
        o.addProperty("uid", p.sender);
        o.addProperty("familyId", sender.familyId == null ? 0 : Integer.parseInt(sender.familyId));
        o.addProperty("amount", p.amount);
        o.addProperty("num", p.num);
        o.addProperty("coinName", moneyName(st));
        o.addProperty("message", p.message);
        o.addProperty("tId", Integer.parseInt(p.tid));
        o.addProperty("groupId", Integer.parseInt(p.tid));
        o.addProperty("claimedAmount", claimed);
        o.addProperty("claimedNum", p.claims.size());
        o.addProperty("status", status);
        o.addProperty("claimStatus", p.claims.containsKey(viewer) ? 2 : status);
        return o;
    }
}
