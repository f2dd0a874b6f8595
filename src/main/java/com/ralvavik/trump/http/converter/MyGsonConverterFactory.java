/*
 * A Retrofit converter factory that parses every response body with one shared Gson instance.
 */
package com.ralvavik.trump.http.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体交给MyGsonResponseBodyConverter解析（按code处理）
 */
public final class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit calls this for each declared return type, and the converter gets the Gson
        // adapter for that type plus the type itself. No request-body converter is offered, so the
        // base Factory's null result applies there.
        return new MyGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }
}
