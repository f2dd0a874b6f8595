/*
 * Two-part response: coupon_info describes one coupon, and list holds the goods it applies to.
 * Both parts are read-only. The goods entries carry the same price and payment fields as Goods,
 * with prices kept as text.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 优惠券详情（coupon_detail）：券信息和可用商品列表。
 */
public class CouponDetail {

    private CouponInfoBean coupon_info;
    private List<ListBean> list;

    public CouponInfoBean getCoupon_info() {
        return coupon_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class CouponInfoBean {
        /**
         * Rule text for the coupon, kept exactly as received.
         */
        private String rule;
        /**
         * A text amount, so it must be parsed before any arithmetic.
         */
        private String money;
        // 1已领完，2未领取，3已使用，4未使用
        private int status;
        private String ms;
        private String name;

        public String getRule() {
            return rule;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getMs() {
            return ms;
        }

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        private int id;
        private String kb_pic;
        private String title;
        private int fkfs;
        /**
         * The prices below are strings; Double.parseDouble throws on null or non-numeric text, so
         * check them before converting.
         */
        private String dj_price;
        private String sale_price;
        private String price_ms;
        private String price;
        private int buy_number;

        public int getId() {
            return id;
        }

        public String getKb_pic() {
            return kb_pic;
        }

        public String getTitle() {
            return title;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getDj_price() {
            return dj_price;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getPrice_ms() {
            return price_ms;
        }

        public String getPrice() {
            return price;
        }

        public int getBuy_number() {
            return buy_number;
        }
    }
}
