package com.dratavan.server;

import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP server: its in-memory state (accounts, sessions, SMS codes, rooms)
 * and the catalogues read from seed.json.
 */
public class State {

    public static final int BAD_CODE = 1300;
    public static final int CODE_EXPIRED = 1301;
    public static final int NO_USER = 1404;
    /** How long an issued SMS code stays valid. */
    public static final long SMS_TTL = 5 * 60 * 1000L;

    /** Serialized as the app's UserInfo; the password and IM token stay on the server. */
    public static class User {
        public long uid;
        public long erbanNo;
        public String phone;
        public String nick;
        public String avatar;
        public int gender;
        public long birth;
        public String birthStr;
        public String signture;
        public String userVoice;
        public int voiceDura;
        public String region;
        public String userDesc;
        public long createTime;
        public boolean isBindPhone;
        public boolean isBindPasswd;
        transient String password;
        transient String netEaseToken;
    }

    /** A room as the home lists show it (the app's RoomInfo / HomeItem fields). */
    public static class Room {
        public long uid;
        public long roomId;
        public String title;
        public int type;
        public int tagId;
        public String roomPwd;
        public int onlineNum;
        public boolean valid = true;
    }

    public static class Sms {
        public String code;
        public long expiresAt;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Last code issued to each phone. */
    public final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> tickets = new HashMap<>();
    /** Third-party sign-in: empty (not signed in) unless a test maps an openid to a uid. */
    public final Map<String, Long> openIds = new HashMap<>();
    /** App versions under store review (version check status 2). */
    public final Set<String> reviewing = new HashSet<>();
    public final JsonObject seed;
    private final Random random = new Random();
    private long lastUid = 100000;

    State() {
        try (InputStream in = seedStream()) {
            seed = AppServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream seedStream() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        return in != null ? in : new FileInputStream("stubs/server/com/dratavan/server/seed.json");
    }

    public User newUser(String phone) {
        User u = new User();
        u.uid = ++lastUid;
        u.erbanNo = 1000000 + random.nextInt(9000000);
        u.phone = phone;
        u.isBindPhone = phone != null;
        u.createTime = System.currentTimeMillis();
        u.netEaseToken = UUID.randomUUID().toString();
        users.put(u.uid, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public User user(long uid) {
        User u = users.get(uid);
        if (u == null) throw new AppServer.Fail(NO_USER, "用户不存在");
        return u;
    }

    /** The account the call's ticket was issued to; it must be the uid the call names, if any. */
    public User owner(AppServer.Req r) {
        String ticket = r.get("ticket") != null ? r.get("ticket") : r.headerTicket;
        Long uid = ticket == null ? null : tickets.get(ticket);
        if (uid == null || (r.get("uid") != null && r.num("uid") != uid)) {
            throw new AppServer.Fail(AppServer.NEED_LOGIN, "登录已失效，请重新登录");
        }
        return user(uid);
    }

    String issueTicket(long uid) {
        String t = UUID.randomUUID().toString();
        tickets.put(t, uid);
        return t;
    }

    void sendSms(String phone) {
        Sms s = new Sms();
        s.code = String.format("%05d", random.nextInt(100000));
        s.expiresAt = System.currentTimeMillis() + SMS_TTL;
        sms.put(phone, s);
    }

    void checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code)) throw new AppServer.Fail(BAD_CODE, "验证码错误");
        if (System.currentTimeMillis() > s.expiresAt) throw new AppServer.Fail(CODE_EXPIRED, "验证码已过期，请重新获取");
    }

    /** Checks the code and spends it. */
    void useSms(String phone, String code) {
        checkSms(phone, code);
        sms.remove(phone);
    }
}
