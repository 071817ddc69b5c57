package com.dratavan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the app's HTTP server: the calls made at start (client init with the splash data,
 * the domain to use next time, version check).
 */
final class ClientApi {

    static void register(AppServer s) {
        State st = s.state;
        s.on("GET", "client/init", r -> {
            JsonObject init = new JsonObject();
            init.add("splashVo", st.seed.getAsJsonObject("splash"));
            init.addProperty("exchangeRate", 1); // gold a diamond, as change/gold exchanges
            // The gold box opens from the user level the box catalogue names.
            init.addProperty("openBoxSwitch", true);
            init.add("openBoxSwitchLevelNo", st.seed.getAsJsonObject("box").get("openLevel"));
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("publicChatHall").entrySet()) {
                init.add(e.getKey(), e.getValue());
            }
            return init;
        });
        s.on("GET", "domain", r -> s.baseUrl());
        s.on("GET", "version/get", r -> {
            String version = r.need("version");
            JsonObject v = new JsonObject();
            v.addProperty("version", version);
            v.addProperty("status", st.reviewing.contains(version) ? 2 : 1);
            return v;
        });
    }
}
