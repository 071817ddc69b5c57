package com.dratavan.server;

import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP server: its in-memory state (accounts, sessions, SMS codes, rooms)
 * and the catalogues read from seed.json.
 */
public class State {

    public static final int BAD_CODE = 1300;
    public static final int CODE_EXPIRED = 1301;
    public static final int NO_USER = 1404;
    public static final int BALANCE_NOT_ENOUGH = 2103;
    /** How long an issued SMS code stays valid. */
    public static final long SMS_TTL = 5 * 60 * 1000L;

    /** Serialized as the app's UserInfo; the password and IM token stay on the server. */
    public static class User {
        public long uid;
        /** The user's level (the app's UserLevelVo): a new user is at level 0. */
        public final Level userLevelVo = new Level();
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
        public long followNum;
        public long fansNum;
        public String familyId;
        public boolean isBindPaymentPwd;
        /** Teenager mode: 1 on, 2 off. */
        public int securityMode;
        public boolean isBindSecurityPwd;
        public final List<Photo> privatePhoto = new ArrayList<>();
        transient String payPassword;
        transient String securityPwd;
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
        public String roomDesc;
        public String introduction;
        public String backPic;
        public boolean hasAnimationEffect = true;
        /** 1 normal, 2 high (the app's toggle). */
        public int audioQuality = 1;
        public boolean isCloseScreen;
        public boolean leaveMode;
        public boolean showGiftValue;
        /** Blind date: enableDating 1 on; datingState 1 seating, 2 talking, 3 choosing, 4 result. */
        public int enableDating;
        public int datingState;
        public int signupCount;
        public String welcomeContent;
        public int hasWelcomeRobot;
        public String welcomeRobotName;
        /** Mic seats by position (-1 the owner's). */
        public final transient Map<Integer, Mic> mics = new TreeMap<>();
        /** Who is in the room now. */
        public final transient Set<Long> inRoom = new LinkedHashSet<>();
        /** Gift value of each uid on a mic while gift values are shown. */
        public final transient Map<Long, Long> giftValues = new LinkedHashMap<>();
        public final transient Set<Long> signups = new LinkedHashSet<>();
        /** Blind date choices: uid to {lover uid, own position, lover position}. */
        public final transient Map<Long, long[]> lovers = new LinkedHashMap<>();
    }

    /** A mic seat (the app's RoomMicInfo). */
    public static class Mic {
        public int position;
        public boolean micLock;
        public boolean micMute;
        public boolean vip;
        public long uid;
        public long expiredTime;
        public int isChosen;
        public int relationMicPosition;
    }

    /** The app's WalletInfo. */
    public static class Wallet {
        public long uid;
        public double goldNum;
        public double diamondNum;
        public transient double redPacketNum;
        public transient String alipayAccount;
        public transient String alipayAccountName;
    }

    /** A gift or magic sent; value is its gold price times the number (roomUid 0 outside rooms). */
    public static class GiftRecord {
        public long uid;
        public long targetUid;
        public long roomUid;
        public int giftId;
        /** The magic's id for a magic, 0 for a gift. */
        public int magicId;
        public int giftNum;
        public long value;
        public long time;
    }

    /** A user's level (the app's UserLevelVo). */
    public static class Level {
        public int experLevelSeq;
        public String experUrl;
        public String charmUrl;
    }

    /** A gold box prize won (the app's PrizeInfo). */
    public static class Draw {
        public String createTime;
        public int keyNum;
        public int platformValue;
        public String prizeName;
        public String prizeTypeDesc;
        public int prizeNum;
        public String prizeImgUrl;
        public int prizeLevel;
        transient long uid;
    }

    /** A recommend card (the app's RecommendCard); status is computed when listed. */
    public static class Card {
        public String cardName;
        public int count;
        public long validStartTime;
        public long validEndTime;
        public long useStartTime;
        public long useEndTime;
        public int status;
        public int days;
        public transient long uid;
    }

    public static class Sms {
        public String code;
        public long expiresAt;
    }

    public static class Photo {
        public long pid;
        public String photoUrl;
    }

    /** A voice work of the friend circle with its likes and comments. */
    public static class Work {
        public String id;
        public long uid;
        public String cover;
        public String url;
        public String content;
        public int duration;
        public boolean isPublic;
        public long createTime;
        public int playCount;
        public int shareCount;
        /** 2 in review (as saved), 3 approved: set by a test, as the reviewers would. */
        public int status = 2;
        public final Set<Long> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** Type 1 comments a work, type 2 replies to the comment parentId. */
    public static class Comment {
        public String id;
        public String parentId;
        public long uid;
        public long targetUid;
        public int type;
        public String content;
        public long createTime;
        public final Set<Long> likes = new HashSet<>();
    }

    /** A friend-circle notice (the app's MsgListInfo): type 1 like, 2 @, 3 comment. */
    public static class WorkMsg {
        public long toUid;
        public int type;
        public String worksId;
        public long sourceUid;
        public String content;
        public int refType;
        public long createTime;
        public boolean read;
    }

    /** A family; members map each uid to its family-currency balance. */
    public static class Family {
        public String familyId;
        public String familyName;
        public String familyIcon;
        public long leader;
        public int verifyType;
        public double familyMoney;
        public long createTime;
        public final Map<Long, Double> members = new LinkedHashMap<>();
        public final Set<Long> applicants = new LinkedHashSet<>();
        public final List<MoneyRecord> records = new ArrayList<>();
    }

