package com.dratavan.cutesound;

import com.bumptech.glide.request.target.ViewTarget;
import com.dratavan.cutesound.application.XChatApplication;
import com.dratavan.server.AppServer;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.utils.ClickFilter;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The app's own Application, pointed at the server stand-in before it starts: through its saved
 * "baseUrl" setting (read by XChatApplication) and the "domain.url" setting (read by InitialModel).
 * One server serves the whole run, since the core's singletons keep the services they built.
 */
public class TestApp extends XChatApplication {
    private static AppServer server;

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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
