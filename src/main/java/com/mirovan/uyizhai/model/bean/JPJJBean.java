/*
 * Models the premium-home response: one header picture plus a list of goods rows, each row
 * carrying an id, fkfs, a picture, a title, a description and a sale price string.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 精品家居（jingpin_list）：头图和商品列表。
 */
public class JPJJBean {

    // 头图
    private String pic;
    private List<GoodsListBean> goods_list;

    public String getPic() {
        return pic;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * This nested GoodsListBean is a different type from the top-level GoodsListBean in the same
     * package, and references inside this file resolve to the nested one.
     */
    public static class GoodsListBean {
        private int id;
        private int fkfs;
        private String kb_pic;
        private String title;
        private String goods_des;
        /**
         * The sale price is kept as text and is never parsed here.
         */
        private String sale_price;

        public int getId() {
            return id;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getKb_pic() {
            return kb_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getGoods_des() {
            return goods_des;
        }

        public String getSale_price() {
            return sale_price;
        }
    }
}
