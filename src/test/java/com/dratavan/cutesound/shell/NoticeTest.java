/*
 * Tests how the app reacts to input from outside: a room-open notice handed to NimMiddleActivity
 * as NIM notify content, custom level-up messages sent over NIM to the logged-in account, a
 * screen-off broadcast, and a Mi push registration result. Each test starts from Shell's login or
 * sync. It then checks the activities started, the dialogs shown or the local log files.
 */
package com.dratavan.cutesound.shell;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.NimMiddleActivity;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.push.MiPushReceiver;
import com.dratavan.cutesound.ui.keepalive.OnePiexlActivity;
import com.dratavan.cutesound.ui.widget.LevelUpDialog;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NoticeTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    @Test
    public void aRoomOpenNotificationOpensTheRoomOverTheMainScreen() {
        Shell.login();
        OpenRoomNotiAttachment open = new OpenRoomNotiAttachment(6, 61);
        // The room uid 7 is what the started room intent must carry as ROOM_UID.
        open.setUid(7);
        ArrayList<IMMessage> content = new ArrayList<>();
        // The attachment is wrapped in a P2P custom message and put in an ArrayList extra for the
        // entrance activity.
        content.add(MessageBuilder.createCustomMessage("90000", SessionTypeEnum.P2P, open));
        NimMiddleActivity entrance = Shell.start(NimMiddleActivity.class,
                new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content));
        assertTrue(entrance.isFinishing());
        Intent room = shadowOf(entrance).getNextStartedActivity();
        // The first intent taken must be AVRoomActivity's and the next MainActivity's, so the room
        // opens over the main screen.
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(7L, room.getLongExtra("ROOM_UID", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's level-up notices arrive as custom P2P messages (here sent to oneself, the account online). */
    @Test
    public void levelUpMessagesShowTheirNoticeOverTheMainScreen() {
        while (ImServer.account() != null) NIMClient.getService(AuthService.class).logout();
        // The NIM logout loop just above runs until no account is left, so the account logged in
        // here is the only one online when the messages are sent.
        String me = String.valueOf(Shell.login().uid);
        MainActivity main = Shell.start(MainActivity.class, null);
        for (String[] up : new String[][]{{"241", "Lv.10"}, {"242", "魅力等级5"}}) {
            // The second id comes from the first column of each pair and the level name from the
            // second.
            LevelUpAttachment notice = new LevelUpAttachment(24, Integer.parseInt(up[0]));
            notice.levelName = up[1];
            // Each message goes as P2P to the user's own uid.
            NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, notice), false);
        }
        Shell.idle();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        LevelUpDialog charm = Shell.next(main, LevelUpDialog.class);
        // Sent as "魅力等级5", the charm notice is expected to show a line break between the name and
        // the number.
        Shell.shown(charm.getWindow().getDecorView(), "魅力等级\n5");
        LevelUpDialog level = Shell.next(main, LevelUpDialog.class);
        Shell.shown(level.getWindow().getDecorView(), "Lv.10");
    }

    @Test
    public void turningTheScreenOffOpensTheOnePixelScreen() {
        Shell.loginWithProfile();
        MainActivity main = Shell.start(MainActivity.class, null);
        // Sent through the main screen, and the idle then lets receivers act on it.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Shell.idle();
        Shell.next(main, OnePiexlActivity.class);
    }

    @Test
    public void aVendorPushRegistrationIsLoggedLocally() throws Exception {
        Shell.sync();
        new MiPushReceiver().onCommandResult(ApplicationProvider.getApplicationContext(),
                new MiPushCommandMessage("register", Collections.singletonList("reg-42"), 0L));
        boolean logged = false;
        // Every file in the app log directory is read, and |= makes the check pass if any one of
        // them holds the line.
        for (File f : BasicConfig.INSTANCE.getAppLogDir().listFiles()) {
            logged |= new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("mRegID:reg-42");
        }
        assertTrue(logged);
    }
}
