package com.dratavan.cutesound;

import com.dratavan.cutesound.application.XChatApplication;
import com.dratavan.server.AppServer;

import java.io.IOException;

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
        super.onCreate();
    }
}
