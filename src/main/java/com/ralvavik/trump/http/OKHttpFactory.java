/*
 * Builds one shared OkHttpClient, created when the INSTANCE constant is first used, with a 10 MiB
 * disk cache, fixed timeouts and MyInterceptor attached. MyInterceptor adds the client-type,
 * device and access-token headers, read from app preferences, to each request. The class also
 * defines a logging interceptor that filters which lines reach KLog, helpers that rebuild query
 * and form parameters, and an interceptor that rewrites Cache-Control on responses.
 */
package com.ralvavik.trump.http;

import android.text.TextUtils;

import com.ralvavik.trump.app.TApp;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public enum OKHttpFactory {

    INSTANCE();

    private final OkHttpClient okHttpClient;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Runs once during enum initialisation, so TApp.getInstance() must already return the
     * application.
     */
    OKHttpFactory() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File cacheDir = new File(TApp.getInstance().getExternalCacheDir(), "cache");
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int maxCacheSize = 10 * 1024 * 1024;// 10 MiB
        builder.cache(new Cache(cacheDir, maxCacheSize));
        // As an application interceptor, it runs once per call, before the cache and any retries.
        builder.interceptors().add(new MyInterceptor());
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        okHttpClient = builder.build();
    }

    /**
     * log处理
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The early return also keeps substring(0, 1) from throwing on an empty string.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                String firstSign = message.substring(0, 1);
                if (message.startsWith("POST http") || message.startsWith("GET http") || message.startsWith("--> GET http") || message.startsWith("--> POST http")) {
                    KLog.json(message);
                } else if (message.contains("=") && !message.contains("Set-Cookie") && !message.contains("Cache-Control") && !message.contains("Content-Type")
                        && !message.contains("Keep-Alive") && !message.contains("Cookie") && !message.contains("max-age") && !message.contains("access-user-token") && !message.contains("<--")) {
                    KLog.json(message);
                } else if ("{".equals(firstSign) || "[".equals(firstSign)) {
                    KLog.json(message);
                }
            }
        });
        // BODY level emits headers and bodies, and the filter above narrows them down.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * 重建请求URL
     */
    private static Request addGetParams(Request request) {
        HttpUrl httpUrl = request.url().newBuilder().build();
        return request.newBuilder().url(httpUrl).build();
    }

    /**
     * 重建表单请求体
     */
    private Request addPostParams(Request request) {
        // Only form bodies are rebuilt; any other body is returned unchanged.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder newBuilder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Names and values are copied already encoded, so they are not encoded a second
                // time.
                newBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            body = newBuilder.build();
            return request.newBuilder().post(body).build();
        }
        return request;
    }

    public class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);


            String cacheControl = response.header("Cache-Control");
            // The request's cache directives choose the branch; their string is empty when the
            // request set none.
            cacheControl = request.cacheControl().toString();

            int cacheDay = 60;

            if (TextUtils.isEmpty(cacheControl)) {
                return response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                        .header("Cache-Control", "public,max-age=" + cacheDay).build();
            } else {
                return response.newBuilder().addHeader("Cache-Control", cacheControl)
                        .removeHeader("Pragma").build();
            }
        }
    }

    public class MyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            // A missing token falls back to an empty string, and a missing device id to "default";
            // addHeader appends rather than replaces.
            Request compressedRequest = chain.request().newBuilder()
                    .addHeader("client-type", "android")
                    .addHeader("device-id", TApp.getPref().getString("device_id", "default"))
                    .addHeader("access-user-token", TApp.getPref().getString("access_token", ""))
                    .addHeader("device-token", TApp.getPrefPublic().getString("device_token", ""))
                    .build();
            return chain.proceed(compressedRequest);
        }
    }

}
