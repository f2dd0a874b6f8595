/*
 * Declares Retrofit endpoints for buying: cart reads and edits, order submission, payment, and
 * order listing, detail, confirmation, cancellation, deletion and logistics. Orders are submitted
 * four ways, submitOrderNormal, submitOrderCart, submitOrderPin and submitOrderSeckill, and each
 * sends an address_id, an is_the_gold int and a user_note string. Each method yields an unexecuted
 * Call whose body parses into BaseMode around the declared type.
 */
package com.mirovan.uyizhai.http;

import com.ralvavik.trump.entity.BaseMode;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.Logistics;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.model.bean.ShopCart;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OrderService {

    /**
     * Confirming and cancelling are form PUTs keyed by an int order_id, while orderCancelPin uses
     * a GET on collage/close_collage_order.
     */
    @FormUrlEncoded
    @PUT("order/confirm_order")
    Call<BaseMode<String>> orderConfirm(@Field("order_id") int order_id);

    /**
     * The six int fields are always posted; a null user_note is left out, since Retrofit skips
     * null Field values.
     */
    @FormUrlEncoded
    @POST("normal_order_create")
    Call<BaseMode<String>> submitOrderNormal(@Field("gid") int gid,
                                             @Field("address_id") int addressId,
                                             @Field("buy_num") int buyNum,
                                             @Field("coupon_id") int couponId,
                                             @Field("item_id") int itemId,
                                             @Field("is_the_gold") int is_the_gold,
                                             @Field("user_note") String user_note);

    @GET("pay/index")
    Call<BaseMode<Object>> payOrder(@Query("order_id") int order_id, @Query("pay_code") String payPlatfrom);

    /**
     * Overload that also sends is_the_gold and coupon_id as query parameters.
     */
    @GET("pay/index")
    Call<BaseMode<Object>> payOrder(@Query("order_id") int order_id, @Query("pay_code") String payPlatfrom, @Query("is_the_gold") int is_the_gold, @Query("coupon_id") int coupon_id);

    @DELETE("order/del_order")
    Call<BaseMode<String>> orderDel(@Query("order_id") int order_id);

    @GET("get_order_info")
    Call<BaseMode<Order>> getPayOrderInfo(@Query("order_id") int order_id);

    @FormUrlEncoded
    @PUT("order/close_order")
    Call<BaseMode<String>> orderCancel(@Field("order_id") int order_id);

    @GET("collage/close_collage_order")
    Call<BaseMode<String>> orderCancelPin(@Query("order_id") int order_id);

    @GET("order_list")
    Call<BaseMode<List<Order>>> getOrderList(@Query("order_type") int type, @Query("limit") int limit);

    @GET("order_detail")
    Call<BaseMode<Order>> getOrderDetail(@Query("order_id") int order_id);

    /**
     * getShopCart, getShopCartSX and getShopCartConfirmList all parse into the same ShopCart type;
     * only getShopCart is paged.
     */
    @GET("cart/list")
    Call<BaseMode<ShopCart>> getShopCart(@Query("page_index") int page_index);

    @GET("cart/sx")
    Call<BaseMode<ShopCart>> getShopCartSX();

    @GET("cart/cart_num")
    Call<BaseMode<Integer>> getShopCartNums();

    /**
     * Retrofit repeats the parameter once per list element, so ids [4, 9] produce two cart_ids[]
     * parameters with values 4 and 9; an empty list adds none.
     */
    @DELETE("cart/del")
    Call<BaseMode<String>> deleteShopCartGoods(@Query("cart_ids[]") List<Integer> cart_ids);

    @DELETE("cart/del_sx")
    Call<BaseMode<String>> clearShopCartGoodsGray();

    /**
     * goods_num is sent as a String here, whereas addShopCart sends it as an int.
     */
    @FormUrlEncoded
    @PUT("cart/num")
    Call<BaseMode<String>> setShopCartNum(@Field("cart_id") int cart_id, @Field("goods_num") String goods_num);

    @FormUrlEncoded
    @POST("cart/join")
    Call<BaseMode<String>> addShopCart(@Field("goods_id") int goods_id, @Field("item_id") int item_id, @Field("goods_num") int goods_num);

    /**
     * Each list element becomes its own cart_id[] form field, followed by the single selected int.
     */
    @FormUrlEncoded
    @PUT("cart/selected")
    Call<BaseMode<String>> setShopCartSelect(@Field("cart_id[]") List<Integer> cart_ids, @Field("selected") int selected);

    @GET("cart/order")
    Call<BaseMode<ShopCart>> getShopCartConfirmList();

    /**
     * Coupons for a single-goods order are looked up by id; cart coupons below are looked up by
     * the_gold instead.
     */
    @GET("order_coupon")
    Call<BaseMode<List<Coupon>>> getConfirmCouponListNormal(@Query("id") int id);

    @GET("cart/coupon")
    Call<BaseMode<List<Coupon>>> getConfirmCouponListCart(@Query("the_gold") int the_gold);

    /**
     * goods_price is a double turned into text with toString, so 12.5 is sent as 12.5 but
     * 10000000.0 as 1.0E7.
     */
    @GET("cart/shipping_price")
    Call<BaseMode<EmptyBean>> getFreight(@Query("id") int id,@Query("is_free_shipping") int is_free_shipping,@Query("goods_price") double goods_price);

    /**
     * The address id parameter is named od; unlike the other submit calls, this one parses an
     * EmptyBean payload instead of a String.
     */
    @FormUrlEncoded
    @POST("cart/submit")
    Call<BaseMode<EmptyBean>> submitOrderCart(@Field("address_id") int od,
                                              @Field("coupon_id") int couponId,
                                              @Field("is_the_gold") int is_the_gold,
                                              @Field("user_note") String user_note);

    //订单物流信息
    @GET("order/deliver_info")
    Call<BaseMode<Logistics>> getLogisticInfo(@Query("order_id") int order_id);

    //拼团下单
    @FormUrlEncoded
    @POST("collage/order")
    Call<BaseMode<String>> submitOrderPin(@Field("id") int id,
                                          @Field("address_id") int address_id,
                                          @Field("buy_num") int buy_num,
                                          @Field("item_id") int item_id,
                                          @Field("user_note") String user_note,
                                          @Field("is_the_gold") int is_the_gold,
                                          @Field("collage_number") String collage_number);

    /**
     * Sends sid where the others send gid or id, and like submitOrderPin carries no coupon_id.
     */
    @FormUrlEncoded
    @POST("seckill/confirm")
    Call<BaseMode<String>> submitOrderSeckill(@Field("sid") int sid,
                                              @Field("address_id") int address_id,
                                              @Field("buy_num") int buy_num,
                                              @Field("item_id") int item_id,
                                              @Field("is_the_gold") int is_the_gold,
                                              @Field("user_note") String user_note);
}
