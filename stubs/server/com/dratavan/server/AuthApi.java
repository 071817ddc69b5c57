package com.dratavan.server;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP server: accounts (SMS codes, sign-up, login, tickets, passwords,
 * phone binding). Codes are never sent anywhere; tests read them from State.sms.
 */
public final class AuthApi {

    public static final int BAD_LOGIN = 1400;
    public static final int PHONE_TAKEN = 1401;
    public static final int NO_ACCOUNT = 1402;
    public static final int BAD_PASSWORD = 1403;
    public static final int NO_PHONE = 1405;

    static void register(AppServer s) {
        State st = s.state;
        s.on("POST", "acc/verification/code", r -> {
            st.sendSms(r.need("phone"));
            return null;
        });
        s.on("POST", "sms/getCode", r -> {
            st.sendSms(r.need("mobile"));
            return null;
        });
        s.on("GET", "sms/verify", r -> {
            st.checkSms(r.need("mobile"), r.need("code"));
            return null;
        });
        s.on("POST", "user/signup", r -> {
            String phone = r.need("phone");
            if (st.byPhone(phone) != null) throw new AppServer.Fail(PHONE_TAKEN, "该手机号已注册");
            st.useSms(phone, r.need("smsCode"));
            setPassword(st.newUser(phone), r.need("password"));
            return null;
        });
        s.on("POST", "oauth/token", r -> {
            State.User u;
            if ("password".equals(r.get("grant_type"))) {
                u = st.byPhone(r.need("username"));
                if (u == null || u.password == null || !u.password.equals(r.get("password"))) {
                    throw new AppServer.Fail(BAD_LOGIN, "用户名或密码错误");
                }
            } else {
                Long uid = st.openIds.get(r.need("openid"));
                if (uid == null) throw new AppServer.Fail(BAD_LOGIN, "第三方账号未登录");
                u = st.user(uid);
            }
            imProfile(u);
            String token = UUID.randomUUID().toString();
            st.accessTokens.put(token, u.uid);
            JsonObject account = new JsonObject();
            account.addProperty("uid", u.uid);
            account.addProperty("access_token", token);
            account.addProperty("netEaseToken", u.netEaseToken);
            return account;
        });
        s.on("GET", "oauth/ticket", r -> {
            Long uid = st.accessTokens.get(r.need("access_token"));
            if (uid == null) throw new AppServer.Fail(AppServer.NEED_LOGIN, "登录已失效，请重新登录");
            return Collections.singletonMap("tickets",
                    Collections.singletonList(Collections.singletonMap("ticket", st.issueTicket(uid))));
        });
        s.on("POST", "user/pwd/reset", r -> {
            String phone = r.need("phone");
            State.User u = st.byPhone(phone);
            if (u == null) throw new AppServer.Fail(NO_ACCOUNT, "该手机号未注册");
            st.useSms(phone, r.need("smsCode"));
            setPassword(u, r.need("newPwd"));
            return null;
        });
        s.on("POST", "user/pwd/set", r -> {
            setPassword(st.owner(r), r.need("newPwd"));
            return null;
        });
        s.on("POST", "user/pwd/modify", r -> {
            State.User u = st.owner(r);
            if (u.password == null || !u.password.equals(r.get("pwd"))) {
                throw new AppServer.Fail(BAD_PASSWORD, "原密码错误");
            }
            setPassword(u, r.need("newPwd"));
            return null;
        });
        s.on("POST", "withDraw/phone", r -> {
            State.User u = st.owner(r);
            String phone = r.need("phone");
            State.User other = st.byPhone(phone);
            if (other != null && other != u) throw new AppServer.Fail(PHONE_TAKEN, "该手机号已注册");
            st.useSms(phone, r.need("code"));
            u.phone = phone;
            u.isBindPhone = true;
            return null;
        });
        s.on("GET", "user/isBindPhone", r -> {
            State.User u = st.user(r.num("uid"));
            if (!u.isBindPhone) throw new AppServer.Fail(NO_PHONE, "未绑定手机号");
            return u.phone;
        });
    }

    private static void setPassword(State.User u, String password) {
        u.password = password;
        u.isBindPasswd = true;
    }

    /** The IM server knows the account's profile as the app's server last set it (at login and each change). */
    public static void imProfile(State.User u) {
        NIMClient.getService(UserService.class).saveUser(new NimUserInfo(String.valueOf(u.uid), u.nick, u.avatar, GenderEnum.values()[u.gender]));
    }
}
