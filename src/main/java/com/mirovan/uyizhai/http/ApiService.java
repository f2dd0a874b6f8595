/*
 * Declares Retrofit endpoints for browsing and account data: home content, categories and filtered
 * search, goods details, coupons, addresses, articles, collections, the user profile and messages.
 * Each method returns an unexecuted Call whose body is parsed into BaseMode around the declared
 * payload type. Paths have no leading slash, so they resolve against the Retrofit instance's base
 * URL. GET and DELETE methods send arguments as query parameters; every POST and PUT here is
 * FormUrlEncoded and sends form fields.
 */
package com.mirovan.uyizhai.http;

import com.google.gson.JsonObject;
import com.ralvavik.trump.entity.BaseMode;
import com.mirovan.uyizhai.model.bean.AddressListBean;
import com.mirovan.uyizhai.model.bean.ArticleCollectBean;
import com.mirovan.uyizhai.model.bean.Banner;
import com.mirovan.uyizhai.model.bean.CategoryFirstBean;
import com.mirovan.uyizhai.model.bean.CategorySecondBean;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.model.bean.CouponDetail;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.GoodsCollectBean;
import com.mirovan.uyizhai.model.bean.GoodsDetail;
import com.mirovan.uyizhai.model.bean.GoodsListBean;
import com.mirovan.uyizhai.model.bean.JPJJBean;
import com.mirovan.uyizhai.model.bean.Keyword;
import com.mirovan.uyizhai.model.bean.NotifyData;
import com.mirovan.uyizhai.model.bean.SHJBean;
import com.mirovan.uyizhai.model.bean.SJXXBean;
import com.mirovan.uyizhai.model.bean.SXBean;
import com.mirovan.uyizhai.model.bean.Users;
import com.mirovan.uyizhai.model.bean.YBJBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ApiService {



    /**
     * Despite its name, the int type argument is sent as the limit query parameter.
     */
    @GET("article_collect_list")
    Call<BaseMode<List<ArticleCollectBean>>> articleCollectList(@Query("limit") int type);

    @GET("goods_collect_list")
    Call<BaseMode<List<GoodsCollectBean>>> goodsCollectList(@Query("limit") int limit);

    @GET("quality_configure")
    Call<BaseMode<List<Goods>>> getHomeQuality();

    /**
     * keyword goes out URL-encoded as a query parameter; the payload is a single GoodsListBean
     * object, not a list.
     */
    @GET("shop/search")
    Call<BaseMode<GoodsListBean>> getShopSearch(@Query("keyword") String keyword);

    @GET("keyword")
    Call<BaseMode<List<Keyword>>> getHomeSearchKeyTip();

    @GET("banner")
    Call<BaseMode<List<Banner>>> getBanner();

    /**
     * The payload stays a raw Gson JsonObject, so callers pull fields out by name themselves;
     * getGoodsSpec and successPin do the same.
     */
    @GET("get_list")
    Call<BaseMode<JsonObject>> getSplashPic();

    @GET("five_icon")
    Call<BaseMode<List<Banner>>> getFiveIcons();

    //活动入口
    @GET("get_layer_pic")
    Call<BaseMode<EmptyBean>> getHomeLayer();

    /**
     * in_type is passed as a string while limit is an int, so limit is always present in the
     * query.
     */
    @GET("collage_list")
    Call<BaseMode<List<Goods>>> getGroupList(@Query("in_type") String in_type, @Query("limit") int limit);

    @GET("jingpin_list")
    Call<BaseMode<JPJJBean>> getHomeJPJJList();


    /**
     * Same endpoint, query parameter and payload type as getSaleGoodsList; only the method name
     * differs.
     */
    @GET("sale_goods_list")
    Call<BaseMode<List<Goods>>> getHomeSpecial(@Query("page_index") int pageIndex);

    @GET("sale_goods_list")
    Call<BaseMode<List<Goods>>> getSaleGoodsList(@Query("page_index") int pageIndex);

    @GET("sample_list")
    Call<BaseMode<YBJBean>> getYBJList();

    /**
     * Posts the same sample_yy form as ybjMeet2; only the parsed response differs, a String here
     * and a list of YBJBean there. visit_time is passed through as a caller-formatted string.
     */
    @FormUrlEncoded
    @POST("sample_yy")
    Call<BaseMode<String>> ybjMeet(@Field("type") int type, @Field("sample_id") String sampleId, @Field("user_name") String userName, @Field("user_phone") String userPhone, @Field("visit_time") String visitTime);

    @FormUrlEncoded
    @POST("sample_yy")
    Call<BaseMode<List<YBJBean>>> ybjMeet2(@Field("type") int type, @Field("sample_id") String sampleId, @Field("user_name") String userName, @Field("user_phone") String userPhone, @Field("visit_time") String visitTime);

    @GET("design_list")
    Call<BaseMode<SJXXBean>> getSJXXList(@Query("limit") int limit);

    @GET("coupon")
    Call<BaseMode<List<Coupon>>> getHomeCouponList(@Query("page_index") int pageIndex);

    /**
     * Both c_type and limit are primitive ints, so each request always carries both.
     */
    @GET("user_coupon_list")
    Call<BaseMode<List<Coupon>>> userCouponList(@Query("c_type") int cType, @Query("limit") int limit);

    @GET("coupon_detail")
    Call<BaseMode<CouponDetail>> getHomeCouponDetail(@Query("id") int id);

    /**
     * Claiming a coupon is a GET with the coupon id in the query; the result is parsed as a
     * String.
     */
    @GET("receive_coupon")
    Call<BaseMode<String>> receiveCoupon(@Query("id") int id);

    @GET("shj_category")
    Call<BaseMode<List<SHJBean>>> getHomeSHJHead();

    @GET("shj")
    Call<BaseMode<List<SHJBean>>> getHomeSHJList(@Query("id") int id, @Query("page_index") int pageIndex);

    @GET("category/first")
    Call<BaseMode<List<CategoryFirstBean>>> getCategoryFirstList();

    @GET("category/second")
    Call<BaseMode<List<CategorySecondBean>>> getCategorySecondList(@Query("cid") int cid);

    @GET("category/goods_list")
    Call<BaseMode<List<Goods>>> getCategoryGoodsList(@Query("cid") int cid, @Query("page_index") int pageIndex);

    /**
     * Only cid and page_index are primitives and always sent; every filter and sort argument is an
     * object, and Retrofit drops a query parameter whose value is null. With only price_key and
     * price_by set, the URL carries cid, page_index and those two alone; null min_price and
     * max_price leave out the price range.
     */
    @GET("category/search")
    Call<BaseMode<List<Goods>>> getCategorySearchList(@Query("cid") int cid, @Query("page_index") int pageIndex,

                                                      @Query("sx_ids") String sx_ids,

                                                      @Query("price_key") String price_key,

                                                      @Query("price_by") String price_by,

                                                      @Query("buy_num_key") String buy_num_key,

                                                      @Query("buy_num_by") String buy_num_by,

                                                      @Query("ct_key") String ct_key,

                                                      @Query("ct_by") String ct_by,

                                                      @Query("min_price") Double min_price,

                                                      @Query("max_price") Double max_price);

    /**
     * The payload is a map from string keys to SXBean, not a list, so callers look entries up by
     * key.
     */
    @GET("category/sx")
    Call<BaseMode<Map<String, SXBean>>> getCategorySX(@Query("cid") int cid);

    @GET("category/banner")
    Call<BaseMode<List<Banner>>> getCategoryBannerList(@Query("cid") int cid);

    //普通商品详情
    @GET("goods/detail")
    Call<BaseMode<GoodsDetail>> getNormalDetail(@Query("id") int id, @Query("fkfs") int fkfs);

    @GET("goods_spec")
    Call<BaseMode<JsonObject>> getGoodsSpec(@Query("type") int type, @Query("id") int id);

    //拼团商品详情
    @GET("collage/detail")
    Call<BaseMode<GoodsDetail>> getPinDetail(@Query("id") int id);

    @GET("seckill_list")
    Call<BaseMode<List<Goods>>> getSeckillList(@Query("mx_type") int mx_type,@Query("limit") int limit);

    @GET("goods/seckill_detail")
    Call<BaseMode<GoodsDetail>> getSeckillDetail(@Query("id") int id);

    @GET("seckill/checkUserType")
    Call<BaseMode<EmptyBean>> checkUserTypeSeckill();

    @GET("collage/getUserIsNew")
    Call<BaseMode<EmptyBean>> checkUserTypePin();

    /**
     * collage_number is sent as a string here, whereas getPinLimit sends collage_id as an int.
     */
    @GET("collage/is_join_collage")
    Call<BaseMode<EmptyBean>> checkHasJoin(@Query("collage_number") String collage_number);

    @GET("collage/limit_collage")
    Call<BaseMode<EmptyBean>> getPinLimit(@Query("collage_id") int collage_id);

    //更新地址
    @FormUrlEncoded
    @POST("add_address")
    Call<BaseMode<Object>> add_address(@Field("id") int id,
                                       @Field("name") String name,
                                       @Field("phone") String phone,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("district") String district,
                                       @Field("address") String address);

    //新增地址
    @FormUrlEncoded
    @POST("add_address")
    Call<BaseMode<Object>> add_address(@Field("name") String name,
                                       @Field("phone") String phone,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("district") String district,
                                       @Field("address") String address);

    //删除地址
    @DELETE("del_address")
    Call<BaseMode<Object>> delAddress(@Query("id") int id);

    /**
     * set_mr_address is a form PUT, while delAddress above sends its id as a query parameter,
     * because Retrofit refuses FormUrlEncoded on DELETE, which has no request body.
     */
    @FormUrlEncoded
    @PUT("set_mr_address")
    Call<BaseMode<Object>> setMrAddress(@Field("id") int id);

    @GET("address_list")
    Call<BaseMode<List<AddressListBean>>> getAddressList();

    @GET("userInfo")
    Call<BaseMode<Users>> getUserInfo();

    /**
     * Article detail, like and collect all key on an int id; detail is a GET, the other two are
     * form PUTs.
     */
    @GET("article_detail")
    Call<BaseMode<EmptyBean>> detailPager(@Query("id") int id);

    @FormUrlEncoded
    @PUT("article_dz")
    Call<BaseMode<EmptyBean>> doPagerZan(@Field("id") int id);

    @FormUrlEncoded
    @PUT("article_sc")
    Call<BaseMode<EmptyBean>> doPagerCollect(@Field("id") int id);

    /**
     * The int argument is sent as the gid field, and is_seckill goes alongside it as a plain int.
     */
    @FormUrlEncoded
    @POST("goods/sc")
    Call<BaseMode<String>> doGoodsCollect(@Field("gid") int id, @Field("is_seckill") int is_seckill);

    /**
     * Profile edits are form PUTs with one field each: nickName here, avatarUrl for editUserHead,
     * whose argument is also called name.
     */
    @FormUrlEncoded
    @PUT("editUserName")
    Call<BaseMode<Object>> editUserName(@Field("nickName") String name);

    @FormUrlEncoded
    @PUT("editUserHead")
    Call<BaseMode<Object>> editUserHead(@Field("avatarUrl") String name);

    /**
     * Verification is a GET, so type, phone and code all travel in the query string rather than a
     * body.
     */
    @GET("verUserPhone")
    Call<BaseMode<Object>> verUserPhone(@Query("type") int type, @Query("phone") String phone, @Query("code") String code);

    @FormUrlEncoded
    @PUT("editUserPhone")
    Call<BaseMode<Object>> editUserPhone(@Field("phone") String phone);

    @GET("message/lists")
    Call<BaseMode<NotifyData>> getNotificationsList(@Query("limit") int limit);

    /**
     * order_id is a string here, unlike the int order ids used by the order endpoints.
     */
    @GET("collage/collagePage")
    Call<BaseMode<JsonObject>> successPin(@Query("order_id") String order_id);

    /**
     * Marks one message read by its int message_id.
     */
    @FormUrlEncoded
    @POST("message/read")
    Call<BaseMode<String>> notificationReadOne(@Field("message_id") int message_id);

    /**
     * The body is the single test field; Retrofit rejects a FormUrlEncoded method with no Field,
     * and no message id is sent.
     */
    @FormUrlEncoded
    @POST("message/read_multi")
    Call<BaseMode<String>> notificationReadAll(@Field("test") String test);
}
