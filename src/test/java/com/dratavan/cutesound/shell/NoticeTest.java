package com.dratavan.cutesound.shell;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.NimMiddleActivity;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.push.MiPushReceiver;
import com.dratavan.cutesound.ui.widget.LevelUpDialog;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.greenrobot.eventbus.EventBus;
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
        open.setUid(7);
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(MessageBuilder.createCustomMessage("90000", SessionTypeEnum.P2P, open));
        NimMiddleActivity entrance = Shell.start(NimMiddleActivity.class,
                new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content));
        assertTrue(entrance.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        Intent room = shadowOf(entrance).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(7L, room.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void levelUpsShowTheirNoticeOverTheMainScreen() {
        Shell.login();
        MainActivity main = Shell.start(MainActivity.class, null);
        EventBus.getDefault().post(new LevelUpEvent().setLevelName("Lv.10"));
        EventBus.getDefault().post(new CharmLevelUpEvent().setLevelName("魅力等级5"));
        Shell.idle();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        LevelUpDialog charm = Shell.next(main, LevelUpDialog.class);
        Shell.shown(charm.getWindow().getDecorView(), "魅力等级\n5");
        LevelUpDialog level = Shell.next(main, LevelUpDialog.class);
        Shell.shown(level.getWindow().getDecorView(), "Lv.10");
    }

    @Test
    public void aVendorPushRegistrationIsLoggedLocally() throws Exception {
        Shell.sync();
        new MiPushReceiver().onCommandResult(ApplicationProvider.getApplicationContext(),
                new MiPushCommandMessage("register", Collections.singletonList("reg-42"), 0L));
        boolean logged = false;
        for (File f : BasicConfig.INSTANCE.getAppLogDir().listFiles()) {
            logged |= new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("mRegID:reg-42");
        }
        assertTrue(logged);
    }
}
