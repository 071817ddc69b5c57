package com.dratavan.cutesound.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.TestApp;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Shell-area test setup: RxJava on the calling thread, fresh phones and users, screens started as the app starts them. */
final class Shell {
    static final AppServer server = TestApp.server();
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static int next;

    static void sync() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    static String phone() {
        return String.format("1655%07d", ++next);
    }

    /** A fresh user signed up and logged in through AuthModel. */
    static State.User login() {
        sync();
        UserModel.get(); // made at the splash (initModels), it follows logins from then on
        String phone = phone();
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server.state.sms.get(phone).code, "secret").blockingGet();
        auth.login(phone, "secret").blockingGet();
        return server.state.user(auth.getCurrentUid());
    }

    /**
     * Results observed on the main thread come through the main looper again, after the screen's own start;
     * only until sync() again, as a blocking call on the calling thread would wait for the looper.
     */
    static void postToMainLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    /** A fresh user with a completed profile, as the app's cache of the logged-in user holds it. */
    static State.User loginWithProfile() {
        State.User u = login();
        u.nick = "小明";
        u.avatar = "a.png";
        UserModel.get().updateCurrentUserInfo().blockingGet();
        return u;
    }

    /** Destroys the screens started here (they unregister from EventBus) and resets RxJava. */
    static void stop() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the text. */
    static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    static void click(View root, String text) {
        shown(root, text).performClick();
        idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The screen the given one (or the application, if null) started last, past system intents, asserted by class, and started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i;
        do {
            i = from == null ? shadowOf(ApplicationProvider.<TestApp>getApplicationContext()).getNextStartedActivity()
                    : shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }
}
