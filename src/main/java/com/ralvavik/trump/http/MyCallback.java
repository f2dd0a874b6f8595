/*
 * Adapts Retrofit's callback to the app's BaseMode response wrapper, so that every outcome reaches
 * a subclass through onSuccess or the two-argument onFailure. onResponse first saves any session
 * cookie to the public preferences. It then checks, in order, HTTP 404 and 500, a missing body,
 * and the wrapper's own code, where 1 means success. onFailure(Call, Throwable) maps transport and
 * parse exceptions to StatusCode values.
 */
package com.ralvavik.trump.http;

import com.google.gson.JsonSyntaxException;
import com.ralvavik.trump.app.TApp;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.util.NetworkUtil;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T> implements Callback<BaseMode<T>> {

    public abstract void onFailure(int code, String msg);

    /**
     * Optional hook that does nothing unless overridden; it runs only for wrapper codes other than
     * 1, right after the two-argument form.
     */
    public  void onFailure(int code, String msg, BaseMode httpModel){}

    public abstract void onSuccess(T t, String Msg);

    public void onSuccessAll(BaseMode httpModel){}

    @Override
    public void onResponse(Call<BaseMode<T>> call, Response<BaseMode<T>> response) {
        if (response.raw().headers().get("Set-Cookie") != null) {
            // Only the text before the first ';' is kept, so "sid=abc; Path=/" stores "sid=abc";
            // get() reads just one Set-Cookie value.
            TApp.getPrefPublic().put("cookie", response.raw().headers().get("Set-Cookie").split(";")[0]);
        }
        BaseMode<T> httpModel = response.body();
        // Retrofit leaves body() null for non-2xx replies, so statuses other than 404 and 500 fall
        // through to the null-body branch.
        if (response.code() == 404) {
            onFailure(404, "error 404");
            return;
        } else if (response.code() == 500) {
            onFailure(500, "error 500");
            return;
        }else if(httpModel == null){
            onFailure(StatusCode.ERROR_DATA_ERROR.getCode(),StatusCode.ERROR_DATA_ERROR.getMessage());
            return;
        }else if (1 == httpModel.getCode()) {
            onSuccessAll(httpModel);
            // onSuccessAll always runs before onSuccess, with the same wrapper.
            onSuccess(response.body().getData(), response.body().getMsg());

        } else {
            String msg = httpModel.getMsg();
            onFailure(httpModel.getCode(), msg);
            onFailure(httpModel.getCode(), msg, httpModel);
        }
    }


    @Override
    public void onFailure(Call<BaseMode<T>> call, Throwable t) {
        try {
            if (t instanceof SocketTimeoutException) {
                onFailure(StatusCode.TIME_OUT.getCode(), StatusCode.TIME_OUT.getMessage());
            } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
                onFailure(StatusCode.ERROR_NETWORK.getCode(), StatusCode.ERROR_NETWORK.getMessage());

            } else if (t instanceof IllegalStateException || t instanceof JsonSyntaxException || t.getMessage().contains("JSONObject")) {
                onFailure(StatusCode.ERROR_DATA_PARSE.getCode(), StatusCode.ERROR_DATA_PARSE.getMessage());
            } else if (!NetworkUtil.hasNetwork(TApp.getInstance())) {
                onFailure(StatusCode.ERROR_NETWORK.getCode(), StatusCode.ERROR_NETWORK.getMessage());
            } else if (t instanceof ProtocolException) {
                onFailure(StatusCode.ERROR_UNKOWN.getCode(), StatusCode.ERROR_UNKOWN.getMessage());
            } else {
                onFailure(StatusCode.ERROR_UNKOWN.getCode(), StatusCode.ERROR_UNKOWN.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(StatusCode.ERROR_UNKOWN_EXCEPTION.getCode(), StatusCode.ERROR_UNKOWN_EXCEPTION.getMessage());
        }
    }
}
