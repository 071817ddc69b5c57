package com.dratavan.xchat_android_library;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.xchat_android_library.net.HttpOptions;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpServiceFactoryTest {

    interface Api {
        @GET("user/get")
        Single<JsonObject> getUser(@Query("uid") long uid);
    }

    @Test
    public void requestGoesThroughInterceptorsToTheBaseUrl() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            seen.set(exchange.getRequestURI() + " os=" + exchange.getRequestHeaders().getFirst("os"));
            byte[] body = "{\"code\":200,\"data\":{\"nick\":\"a\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            HttpServiceFactory.with(ApplicationProvider.getApplicationContext())
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                    .addInterceptor(chain -> {
                        HttpUrl url = chain.request().url().newBuilder().addQueryParameter("ticket", "t1").build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("os", "android").build()))
                    .options(new HttpOptions())
                    .build();

            JsonObject result = HttpServiceFactory.create(Api.class).getUser(7).blockingGet();

            assertEquals(200, result.get("code").getAsInt());
            assertEquals("a", result.getAsJsonObject("data").get("nick").getAsString());
            assertEquals("/api/user/get?uid=7&ticket=t1 os=android", seen.get());
        } finally {
            server.stop(0);
        }
    }
}
