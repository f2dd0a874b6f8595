/*
 * Runs MyCallback against canned answers from a local MockWebServer, through a Retrofit client
 * built on OKHttpFactory's OkHttpClient and MyGsonConverterFactory. call() queues one answer,
 * sends the request and pumps the Robolectric main looper until a callback has written result.
 * Each test then compares which callback fired, and with what code and message. Every test gets a
 * fresh server from setUp, which tearDown shuts down.
 */
package com.ralvavik.trump.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralvavik.trump.app.TApp;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.http.converter.MyGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** MyCallback, MyGsonResponseBodyConverter and OKHttpFactory against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApp.class)
public class MyCallbackTest {

    interface Api {
        @GET("x")
        Call<BaseMode<String>> get();
    }

    private MockWebServer server;
    private Api api;
    /** "ok:data:msg", or "fail:code:msg" (plus ":3" when the three-argument onFailure saw the body). */
    private String result;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = api(OKHttpFactory.INSTANCE.getOkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Api api(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(server.url("/")).client(client)
                .addConverterFactory(MyGsonConverterFactory.create()).build().create(Api.class);
    }

    /**
     * A null response queues nothing, for use once the server has been shut down.
     */
    private String call(Api api, MockResponse response) throws Exception {
        if (response != null) server.enqueue(response);
        // Reset so that the wait below can tell when a callback has run.
        result = null;
        api.get().enqueue(new MyCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                result = "fail:" + code + ":" + msg;
            }

            @Override
            public void onFailure(int code, String msg, BaseMode httpModel) {
                result += ":" + httpModel.getCode();
            }

            @Override
            public void onSuccess(String data, String msg) {
                result = "ok:" + data + ":" + msg;
            }
        });
        // Callbacks reach the main looper, which Robolectric runs only when it is idled; after 10
        // seconds the loop gives up and call() returns null.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loop stops as soon as result is set, so one more idle runs work that is still
        // queued, such as the three-argument onFailure that appends to it.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static String fail(StatusCode s) {
        return "fail:" + s.getCode() + ":" + s.getMessage();
    }

    private String call(String json) throws Exception {
        return call(api, new MockResponse().setBody(json));
    }

    @Test
    public void bodyCode() throws Exception {
        assertEquals("ok:d:好", call(api, new MockResponse().setBody("{\"code\":1,\"msg\":\"好\",\"data\":\"d\"}")
                .addHeader("Set-Cookie", "sid=ab; Path=/")));
        // Set-Cookie is kept in the public preferences as name=value only, with the Path attribute
        // dropped.
        assertEquals("sid=ab", TApp.getPrefPublic().getString("cookie", null));
        // other codes reach both onFailure overloads; a failure body whose data does not fit falls back to code and msg only
        assertEquals("fail:3:bad:3", call("{\"code\":3,\"msg\":\"bad\",\"data\":{\"a\":1}}"));
    }

    @Test
    public void unparsableBody() throws Exception {
        assertEquals(fail(StatusCode.ERROR_DATA_PARSE), call("<html></html>"));
        // with code 1 the Gson error keeps its type through the converter: a parse error as well
        assertEquals(fail(StatusCode.ERROR_DATA_PARSE), call("{\"code\":1,\"data\":{\"a\":1}}"));
        // a connection dropped before the answer: unknown error, or a network error when there is no network
        Api once = api(OKHttpFactory.INSTANCE.getOkHttpClient().newBuilder().retryOnConnectionFailure(false).build());
        assertEquals(fail(StatusCode.ERROR_UNKOWN), call(once, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same dropped connection is reported as a network error
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(fail(StatusCode.ERROR_NETWORK), call(once, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)));
    }

    @Test
    public void httpStatus() throws Exception {
        // 404 and 500 keep their code with an "error" message, while 403 maps to ERROR_DATA_ERROR.
        assertEquals("fail:404:error 404", call(api, new MockResponse().setResponseCode(404)));
        assertEquals("fail:500:error 500", call(api, new MockResponse().setResponseCode(500)));
        assertEquals(fail(StatusCode.ERROR_DATA_ERROR), call(api, new MockResponse().setResponseCode(403)));
    }

    @Test
    public void timeOutAndNoServer() throws Exception {
        // A 300 ms read timeout against a server that never answers gives TIME_OUT. Once the
        // server is shut down, the connection is refused and counts as a network error.
        Api quick = api(OKHttpFactory.INSTANCE.getOkHttpClient().newBuilder()
                .readTimeout(300, TimeUnit.MILLISECONDS).retryOnConnectionFailure(false).build());
        assertEquals(fail(StatusCode.TIME_OUT), call(quick, new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)));
        server.shutdown();
        assertEquals(fail(StatusCode.ERROR_NETWORK), call(api, null));
    }

    @Test
    public void factoryHeaders() throws Exception {
        call("{\"code\":1}");
        RecordedRequest r = server.takeRequest();
        assertEquals("android", r.getHeader("client-type"));
        assertEquals("default", r.getHeader("device-id"));
        // With nothing stored, the token headers go out empty and device-id falls back to
        // "default".
        assertEquals("", r.getHeader("access-user-token"));
        assertEquals("", r.getHeader("device-token"));

        TApp.getPref().put("device_id", "dev1");
        TApp.getPref().put("access_token", "tok");
        TApp.getPrefPublic().put("device_token", "push");
        // device-token is read from the public preferences only, so the value put into getPref()
        // is never sent.
        TApp.getPref().put("device_token", "wrong store");
        // A body holding only code 1 passes null data and a null message to onSuccess.
        assertEquals("ok:null:null", call("{\"code\":1}"));
        r = server.takeRequest();
        assertEquals("dev1", r.getHeader("device-id"));
        assertEquals("tok", r.getHeader("access-user-token"));
        assertEquals("push", r.getHeader("device-token"));
    }
}
