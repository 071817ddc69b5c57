/*
 * Checks AuthModel against the server CoreTestApp points it at. After sign-up and login, the uid
 * matches the server's record for that phone, the ticket is non-empty, IM is logged in and its
 * account is the uid as text. An access token replaced with one the server never issued makes
 * autoLogin fail with NeedLoginExeption.
 */
package com.dratavan.xchat_android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratavan.server.AppServer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.netease.nimlib.sdk.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthModelTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test signs up its own phone number, so one test never meets an account made by
        // another.
        server = CoreTestApp.start();
    }

    @After
    public void tearDown() {
        CoreTestApp.stop();
    }

    @Test
    public void signsUpAndLogsInToTheServerAndIm() {
        long uid = CoreTestApp.signUpAndLogin("13800000001", "secret1");

        assertEquals(server.state.byPhone("13800000001").uid, uid);
        assertFalse(AuthModel.get().getTicket().isEmpty());
        assertTrue(AuthModel.get().isImLogin());
        assertEquals(String.valueOf(uid), ImServer.account());
    }

    @Test
    public void expiredAccessTokenAsksForLoginAgain() {
        CoreTestApp.signUpAndLogin("13800000003", "secret3");
        // The live account info is changed in place, so autoLogin sends this token.
        AuthModel.get().getCurrentAccountInfo().setAccess_token("expired");

        // test() subscribes at once, and with the trampoline schedulers from start the error is
        // already recorded when it is asserted.
        AuthModel.get().autoLogin().test().assertError(NeedLoginExeption.class);
    }
}
