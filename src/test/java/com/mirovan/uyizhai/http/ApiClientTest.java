package com.mirovan.uyizhai.http;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.UserInfo;
import com.mirovan.uyizhai.model.bean.Users;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.http.MyCallback;

import org.junit.Test;

import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's own service interfaces, through ApiClient and MyCallback, against the replacement server. */
public class ApiClientTest extends AppTestBase {

    /** Outcome of one call: data on success, else the failure code. */
    static class Result<T> {
        T data;
        Integer failure;
        boolean done;
    }

    static <T> Result<T> call(Call<BaseMode<T>> call) {
        Result<T> r = new Result<>();
        call.enqueue(new MyCallback<T>() {
            @Override
            public void onSuccess(T data, String msg) {
                r.data = data;
                r.done = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                r.failure = code;
                r.done = true;
            }
        });
        waitFor(() -> r.done);
        return r;
    }

    @Test
    public void smsLoginThenUserCentreReturnsThatUser() {
        String phone = "13900001111";
        assertNotNull(call(ApiClient.getApiMine().sendSms(phone)).data);
        UserInfo login = call(ApiClient.getApiMine().login(phone, server.lastSmsCode(phone))).data;
        assertFalse(login.getAccess_user_token().isEmpty());
        App.getPref().put("access_token", login.getAccess_user_token());

        Users me = call(ApiClient.getApi().getUserInfo()).data;
        assertEquals(phone, me.getCellphone());
    }

    @Test
    public void wrongCodeAndMissingTokenAreRefused() {
        String phone = "13900002222";
        call(ApiClient.getApiMine().sendSms(phone));
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        Result<UserInfo> login = call(ApiClient.getApiMine().login(phone, wrong));
        assertNotNull(login.failure);
        assertNotEquals(1, (int) login.failure);

        App.getPref().put("access_token", "");
        assertEquals(3, (int) call(ApiClient.getApi().getUserInfo()).failure);
    }

    @Test
    public void homeGoodsCarryTheFieldsTheGridReads() {
        List<Goods> goods = call(ApiClient.getApi().getHomeSpecial(0)).data;
        assertFalse(goods.isEmpty());
        Goods g = goods.get(0);
        assertTrue(g.getId() > 0);
        assertFalse(g.getTitle().isEmpty());
    }
}
