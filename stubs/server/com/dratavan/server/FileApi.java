package com.dratavan.server;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the app's HTTP server: file upload (multipart part "file"), kept in State.files and
 * served back under /files/ at the URL the upload answers.
 */
final class FileApi {

    static void register(AppServer s) {
        State st = s.state;
        s.on("POST", "file/upload", r -> {
            byte[] file = part(r, "file");
            String name = (++st.lastId) + "-" + file.length;
            st.files.put(name, file);
            return s.baseUrl().replace("/www/", "/files/") + name;
        });
        s.http.createContext("/files/", ex -> {
            byte[] file;
            synchronized (st) {
                file = st.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (file != null) os.write(file);
            }
        });
    }

    /** The content of the named part of a multipart/form-data body. */
    private static byte[] part(AppServer.Req r, String name) {
        int b = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (b < 0) throw new AppServer.Fail(AppServer.BAD_PARAM, "缺少参数" + name);
        String bound = "--" + r.type.substring(b + 9).replace("\"", "");
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(bound); at >= 0; ) {
            int next = text.indexOf("\r\n" + bound, at + bound.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            if (text.substring(at, head).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(r.body, head + 4, next);
            }
            at = next + 2;
        }
        throw new AppServer.Fail(AppServer.BAD_PARAM, "缺少参数" + name);
    }
}
