/*
 * Models an order for list, detail and info calls: identifiers, integer status codes, amounts and
 * times as strings, recipient details, the ordered goods and, for group orders, the group members.
 * All fields are private and have getters only, so callers can read an order but never change it.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 订单（order_list、order_detail、get_order_info）。金额、时间都是文本；时间以"1970"开头表示未发生。
 */
public class Order {

    /**
     * This numeric id is what ExchangeActivity passes to TuiDetailActivity; order_sn is a separate
     * text identifier.
     */
    private int order_id;
    private String order_sn;
    // 1待付款，2待发货，3已发货，4完成，5关闭，6退款中，7拼团中，8拼团失败
    private int order_status;
    // 0未付款，1已付定金，2已付款
    private int pay_status;
    // 1秒杀，2拼团
    private int is_seckill;
    // 付款方式，2为预定金
    private int fkfs;
    // 2为拼团订单
    private int order_prom_type;
    // 团长订单id
    private String head_order_id;
    // 尾款金额
    private String wk_order_amount;
    /**
     * The amounts from here through pay_price are decimal text. Convert them before adding them
     * up: parsing an empty string or null throws.
     */
    private String order_amount;
    private String shipping_price;
    private String the_gold_price;
    private String two_the_gold_price;
    private String price;
    private String total_amount;
    private String coupon_price;
    private String pay_price;
    // 本单可得抵用金
    private String the_gold;
    /**
     * ExchangeActivity shows this as the row time.
     */
    private String add_time;
    /**
     * ExchangeActivity shows this as-is; it is never derived from order_status here.
     */
    private String status_text;
    // 收货人、电话、地址
    private String name;
    private String phone;
    private String address;
    private String pay_time;
    private String two_pay_time;
    private String shipping_time;
    private String confirm_time;
    /**
     * ExchangeActivity reads only element 0, so it needs at least one item here. An empty list
     * makes get(0) throw, and a null list throws on the call itself.
     */
    private List<GoodsListBean> goods_list;
    private List<CollageUserListBean> collage_user_list;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getIs_seckill() {
        return is_seckill;
    }

    public int getFkfs() {
        return fkfs;
    }

    public int getOrder_prom_type() {
        return order_prom_type;
    }

    public String getHead_order_id() {
        return head_order_id;
    }

    public String getWk_order_amount() {
        return wk_order_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getThe_gold_price() {
        return the_gold_price;
    }

    public String getTwo_the_gold_price() {
        return two_the_gold_price;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getThe_gold() {
        return the_gold;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getTwo_pay_time() {
        return two_pay_time;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public List<CollageUserListBean> getCollage_user_list() {
        return collage_user_list;
    }

    /**
     * One line of the order. The prices are text, and goods_num is the quantity that
     * ExchangeActivity prints after an "x".
     */
    public static class GoodsListBean {
        private String kb_pic;
        /**
         * The spec values come as a list of strings, unlike ShopCart's single key_name string, so
         * the two cannot be shown the same way without joining them.
         */
        private List<String> spec_key_arr;
        private String goods_name;
        private int fkfs;
        private String goods_price;
        private String market_price;
        private int goods_num;
        // 1退款中，2退款完成
        private int is_refund;
        private int is_send;

        public String getKb_pic() {
            return kb_pic;
        }

        public List<String> getSpec_key_arr() {
            return spec_key_arr;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public int getIs_refund() {
            return is_refund;
        }

        public int getIs_send() {
            return is_send;
        }
    }

    /**
     * collage_num_people sits on every member element rather than on Order, so reading it from any
     * one element gives the group size.
     */
    public static class CollageUserListBean {
        // 成团人数
        private int collage_num_people;
        // 1为团长
        private int is_head;
        private String avatarUrl;

        public int getCollage_num_people() {
            return collage_num_people;
        }

        public int getIs_head() {
            return is_head;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
