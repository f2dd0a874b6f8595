/*
 * Declares Retrofit endpoints for sign-in, phone and third-party account binding, a user-centre
 * summary and a seckill reminder. Sign-in comes in two forms that both parse into UserInfo:
 * loginThrid with a token, open id and type, and login with a phone and a code of the kind sendSms
 * requests.
 */
package com.mirovan.uyizhai.http;

import com.ralvavik.trump.entity.BaseMode;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MineService {

    /**
     * Every field is a String; bindThird sends the same three fields, while unBind sends type
     * alone.
     */
    @FormUrlEncoded
    @POST("user/third_login")
    Call<BaseMode<UserInfo>> loginThrid(@Field("access_token") String access_token,
                                        @Field("open_id") String open_id,
                                        @Field("type") String type);

    //发送短信验证码
    @FormUrlEncoded
    @PUT("sms")
    Call<BaseMode<List<EmptyBean>>> sendSms(@Field("phone") String phone);

    //手机验证码登录
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseMode<UserInfo>> login(@Field("phone") String phone, @Field("code") String code);

    //绑定手机号
    @FormUrlEncoded
    @POST("bindUserPhone")
    Call<BaseMode<String>> bindPhone(@Field("cellphone") String cellphone, @Field("code") String code);

    //绑定第三方信息
    @FormUrlEncoded
    @POST("bindThird")
    Call<BaseMode<String>> bindThird(@Field("type") String type, @Field("open_id") String open_id, @Field("access_token") String access_token);

    //解绑第三方信息
    @FormUrlEncoded
    @POST("unbindThird")
    Call<BaseMode<String>> unBind(@Field("type") String type);

    @GET("user_center_index")
    Call<BaseMode<UserInfo>> getTab4Num();

    /**
     * The reminder is a form PUT carrying only the int id.
     */
    @FormUrlEncoded
    @PUT("seckill/remind")
    Call<BaseMode<String>> seckillRemind(@Field("id") int id);
}