    /** A family-currency movement of one member (type: the app's MonthlyRecord.RecordItem codes). */
    public static class MoneyRecord {
        public long uid;
        public String title;
        public double amount;
        public long time;
        public int type;
        public String source;
    }

    /** A family's group chat; id is the app's chatId, tid the IM team id. */
    public static class Team {
        public String id;
        public String tid;
        public String familyId;
        public String name;
        public String icon;
        public long owner;
        public boolean verify;
        public long createTime;
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> managers = new HashSet<>();
        public final Set<Long> disabled = new HashSet<>();
        public final Set<Long> noNotify = new HashSet<>();
    }

    /** A lucky-money packet sent in a team, split into shares when sent. */
    public static class Packet {
        public int id;
        public long sender;
        public String tid;
        public double amount;
        public int num;
        public String message;
        public long createTime;
        public final List<Double> shares = new ArrayList<>();
        public final Map<Long, Double> claims = new LinkedHashMap<>();
        /** When each claim was made (ms). */
        public final Map<Long, Long> claimTimes = new HashMap<>();
    }

    /** A charge order; it stays unpaid unless a test calls pay(orderNo). */
    public static class Order {
        public String orderNo;
        public long uid;
        public long gold;
        public int money;
        public String payChannel;
        public boolean paid;
        public long time;
    }

    /** A bound bank card (the app's BankCardBean). */
    public static class BankCard {
        public int recordId;
        public long uid;
        public String bankCardNo;
        public int defaultFlag;
        public String bankName;
        public String bankLogo;
        public String cardType;
    }

    /** A redeem, withdrawal or red-packet movement; type as the app's BillType (3, 4), 5 red packet in, 6 red packet out. */
    public static class Bill {
        public long uid;
        public int type;
        public double amount;
        public double money;
        public String title;
        public long time;
    }

    /** A decoration owned: kind "headwear", "car" or "background". */
    public static class Owned {
        public String kind;
        public int id;
        public long uid;
        public long expireTime;
    }

    /** An agency (proxy charge) account: the app's ProxyChargeInfo; status 1 active. */
    public static class Agency {
        public long uid;
        public long totalChargeAmount;
        public long totalChargeGold;
        public long totalTransferGold;
        public long balanceGold;
        public int status = 1;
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
    /** Who each uid follows, in follow order. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** Real-name verification: empty (not verified) unless a test maps a uid to {name, id number}. */
    public final Map<Long, String[]> certified = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final Map<String, Work> works = new LinkedHashMap<>();
    public final List<WorkMsg> workMsgs = new ArrayList<>();
    public final Map<String, Family> families = new LinkedHashMap<>();
    /** Family invitations: id to {familyId, invited uid}. */
    public final Map<String, String[]> invites = new HashMap<>();
    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final Map<Integer, Packet> packets = new HashMap<>();
    /** Users muted in the public chat hall, until when. */
    public final Map<Long, Long> hallMutes = new HashMap<>();
    public final Map<Long, Wallet> wallets = new HashMap<>();
    public final List<GiftRecord> giftRecords = new ArrayList<>();
    /** Backpack gifts: uid to gift id to count. */
    public final Map<Long, Map<Integer, Integer>> backpacks = new HashMap<>();
    /** Gold box keys: uid to {gold box keys, diamond box keys}. */
    public final Map<Long, int[]> boxKeys = new HashMap<>();
    public final List<Draw> draws = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    /** The room (owner uid) each uid is in. */
    public final Map<Long, Long> userRooms = new HashMap<>();
    /** Dragon balls drawn and not cleared: "uid/roomUid" to value. */
    public final Map<String, String> dragonBalls = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<BankCard> bankCards = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Owned> owned = new ArrayList<>();
    /** Decoration in use: "kind/uid" (room owner's uid for backgrounds) to its id. */
    public final Map<String, Integer> inUse = new HashMap<>();
    /** Agency accounts: none unless a test adds one. */
    public final Map<Long, Agency> agencies = new HashMap<>();
    /** Who invited each uid (share code at sign-up), set by a test or the profile update. */
    public final Map<Long, Long> inviters = new HashMap<>();
    public final Set<String> usedCodes = new HashSet<>();
    /** Uploaded files by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    long lastId = 1;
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

    /** A family made through the web page: the leader is its first member. */
    public Family newFamily(User leader, String name) {
        Family f = new Family();
        f.familyId = String.valueOf(++lastId);
        f.familyName = name;
        f.leader = leader.uid;
        f.createTime = System.currentTimeMillis();
        f.members.put(leader.uid, 0d);
        leader.familyId = f.familyId;
        families.put(f.familyId, f);
        return f;
    }

    public Wallet wallet(long uid) {
        return wallets.computeIfAbsent(uid, k -> {
            Wallet w = new Wallet();
            w.uid = k;
            return w;
        });
    }

    /** Takes gold from the uid's wallet, or fails with the app's "balance not enough" code. */
    public void spendGold(long uid, double gold) {
        Wallet w = wallet(uid);
        if (w.goldNum < gold) throw new AppServer.Fail(BALANCE_NOT_ENOUGH, "金币余额不足");
        w.goldNum -= gold;
    }

    /** Marks a charge order paid and credits its gold (the payment platform's callback). */
    public void pay(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return;
        o.paid = true;
        wallet(o.uid).goldNum += o.gold;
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
