/*
 * Lazily builds one Retrofit instance and one proxy per service interface, caching each in a
 * static field so every caller shares them. All four getters are static synchronized and lock the
 * same class, so concurrent first calls still create each object only once.
 */
package com.mirovan.uyizhai.http;

import com.ralvavik.trump.http.OKHttpFactory;
import com.ralvavik.trump.http.converter.MyGsonConverterFactory;

import retrofit2.Retrofit;

/**
 * 接口入口：三组接口共用一个Retrofit，首次使用时创建。
 * 接口根地址取系统属性 {@link #BASE_URL_PROPERTY}（以"/"结尾），未设置时用 {@link #DEFAULT_BASE_URL}。
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;
    private static ApiService api;
    private static MineService apiMine;
    private static OrderService apiOrder;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The system property is read only here, on first use; changing it later has no effect
            // on the cached instance. Retrofit rejects a base URL whose path does not end in "/"
            // with IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                    .client(OKHttpFactory.INSTANCE.getOkHttpClient())
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized ApiService getApi() {
        if (api == null) {
            api = getRetrofit().create(ApiService.class);
        }
        return api;
    }

    // 登录、验证码、绑定等用户接口
    public static synchronized MineService getApiMine() {
        if (apiMine == null) {
            apiMine = getRetrofit().create(MineService.class);
        }
        return apiMine;
    }

    // 购物车、订单、支付接口
    public static synchronized OrderService getApiOrder() {
        if (apiOrder == null) {
            apiOrder = getRetrofit().create(OrderService.class);
        }
        return apiOrder;
    }
}
