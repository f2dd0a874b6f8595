/*
 * Models the cart response: a CartListBean with the cart lines and totals, plus the balance and
 * rule strings. Cart lines have setters for goods_num, num and selected so the client can change
 * quantity and selection locally. goodsTotalMoney and goodsTotalNum have no setters and are never
 * recomputed here, so after local edits they stay stale until the cart is fetched again.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 购物车（cart/list、cart/sx、cart/order）。the_gold_price为用户抵用金余额（文本）。
 */
public class ShopCart {

    private CartListBean cartList;
    private String the_gold_price;
    private String the_gold_rule;

    public CartListBean getCartList() {
        return cartList;
    }

    public String getThe_gold_price() {
        return the_gold_price;
    }

    /**
     * Replaces the balance text as given; nothing checks its format.
     */
    public void setThe_gold_price(String the_gold_price) {
        this.the_gold_price = the_gold_price;
    }

    public String getThe_gold_rule() {
        return the_gold_rule;
    }

    public static class CartListBean {
        private List<GoodsListBean> goods_list;
        // 商品总价、总件数
        private double goodsTotalMoney;
        /**
         * goodsTotalMoney is a double while every line price is a String. Summing the lines on the
         * client means parsing each price, and floating-point rounding can make that sum differ
         * from goodsTotalMoney.
         */
        private int goodsTotalNum;
        // 1为包邮
        private int is_free_shipping;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public double getGoodsTotalMoney() {
            return goodsTotalMoney;
        }

        public int getGoodsTotalNum() {
            return goodsTotalNum;
        }

        public int getIs_free_shipping() {
            return is_free_shipping;
        }

        /**
         * A cart line whose prices are text and whose quantities are ints.
         */
        public static class GoodsListBean {
            // 购物车id
            private int id;
            private String kb_pic;
            private String goods_name;
            // 规格
            private String key_name;
            private int fkfs;
            private String price;
            private String price_ms;
            private int goods_num;
            private int num;
            // 1为选中
            private int selected;

            public int getId() {
                return id;
            }

            public String getKb_pic() {
                return kb_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getKey_name() {
                return key_name;
            }

            public int getFkfs() {
                return fkfs;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_ms() {
                return price_ms;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            /**
             * num can be set but has no getter, so this class never reads it back.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public int getSelected() {
                return selected;
            }

            /**
             * Any int is stored as it is; only the value 1 means selected.
             */
            public void setSelected(int selected) {
                this.selected = selected;
            }
        }
    }
}
