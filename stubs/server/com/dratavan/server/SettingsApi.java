package com.dratavan.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP server: settings (feedback, pay password, teenager mode) and the
 * real-name check, which answers "not verified" unless a test put the uid in State.certified.
 */
final class SettingsApi {

    public static final int BAD_PAY_PASSWORD = 1406;
    public static final int NO_PAY_PASSWORD = 1407;
    public static final int BAD_SECURITY_PASSWORD = 1408;
    public static final int NOT_VERIFIED = 1409;

    static void register(AppServer s) {
        State st = s.state;
        Map<String, Long> tokens = new HashMap<>();
        s.on("POST", "feedback", r -> {
            st.owner(r);
            st.feedback.add(r.need("feedbackDesc"));
            return null;
        });
        // Set after the phone check, and modify with the old one: both store the sealed string as sent.
        s.on("POST", "purse/payment/passwd/reset", r -> {
            State.User u = st.owner(r);
            u.payPassword = r.need("newPasswd");
            u.isBindPaymentPwd = true;
            return null;
        });
        s.on("POST", "purse/payment/passwd/modify", r -> {
            State.User u = st.owner(r);
            WalletApi.checkPay(u, r.get("oldPasswd"));
            u.payPassword = r.need("newPasswd");
            return null;
        });
        s.on("POST", "purse/payment/passwd/check", r -> {
            WalletApi.checkPay(st.user(r.num("uid")), r.get("passwd"));
            return null;
        });
        // Opening sets the password; closing needs the same one.
        s.on("POST", "user/adolescent/open", r -> {
            State.User u = st.owner(r);
            u.securityPwd = r.need("securityPwd");
            u.isBindSecurityPwd = true;
            u.securityMode = 1;
            return null;
        });
        s.on("POST", "user/adolescent/close", r -> {
            State.User u = st.owner(r);
            if (u.securityMode != 1) return null;
            if (!r.need("securityPwd").equals(u.securityPwd)) throw new AppServer.Fail(BAD_SECURITY_PASSWORD, "密码错误");
            u.securityMode = 2;
            return null;
        });
        s.on("POST", "user/security/reset", r -> {
            State.User u = st.owner(r);
            u.securityPwd = r.need("securityPwd");
            u.isBindSecurityPwd = true;
            return null;
        });
        s.on("POST", "certification/get", r -> certification(st, st.owner(r)));
        // A face-check token for the verified owner of the name and number, after an SMS code.
        s.on("POST", "certification/token", r -> {
            State.User u = st.owner(r);
            Map<String, Object> info = certification(st, u);
            if (!info.get("realName").equals(r.get("username")) || !info.get("idCardNum").equals(r.get("identityNumber"))) {
                throw new AppServer.Fail(NOT_VERIFIED, "身份信息不符");
            }
            st.useSms(r.need("phone"), r.need("code"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, u.uid);
            info.put("token", token);
            return info;
        });
        // Status 2 (passed) with bussType 2 lifts teenager mode, as the password is forgotten.
        s.on("POST", "certification/notify", r -> {
            State.User u = st.owner(r);
            Long uid = tokens.remove(r.need("token"));
            if (uid == null || uid != u.uid) throw new AppServer.Fail(NOT_VERIFIED, "认证已失效");
            if (r.num("statusCode") == 2 && "2".equals(r.get("bussType"))) u.securityMode = 2;
            return null;
        });
    }

    private static Map<String, Object> certification(State st, State.User u) {
        String[] c = st.certified.get(u.uid);
        if (c == null) throw new AppServer.Fail(NOT_VERIFIED, "未实名认证");
        Map<String, Object> info = new HashMap<>();
        info.put("uid", u.uid);
        info.put("phone", u.phone);
        info.put("realName", c[0]);
        info.put("idCardNum", c[1]);
        return info;
    }
}
