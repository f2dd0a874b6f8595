/*
 * Catch-all response in which each endpoint fills only its own keys. A key missing from a response
 * leaves its field at 0 or false, so a missing value reads the same as a real zero. Callers must
 * read only the getters for the endpoint they called.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 通用返回bean：各接口只读取其中自己返回的字段，其余为默认值。
 */
public class EmptyBean {

    // 文章点赞、收藏（article_detail）
    private int zan_num;
    private int collect_num;
    private int is_zan;
    private int is_collect;
    // 运费（cart/shipping_price）
    private double price;
    // 提交订单返回的订单id（cart/submit）
    private int order_id;
    // 已参与拼团次数（collage/limit_collage）
    private int have_count;
    // collage/getUserIsNew
    private int is_new_user;
    // 是否已参团（collage/is_join_collage），JSON里为true/false
    private boolean is_join;
    // seckill/checkUserType
    private int user_type;

    public int getZan_num() {
        return zan_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * A plain double, unlike the text prices in Goods and CouponDetail.
     */
    public double getPrice() {
        return price;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getHave_count() {
        return have_count;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public int getUser_type() {
        return user_type;
    }
}
