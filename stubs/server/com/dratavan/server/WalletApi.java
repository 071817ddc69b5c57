/*
 * Registers the wallet handlers on the server, and each one reads or changes the shared State and
 * throws AppServer.Fail with the app's error codes. Most handlers first find the caller through
 * st.owner. They then look up the product, bank or packet in the seed catalogues, check real-name
 * status, the bound Alipay account and the pay password, and only then move gold, diamonds or red
 * packets. Redeem codes, withdrawals and red-packet moves add Bill rows to st.bills, which
 * billrecord/get and redBills pass to billList to be cut at the end of the requested day, sorted
 * newest first, paged and grouped by day. The two withDraw SMS calls first go through sealed,
 * which DES-decrypts "params" and checks an MD5 sign over its sorted non-empty pairs.
 */
package com.dratavan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's HTTP server: the wallet (balance, charge orders that stay unpaid unless a
 * test pays them, redeem codes, diamond exchange), bank cards, withdrawal to Alipay, agency
 * charge, bills, and the invite award's red packets.
 */
final class WalletApi {

    /** The app's codes: not verified before charging / withdrawing, no bank card, order pending. */
    public static final int NOT_VERIFIED_CHARGE = 10108;
    public static final int NOT_VERIFIED_WITHDRAW = 10111;
    public static final int NO_BANK_CARD = 30006;
    public static final int PAY_PENDING = 30013;
    public static final int BAD_CODE = 2301;
    public static final int NO_ALIPAY = 2302;
    public static final int NOT_AGENCY = 2303;
    public static final int TOO_MANY_CARDS = 2304;
    /** The key the app's DesUtil shares with the server. */
    private static final String DES_KEY = "dratavan";

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "purse/query", r -> st.wallet(st.owner(r).uid));
        s.on("GET", "chargeprod/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : st.seed.getAsJsonArray("chargeProds")) {
                if (r.get("channelType") == null || p.getAsJsonObject().get("channelType").getAsString().equals(r.get("channelType"))) list.add(p);
            }
            return list;
        });
        s.on("POST", "charge/apply", r -> order(st, r));
        // The payment platform's order: Alipay's order string, WeChat's app parameters, or the
        // UnionPay order with the bound cards.
        s.on("POST", "charge/pay/apply", r -> {
            State.Order o = order(st, r);
            if ("wx".equals(o.payChannel)) {
                JsonObject p = new JsonObject();
                p.addProperty("appId", st.seed.get("wxAppId").getAsString());
                p.addProperty("prepayId", o.orderNo);
                p.addProperty("packageValue", "Sign=WXPay");
                p.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                p.addProperty("timestamp", String.valueOf(o.time / 1000));
                p.addProperty("sign", md5(o.orderNo + o.time));
                return p;
            }
            if ("fast_pay".equals(o.payChannel)) {
                List<State.BankCard> cards = cards(st, o.uid);
                if (cards.isEmpty()) throw new AppServer.Fail(NO_BANK_CARD, "请先绑定银行卡");
                JsonObject u = new JsonObject();
                u.addProperty("orderNo", o.orderNo);
                u.add("cardInfos", AppServer.GSON.toJsonTree(cards));
                return u;
            }
            // Unlike a real Alipay order string, this one has no app id, biz_content or sign, only
            // the order number, the price in money and the gold as subject.
            return "out_trade_no=" + o.orderNo + "&total_amount=" + o.money + "&subject=" + o.gold;
        });
        // The bank takes the order; it stays pending until a test pays it.
        s.on("POST", "payment/fastpay/signPay", r -> {
            State.User u = st.owner(r);
            State.Order o = st.orders.get(r.need("orderNo"));
            if (o == null || o.uid != u.uid) throw new AppServer.Fail(AppServer.BAD_PARAM, "订单不存在");
            card(st, u.uid, r.num("recordId"));
            checkPay(u, r.get("paymentPwd"));
            return null;
        });
        s.on("POST", "chargeRecord/query", r -> {
            State.Order o = st.orders.get(r.need("orderNo"));
            if (o == null || o.uid != st.owner(r).uid) throw new AppServer.Fail(AppServer.BAD_PARAM, "订单不存在");
            if (!o.paid) throw new AppServer.Fail(PAY_PENDING, "支付处理中");
            return "支付成功";
        });
        s.on("POST", "redeemcode/use", r -> {
            State.User u = st.owner(r);
            String code = r.need("code");
            JsonElement gold = st.seed.getAsJsonObject("redeemCodes").get(code);
            if (gold == null || !st.usedCodes.add(code)) throw new AppServer.Fail(BAD_CODE, "兑换码无效或已使用");
            State.Wallet w = st.wallet(u.uid);
            w.goldNum += gold.getAsLong();
            bill(st, u.uid, 3, gold.getAsLong(), 0, "兑换码充值");
            JsonObject out = AppServer.GSON.toJsonTree(w).getAsJsonObject();
            out.addProperty("amount", gold.getAsInt());
            return out;
        });
        // One diamond buys one gold coin.
        s.on("POST", "change/gold", r -> {
            State.User u = st.owner(r);
            checkPay(u, r.get("paymentPwd"));
            long n = r.num("diamondNum");
            State.Wallet w = st.wallet(u.uid);
            if (n <= 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "请输入兑换数量");
            if (w.diamondNum < n) throw new AppServer.Fail(State.BALANCE_NOT_ENOUGH, "钻石余额不足");
            w.diamondNum -= n;
            w.goldNum += n;
            return w;
        });

        s.on("GET", "payment/bankCardSign/list", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("maxBindNum", st.seed.get("maxBankCards").getAsInt());
            out.add("list", AppServer.GSON.toJsonTree(cards(st, st.owner(r).uid)));
            return out;
        });
        s.on("POST", "payment/bankCardSign/getSmsCode", r -> {
            st.owner(r);
            bank(st, r.need("bankCardNo"));
            st.sendSms(r.need("bankMobile"));
            return null;
        });
        s.on("POST", "payment/bankCardSign/sign", r -> {
            State.User u = st.owner(r);
            String no = r.need("bankCardNo");
            JsonObject bank = bank(st, no);
            List<State.BankCard> cards = cards(st, u.uid);
            if (cards.size() >= st.seed.get("maxBankCards").getAsInt()) throw new AppServer.Fail(TOO_MANY_CARDS, "绑定的银行卡已达上限");
            for (State.BankCard c : cards) if (c.bankCardNo.equals(no)) throw new AppServer.Fail(AppServer.BAD_PARAM, "该银行卡已绑定");
            st.useSms(r.need("bankMobile"), r.need("smsCode"));
            State.BankCard c = new State.BankCard();
            c.recordId = (int) ++st.lastId;
            c.uid = u.uid;
            c.bankCardNo = no;
            c.defaultFlag = cards.isEmpty() ? 1 : 0;
            c.bankName = bank.get("bankName").getAsString();
            c.bankLogo = bank.get("bankLogo").getAsString();
            c.cardType = bank.get("cardType").getAsString();
            st.bankCards.add(c);
            return null;
        });
        s.on("POST", "payment/bankCardSign/setDefault", r -> {
            State.User u = st.owner(r);
            State.BankCard chosen = card(st, u.uid, r.num("recordId"));
            for (State.BankCard c : cards(st, u.uid)) c.defaultFlag = c == chosen ? 1 : 0;
            return null;
        });
        s.on("POST", "payment/bankCardSign/release", r -> {
            State.User u = st.owner(r);
            State.BankCard c = card(st, u.uid, r.num("recordId"));
            checkPay(u, r.get("paymentPwd"));
            st.bankCards.remove(c);
            List<State.BankCard> left = cards(st, u.uid);
            if (c.defaultFlag == 1 && !left.isEmpty()) left.get(0).defaultFlag = 1;
            return null;
        });

        s.on("GET", "withDraw/findList", r -> st.seed.get("cashProds"));
        s.on("GET", "withDraw/exchange", r -> {
            State.User u = st.owner(r);
            State.Wallet w = st.wallet(u.uid);
            JsonObject out = new JsonObject();
            out.addProperty("uid", u.uid);
            out.addProperty("diamondNum", w.diamondNum);
            out.addProperty("isNotBoundPhone", !u.isBindPhone);
            out.addProperty("alipayAccount", w.alipayAccount);
            out.addProperty("alipayAccountName", w.alipayAccountName);
            return out;
        });
        s.on("POST", "withDraw/withDrawCash", r -> {
            State.User u = st.owner(r);
            JsonObject prod = null;
            for (JsonElement p : st.seed.getAsJsonArray("cashProds")) {
                if (p.getAsJsonObject().get("cashProdId").getAsLong() == r.num("pid")) prod = p.getAsJsonObject();
            }
            if (prod == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "提现档位不存在");
            if (!st.certified.containsKey(u.uid)) throw new AppServer.Fail(NOT_VERIFIED_WITHDRAW, "请先进行实名认证");
            State.Wallet w = st.wallet(u.uid);
            if (w.alipayAccount == null) throw new AppServer.Fail(NO_ALIPAY, "请先绑定支付宝");
            checkPay(u, r.get("paymentPwd"));
            double n = prod.get("diamondNum").getAsDouble();
            if (w.diamondNum < n) throw new AppServer.Fail(State.BALANCE_NOT_ENOUGH, "钻石余额不足");
            w.diamondNum -= n;
            bill(st, u.uid, 4, n, prod.get("money").getAsDouble(), "提现到支付宝");
            return Collections.singletonMap("diamondNum", w.diamondNum);
        });
        // The SMS code calls carry their parameters DES-sealed, with the MD5 sign of the plain ones.
        s.on("POST", "withDraw/getSms", r -> {
            Map<String, String> p = sealed(r);
            Long uid = st.tickets.get(p.get("ticket"));
            if (uid == null || !String.valueOf(uid).equals(p.get("uid"))) {
                throw new AppServer.Fail(AppServer.NEED_LOGIN, "登录已失效，请重新登录");
            }
            State.User u = st.user(uid);
            if (!u.isBindPhone) throw new AppServer.Fail(AuthApi.NO_PHONE, "未绑定手机号");
            st.sendSms(u.phone);
            return null;
        });
        s.on("POST", "withDraw/phoneCode", r -> {
            String phone = sealed(r).get("phone");
            if (phone == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "缺少参数phone");
            st.sendSms(phone);
            return null;
        });
        s.on("POST", "withDraw/verification/code", r -> {
            State.User u = st.owner(r);
            if (!u.isBindPhone) throw new AppServer.Fail(AuthApi.NO_PHONE, "未绑定手机号");
            st.sendSms(u.phone);
            return null;
        });
        // Binds Alipay with the code sent to the account's phone.
        s.on("POST", "withDraw/bound", r -> {
            State.User u = st.owner(r);
            if (!u.isBindPhone) throw new AppServer.Fail(AuthApi.NO_PHONE, "未绑定手机号");
            String account = r.need("aliPayAccount");
            String name = r.need("aliPayAccountName");
            st.useSms(u.phone, r.need("code"));
            State.Wallet w = st.wallet(u.uid);
            w.alipayAccount = account;
            w.alipayAccountName = name;
            JsonObject out = new JsonObject();
            out.addProperty("uid", u.uid);
            out.addProperty("hasRegPacket", w.redPacketNum > 0);
            out.addProperty("alipayAccount", account);
            out.addProperty("alipayAccountName", name);
            return out;
        });

        s.on("GET", "agency_charge/h5/account", r -> agency(st, st.owner(r).uid));
        // The agency moves gold from its own balance to the target's wallet.
        s.on("POST", "agency_charge/h5/transfer", r -> {
            State.User u = st.owner(r);
            State.Agency a = agency(st, u.uid);
            State.User target = st.user(r.num("siyuTargetId"));
            long gold = r.num("amount");
            if (gold <= 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "请输入转账金币数");
            checkPay(u, r.get("paymentPwd"));
            if (a.balanceGold < gold) throw new AppServer.Fail(State.BALANCE_NOT_ENOUGH, "代充账户余额不足");
            a.balanceGold -= gold;
            a.totalTransferGold += gold;
            st.wallet(target.uid).goldNum += gold;
            return null;
        });

        // Types as the app's BillType: 1 gifts sent, 2 gifts received, 3 charges, 4 withdrawals.
        s.on("GET", "billrecord/get", r -> {
            State.User u = st.owner(r);
            int type = (int) r.num("type");
            List<JsonObject> rows = new ArrayList<>();
            if (type == 1 || type == 2) {
                for (State.GiftRecord g : st.giftRecords) {
                    if ((type == 1 ? g.uid : g.targetUid) == u.uid) rows.add(giftRow(st, g, type));
                }
            } else {
                for (State.Order o : st.orders.values()) {
                    if (type == 3 && o.uid == u.uid && o.paid) rows.add(row(o.time, "goldNum", o.gold, "showStr", "充值" + o.money + "元"));
                }
                for (State.Bill b : st.bills) {
                    if (b.uid != u.uid || b.type != type) continue;
                    rows.add(type == 3 ? row(b.time, "goldNum", (long) b.amount, "showStr", b.title)
                            : row(b.time, "diamondNum", b.amount, "money", b.money));
                }
            }
            return billList(rows, r, "recordTime");
        });
        s.on("GET", "packetrecord/get", r -> redBills(st, r, 5));
        s.on("GET", "packetrecord/deposit", r -> redBills(st, r, 6));

        // The invite award: red packets earned, invitees registered, and withdrawals to Alipay.
        s.on("POST", "user/shareCode", r -> Long.toString(st.owner(r).uid, 36).toUpperCase());
        s.on("GET", "statpacket/get", r -> {
            State.User u = st.owner(r);
            int invited = 0;
            for (long inviter : st.inviters.values()) if (inviter == u.uid) invited++;
            JsonObject out = new JsonObject();
            out.addProperty("packetName", "邀请红包");
            out.addProperty("packetNum", st.wallet(u.uid).redPacketNum);
            double bonus = 0;
            for (State.Bill b : st.bills) if (b.uid == u.uid && b.type == 5) bonus += b.amount;
            out.addProperty("chargeBonus", bonus);
            out.addProperty("registerCout", invited);
            return out;
        });
        s.on("GET", "redpacket/list", r -> st.seed.get("redPacketProds"));
        s.on("GET", "redpacket/drawlist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = st.bills.size() - 1; i >= 0 && list.size() < 20; i--) {
                State.Bill b = st.bills.get(i);
                if (b.type != 6) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("nick", st.user(b.uid).nick);
                m.put("packetNum", (int) b.amount);
                list.add(m);
            }
            return list;
        });
        s.on("POST", "redpacket/withdraw", r -> {
            State.User u = st.owner(r);
            JsonObject prod = null;
            for (JsonElement p : st.seed.getAsJsonArray("redPacketProds")) {
                if (p.getAsJsonObject().get("packetId").getAsLong() == r.num("packetId")) prod = p.getAsJsonObject();
            }
            if (prod == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "提现档位不存在");
            State.Wallet w = st.wallet(u.uid);
            if (w.alipayAccount == null) throw new AppServer.Fail(NO_ALIPAY, "请先绑定支付宝");
            checkPay(u, r.get("paymentPwd"));
            int n = prod.get("packetNum").getAsInt();
            if (w.redPacketNum < n) throw new AppServer.Fail(State.BALANCE_NOT_ENOUGH, "红包余额不足");
            w.redPacketNum -= n;
            bill(st, u.uid, 6, n, n, "提现");
            return Collections.singletonMap("packetNum", w.redPacketNum);
        });
    }

    /** A new unpaid order for a charge product, for a verified payer only. */
    private static State.Order order(State st, AppServer.Req r) {
        State.User u = st.owner(r);
        JsonObject prod = null;
        for (JsonElement p : st.seed.getAsJsonArray("chargeProds")) {
            if (p.getAsJsonObject().get("chargeProdId").getAsString().equals(r.get("chargeProdId"))) prod = p.getAsJsonObject();
        }
        if (prod == null) throw new AppServer.Fail(AppServer.BAD_PARAM, "充值档位不存在");
        if (!st.certified.containsKey(u.uid)) throw new AppServer.Fail(NOT_VERIFIED_CHARGE, "请先进行实名认证");
        State.Order o = new State.Order();
        o.orderNo = UUID.randomUUID().toString().replace("-", "");
        o.uid = u.uid;
        o.gold = prod.get("gold").getAsLong();
        o.money = prod.get("money").getAsInt();
        o.payChannel = r.get("payChannel");
        o.time = System.currentTimeMillis();
        st.orders.put(o.orderNo, o);
        return o;
    }

    private static List<State.BankCard> cards(State st, long uid) {
        List<State.BankCard> list = new ArrayList<>();
        for (State.BankCard c : st.bankCards) if (c.uid == uid) list.add(c);
        return list;
    }

    private static State.BankCard card(State st, long uid, long recordId) {
        for (State.BankCard c : cards(st, uid)) if (c.recordId == recordId) return c;
        throw new AppServer.Fail(AppServer.BAD_PARAM, "银行卡不存在");
    }

    /** The bank of a card number, by its leading digits (seed "banks"). */
    private static JsonObject bank(State st, String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) throw new AppServer.Fail(AppServer.BAD_PARAM, "银行卡号格式错误");
        for (JsonElement b : st.seed.getAsJsonArray("banks")) {
            if (cardNo.startsWith(b.getAsJsonObject().get("bin").getAsString())) return b.getAsJsonObject();
        }
        throw new AppServer.Fail(AppServer.BAD_PARAM, "暂不支持该银行");
    }

    private static State.Agency agency(State st, long uid) {
        State.Agency a = st.agencies.get(uid);
        if (a == null || a.status != 1) throw new AppServer.Fail(NOT_AGENCY, "您还不是代充账户");
        return a;
    }

    /** The pay password as stored (DES-sealed by the app), sent sealed or plain. */
    static void checkPay(State.User u, String password) {
        if (u.payPassword == null) throw new AppServer.Fail(SettingsApi.NO_PAY_PASSWORD, "未设置支付密码");
        if (password == null || !(u.payPassword.equals(password) || u.payPassword.equals(des(Cipher.ENCRYPT_MODE, password)))) {
            throw new AppServer.Fail(SettingsApi.BAD_PAY_PASSWORD, "支付密码错误");
        }
    }

    private static void bill(State st, long uid, int type, double amount, double money, String title) {
        State.Bill b = new State.Bill();
        b.uid = uid;
        b.type = type;
        b.amount = amount;
        b.money = money;
        b.title = title;
        b.time = System.currentTimeMillis();
        st.bills.add(b);
    }

    private static JsonObject row(long time, String k1, Object v1, String k2, Object v2) {
        JsonObject o = new JsonObject();
        o.addProperty("recordTime", time);
        o.add(k1, AppServer.GSON.toJsonTree(v1));
        o.add(k2, AppServer.GSON.toJsonTree(v2));
        return o;
    }

    private static JsonObject giftRow(State st, State.GiftRecord g, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("recordTime", g.time);
        o.addProperty(type == 1 ? "goldNum" : "diamondNum", g.value);
        // the other party (receiver of a gift sent, sender of one received), which the app reads as the target
        State.User other = st.users.get(type == 1 ? g.targetUid : g.uid);
        if (other != null) {
            o.addProperty("targetNick", other.nick);
            o.addProperty("targetAvatar", other.avatar);
        }
        for (JsonElement gift : st.seed.getAsJsonArray("gifts")) {
            if (gift.getAsJsonObject().get("giftId").getAsInt() == g.giftId) {
                o.addProperty("giftName", gift.getAsJsonObject().get("giftName").getAsString());
                o.addProperty("giftPic", gift.getAsJsonObject().get("giftUrl").getAsString());
            }
        }
        return o;
    }

    private static JsonObject redBills(State st, AppServer.Req r, int type) {
        State.User u = st.owner(r);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Bill b : st.bills) {
            if (b.uid != u.uid || b.type != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("createTime", b.time);
            o.addProperty("packetNum", b.amount);
            o.addProperty("typeStr", b.title);
            rows.add(o);
        }
        return billList(rows, r, "createTime");
    }

    /** Rows up to the end of the "date" day, newest first, one page, grouped by day (start millis). */
    private static JsonObject billList(List<JsonObject> rows, AppServer.Req r, String timeKey) {
        ZoneId zone = ZoneId.systemDefault();
        long date = r.get("date") == null ? System.currentTimeMillis() : r.num("date");
        long end = Instant.ofEpochMilli(date).atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : rows) if (o.get(timeKey).getAsLong() < end) kept.add(o);
        kept.sort((a, b) -> Long.compare(b.get(timeKey).getAsLong(), a.get(timeKey).getAsLong()));
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject o : AppServer.page(kept, r.num("pageNo"), r.num("pageSize"))) {
            LocalDate day = Instant.ofEpochMilli(o.get(timeKey).getAsLong()).atZone(zone).toLocalDate();
            days.computeIfAbsent(String.valueOf(day.atStartOfDay(zone).toInstant().toEpochMilli()), k -> new ArrayList<>()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.add(e.getKey(), AppServer.GSON.toJsonTree(e.getValue()));
            list.add(day);
        }
        JsonObject out = new JsonObject();
        out.add("billList", list);
        return out;
    }

    /** The "params" map, DES-sealed by the app, checked against its "sign". */
    private static Map<String, String> sealed(AppServer.Req r) {
        Map<String, String> p;
        try {
            p = AppServer.GSON.fromJson(des(Cipher.DECRYPT_MODE, r.need("params").replace(' ', '+')),
                    new TypeToken<Map<String, String>>() { }.getType());
        } catch (RuntimeException e) {
            throw new AppServer.Fail(AppServer.BAD_PARAM, "参数错误params");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(sb.toString()).equals(r.get("sign"))) throw new AppServer.Fail(AppServer.BAD_PARAM, "签名错误");
        return p;
    }

    private static String des(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
