/*
 * Converts a Retrofit response body with Gson, with a fallback for failure responses. It reads
 * "code" from the JSON first: code 1 is parsed normally. For any other code it tries a full parse
 * and, if that fails, returns a bare BaseMode holding only the code and message, so MyCallback
 * still gets the server's msg.
 */
package com.ralvavik.trump.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralvavik.trump.entity.BaseMode;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type mType;
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) {
        T t = null;
        try {
            // string() consumes the body, so the same string is reused for both JSONObject and
            // Gson.
            String response = value.string();
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" yields 0 and takes the failure path.
            int code = jsonObject.optInt("code");
            if (1 == code) {
                t = gson.fromJson(response, mType);
            } else {
                try {
                    t = gson.fromJson(response, mType);
                } catch (Exception e) {
                    // 解析失败时只保留code和msg
                    BaseMode baseMode = new BaseMode<>();
                    baseMode.setCode(code);
                    baseMode.setMsg(jsonObject.optString("msg"));
                    // This cast holds only when the declared result is a BaseMode type, as it is
                    // for calls using MyCallback.
                    t = (T) baseMode;
                }

            }
        } catch (RuntimeException e) {
            // Gson's own exceptions keep their type, which the callback maps to a parse error.
            throw e;
        } catch (Exception e) {
            // Only the message survives; if it mentions JSONObject, MyCallback reports a parse
            // error.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
        return t;
    }

}
