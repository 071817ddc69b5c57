package com.dratavan.server;

import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's HTTP server: the calls made at start (client init with the splash data,
 * the payment channels offered, the room faces, the domain to use next time, version check). The
 * faces' pictures are one zip, served as an uploaded file is.
 */
final class ClientApi {

    static void register(AppServer s) {
        State st = s.state;
        JsonObject faces = st.seed.getAsJsonObject("faces").deepCopy();
        byte[] zip = faceZip(faces);
        st.files.put("face.zip", zip);
        faces.addProperty("zipUrl", s.baseUrl().replace("/www/", "/files/") + "face.zip");
        faces.addProperty("zipMd5", WalletApi.md5(zip));
        s.on("GET", "client/init", r -> {
            JsonObject init = new JsonObject();
            init.add("splashVo", st.seed.getAsJsonObject("splash"));
            init.addProperty("exchangeRate", 1); // gold a diamond, as change/gold exchanges
            // The gold box opens from the user level the box catalogue names.
            init.addProperty("openBoxSwitch", true);
            init.add("openBoxSwitchLevelNo", st.seed.getAsJsonObject("box").get("openLevel"));
            for (String part : new String[]{"publicChatHall", "payChannels"}) {
                for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject(part).entrySet()) {
                    init.add(e.getKey(), e.getValue());
                }
            }
            // The face list as the app reads it: sealed with its DesUtil.
            JsonObject faceJson = new JsonObject();
            faceJson.addProperty("json", DesUtil.encrypt(faces.toString()));
            init.add("faceJson", faceJson);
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

    /** A picture face/N.png for each frame and result index that the faces name. */
    private static byte[] faceZip(JsonObject faces) {
        TreeSet<Integer> indexes = new TreeSet<>();
        for (JsonElement e : faces.getAsJsonArray("faces")) {
            JsonObject f = e.getAsJsonObject();
            for (String range : new String[]{"animation", "result"}) {
                int end = f.get(range + "IndexEnd").getAsInt();
                for (int i = f.get(range + "IndexStart").getAsInt(); i <= end; i++) indexes.add(i);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i : indexes) {
                zip.putNextEntry(new ZipEntry("face/" + i + ".png"));
                zip.write(AppServer.picture("face/" + i + ".png"));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
