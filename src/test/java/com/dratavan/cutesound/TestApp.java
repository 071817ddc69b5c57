package com.dratavan.cutesound;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.target.ViewTarget;
import com.dratavan.cutesound.application.XChatApplication;
import com.dratavan.server.AppServer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.utils.ClickFilter;

import com.netease.nimlib.sdk.ImServer;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own Application, pointed at the server stand-in before it starts: through its saved
 * "baseUrl" setting (read by XChatApplication) and the "domain.url" setting (read by InitialModel).
 * One server serves the whole run, since the core's singletons keep the services they built.
 * The app's singletons, EventBus and the IM stand-in outlive each test in the one process: at its
 * end (onTerminate, called by Robolectric) the test's user logs out and its screens close.
 */
public class TestApp extends XChatApplication {
    private static AppServer server;
    /** The screens not destroyed yet, and whether each is resumed. */
    private final Map<Activity, Boolean> screens = new LinkedHashMap<>();

    public static synchronized AppServer server() {
        if (server == null) {
            try {
                server = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("domain.url", server.baseUrl() + "domain");
        }
        return server;
    }

    @Override
    public void onCreate() {
        getSharedPreferences("xchat_settings", MODE_PRIVATE).edit()
                .putString("baseUrl", server().baseUrl()).commit();
        // Each test makes a new Application in this one JVM; Glide takes its view tag id only once.
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field id = ViewTarget.class.getDeclaredField("tagId");
            id.setAccessible(true);
            id.set(null, null);
            // The double-click guards keep their last click across tests, whose clocks start anew.
            for (Class<?> guard : new Class<?>[]{ClickFilter.class, PreventDoubleClickUtil.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, Long.MIN_VALUE / 2);
            }
            // Butter Knife's click debounce is re-armed by a post that a test's looper may drop.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // InitialModel outlives each test's Application in the one JVM: its network receiver, still
            // registered until an init succeeds, is registered with this Application, as a new process would have it.
            Field model = InitialModel.class.getDeclaredField("model");
            model.setAccessible(true);
            Field receiver = InitialModel.class.getDeclaredField("receiver");
            receiver.setAccessible(true);
            if (model.get(null) != null && receiver.get(model.get(null)) != null) {
                registerReceiver((BroadcastReceiver) receiver.get(model.get(null)), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.put(a, false); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { screens.put(a, true); }
            public void onActivityPaused(Activity a) { screens.put(a, false); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
    }

    /**
     * The test's user logs out through the app (its models and screens clear what they keep for
     * the user), then its screens still open close (they leave EventBus and the IM's observers):
     * paused and destroyed, as Robolectric's controller destroys a screen from where it is.
     */
    @Override
    public void onTerminate() {
        logOut();
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        for (Activity a : new ArrayList<>(screens.keySet())) {
            if (Boolean.TRUE.equals(screens.get(a))) in.callActivityOnPause(a);
            in.callActivityOnDestroy(a);
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        super.onTerminate();
    }

    /**
     * Logs the app's user out, and every other account the test logged in to the IM server (which
     * keeps them, with the observers registered under them, for the next test), on the calling thread.
     */
    public static void logOut() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        if (AuthModel.get().getCurrentUid() != 0) AuthModel.get().logout();
        while (ImServer.account() != null) ImServer.logout(ImServer.account());
    }
}
