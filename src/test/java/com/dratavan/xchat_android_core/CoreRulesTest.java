/*
 * Covers five core rules. UriProvider picks its base URL from the saved environment.
 * ParamsInterceptor adds the session's ticket and uid headers plus signed query parameters.
 * CustomAttachParser turns a gift attachment into JSON and back, and gives null for a pair it does
 * not map. InitInfo with tax settings survives Java serialization. A group-magic sender uid above
 * the int range is kept whole.
 */
package com.dratavan.xchat_android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.initial.bean.TaxInfo;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.interceptor.ParamsInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {

    @Before
    public void setUp() throws Exception {
        CoreTestApp.start();
    }

    @After
    public void tearDown() {
        CoreTestApp.stop();
    }

    @Test
    public void savedEnvironmentPicksTheBaseUrl() {
        // With the release environment that start set, initUri takes its second argument.
        UriProvider.initUri("http://dev.www/", "http://pro.www/");
        assertEquals("http://pro.www/", UriProvider.JAVA_WEB_URL);

        // changeEnv stores Debug; the next initEnv still ends in the dev URL even though it is
        // passed "release", so the stored choice wins.
        Env.changeEnv(Env.EnvType.Debug);
        Env.initEnv("release", false);
        UriProvider.initUri("http://dev.www/", "http://pro.www/");

        assertEquals("http://dev.www/", UriProvider.JAVA_WEB_URL);
        // The IM server URL follows the same environment choice as the web URL.
        assertEquals("http://dev.www/", UriProvider.IM_SERVER_URL);
    }

    @Test
    public void paramsInterceptorAddsTheSessionsTicketAndUid() throws Exception {
        long uid = CoreTestApp.signUpAndLogin("13800000021", "secret21");
        AtomicReference<String> seen = new AtomicReference<>();
        // Port 0 lets the system pick a free loopback port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The ticket, uid and query are packed into one string split on spaces later; this
            // works because none of them contains a space.
            seen.set(exchange.getRequestHeaders().getFirst("pub_ticket") + " "
                    + exchange.getRequestHeaders().getFirst("pub_uid") + " " + exchange.getRequestURI().getQuery());
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // A fresh client with only this interceptor, whose map adds os=android.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ParamsInterceptor(Collections.singletonMap("os", "android"))).build();
            // The handler runs before execute returns, so seen is set by the time it is read;
            // try-with-resources closes the response.
            try (Response ignored = client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/user/get?a=1").build()).execute()) {
                String[] parts = seen.get().split(" ");
                assertEquals(AuthModel.get().getTicket(), parts[0]);
                assertEquals(String.valueOf(uid), parts[1]);
                // The query keeps a=1, then has os, a numeric pub_timestamp and a word-character
                // pub_sign appended in that order.
                assertTrue(parts[2].matches("a=1&os=android&pub_timestamp=\\d+&pub_sign=\\w+"));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void giftAttachmentGoesToAndFromItsJson() {
        CustomAttachParser parser = new CustomAttachParser();
        // The pair first 3, second 31 makes the parser build a GiftAttachment.
        String json = "{\"first\":3,\"second\":31,\"data\":{\"uid\":5,\"giftId\":9,\"nick\":\"a\",\"targetUid\":6,"
                + "\"giftNum\":2,\"gift\":{\"giftId\":9,\"giftName\":\"玫瑰\",\"goldPrice\":10},\"currentTime\":1}}";

        GiftAttachment gift = (GiftAttachment) parser.parse(json);
        // Round trip: toJson(false) must produce JSON the parser reads back into an equal receive
        // info.
        GiftAttachment back = (GiftAttachment) parser.parse(gift.toJson(false));

        assertEquals(31, back.getSecond());
        assertEquals("玫瑰", back.getGiftReceiveInfo().getGift().getGiftName());
        assertEquals(gift.getGiftReceiveInfo(), back.getGiftReceiveInfo());
        assertEquals(2, back.getGiftReceiveInfo().getGiftNum());
        // First 4 with second 41 gives null rather than an attachment.
        assertNull(parser.parse("{\"first\":4,\"second\":41}"));
    }

    @Test
    public void initInfoWithTaxSettingsSerializesWhole() throws Exception {
        InitInfo info = new InitInfo();
        TaxInfo tax = new TaxInfo();
        tax.setRate(0.1);
        tax.setTips("10%");
        info.setTax(tax);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // writeObject throws NotSerializableException if TaxInfo cannot be serialized along
            // with InitInfo; the equality compares the read-back copy by value.
            assertEquals(tax, ((InitInfo) in.readObject()).getTax());
        }
    }

    @Test
    public void groupMagicKeepsItsSendersUidPastTheIntRange() {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so reading it as an int would
        // overflow.
        String json = "{\"first\":16,\"second\":162,\"data\":{\"uid\":3000000000,\"nick\":\"a\",\"targetUids\":[5,6],"
                + "\"giftMagicId\":2,\"giftMagicNum\":1,\"playEffect\":true,\"currentTime\":1}}";

        MagicAllMicAttachment magic = (MagicAllMicAttachment) new CustomAttachParser().parse(json);

        // Compared as a long, so the value must come through unchanged.
        assertEquals(3000000000L, magic.getMultiMagicReceivedInfo().getUid());
    }
}
