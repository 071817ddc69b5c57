package com.dratavan.cutesound.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.other.activity.SplashActivity;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Social-area test setup: RxJava on the calling thread, fresh users with a profile, screens started as the app starts them. */
final class Social {
    static final AppServer server = TestApp.server();
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static int next;

    /** A fresh user signed up with a profile (nick, avatar) and logged in through AuthModel (the IM's current account). */
    static State.User login(String nick) {
        trampoline();
        String phone = String.format("1733%07d", ++next);
        UserModel.get(); // listens for the login, as it does once the app's screens have used it
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server.state.sms.get(phone).code, "secret").blockingGet();
        State.User u = server.state.byPhone(phone);
        u.nick = nick;
        u.avatar = server.baseUrl() + "avatar.png";
        auth.login(phone, "secret").blockingGet();
        return server.state.user(auth.getCurrentUid());
    }

    /** The app's start before a login: the splash readies the models and loads the start data (the public hall's id). */
    static void splash() {
        trampoline();
        start(SplashActivity.class, new Intent());
    }

    private static void trampoline() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** From here on the app's own threads: its server calls in the background, their answers through the main looper. */
    static void appThreads() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The one view under root whose text contains text, once the app's threads have brought it (up to 5 s). */
    static View awaitText(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return byText(root, text);
    }

    /** Logs the user in again: it becomes the IM's current account. */
    static void relogin(State.User u) {
        AuthModel.get().login(u.phone, "secret").blockingGet();
    }

    /** The one view under root whose text contains text. */
    static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static View byText(Activity a, String text) {
        return byText(a.getWindow().getDecorView(), text);
    }

    /** The first view of the type under root, depth first. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the nearest view at or above v that listens for clicks (a list row). */
    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Comes back to a screen started here: it pauses and resumes. */
    static void resume(Activity a) {
        for (ActivityController<?> c : started) if (c.get() == a) c.pause().resume();
        idle();
    }

    /** Destroys the screens started here and resets RxJava. */
    static void stop() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T extends Activity> T start(Class<T> type, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The activity the given one started last, asserted by class, and started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }
}
