package com.dratavan.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP server: an in-process server on 127.0.0.1 (free port) that routes
 * each call to the handler class of its area and answers {code, message, data, timestamp}; a GET of a
 * picture (*.png, as the seed's pictures are named) answers one small solid placeholder, its colour
 * taken from the name.
 */
public class AppServer {

    /** The app's "need login" code (AuthModel.INVALID_TOKEN). */
    public static final int NEED_LOGIN = 111;
    public static final int BAD_PARAM = 400;
    static final Gson GSON = new Gson();

    public interface Route {
        Object handle(Req r);
    }

    /** A failed call: answered with HTTP 200 and this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    final HttpServer http;

    public AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        pictures(state.seed);
        ClientApi.register(this);
        AuthApi.register(this);
        UserApi.register(this);
        HomeApi.register(this);
        SocialApi.register(this);
        WorksApi.register(this);
        FamilyApi.register(this);
        SettingsApi.register(this);
        RoomApi.register(this);
        GiftApi.register(this);
        BoxApi.register(this);
        WalletApi.register(this);
        DecorationApi.register(this);
        FileApi.register(this);
        http.start();
    }

    /** Contains "www" so that the app's saved "baseUrl" preference accepts it; the path is ignored. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/www/";
    }

    public void stop() {
        http.stop(0);
    }

    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        // Retrofit sends "/x" paths to the host root and "x" paths under the base path.
        String path = ex.getRequestURI().getPath().replaceFirst("^/(www/)?", "");
        Route route = routes.get(ex.getRequestMethod() + " " + path);
        if ("GET".equals(ex.getRequestMethod()) && path.endsWith(".png")) {
            send(ex, 200, "image/png", picture(path));
            return;
        }
        JsonObject out = new JsonObject();
        int status = 200;
        try {
            if (route == null) throw new Fail(404, "no endpoint " + path);
            Req req = new Req(ex);
            Object data;
            synchronized (state) {
                data = route.handle(req);
            }
            out.addProperty("code", 200);
            out.addProperty("message", "success");
            out.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            if (route == null) status = 404;
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            // An answer, not a dropped connection, which OkHttp would retry.
            e.printStackTrace();
            status = 500;
            out.addProperty("code", 500);
            out.addProperty("message", String.valueOf(e));
        }
        out.addProperty("timestamp", System.currentTimeMillis());
        send(ex, status, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The seed's picture names ("gift1.png") as URLs here, where each answers its picture. */
    private void pictures(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::pictures);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonPrimitive() && v.getAsString().endsWith(".png")) f.setValue(new JsonPrimitive(baseUrl() + v.getAsString()));
            else pictures(v);
        }
    }

    /** A small solid PNG of one colour a name (a hash of it), so that pictures can be told apart. */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = (name.hashCode() * 0x9e3779b9) >>> 8;
        for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    static <T> List<T> page(List<T> list, long pageNo, long size) {
        int from = (int) Math.min(list.size(), Math.max(0, pageNo - 1) * size);
        return list.subList(from, (int) Math.min(list.size(), from + size));
    }

    /** A call's parameters: query and form body together, plus the pub_ticket header. */
    public static class Req {
        private final Map<String, String> params = new HashMap<>();
        final String headerTicket;
        final String type;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            this.body = body.toByteArray();
            type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) parse(body.toString("UTF-8"));
            headerTicket = ex.getRequestHeaders().getFirst("pub_ticket");
        }

        private void parse(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The value, or null when absent or empty. */
        public String get(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public String need(String name) {
            String v = get(name);
            if (v == null) throw new Fail(BAD_PARAM, "缺少参数" + name);
            return v;
        }

        /** A number, 0 when absent. */
        public long num(String name) {
            String v = get(name);
            try {
                return v == null ? 0 : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, "参数错误" + name);
            }
        }
    }
}
