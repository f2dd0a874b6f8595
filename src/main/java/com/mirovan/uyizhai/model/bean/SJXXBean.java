/*
 * Models the design-first page: a header picture and a list of works. Each work names a designer
 * and points to one goods item through goods_id with fkfs and a sale price, and holds descriptive
 * text and photos. Every photo is an object that wraps a single url.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 设计先行（design_list）：头图和设计师作品列表，每个作品对应一个商品。
 */
public class SJXXBean {

    // 头图
    private String design_head_pic;
    private List<DesignListBean> design_list;

    public String getDesign_head_pic() {
        return design_head_pic;
    }

    public List<DesignListBean> getDesign_list() {
        return design_list;
    }

    /**
     * Here design_head_pic is the designer's avatar. It has the same name as the page header field
     * in the outer class, so make sure you call the getter on the right object.
     */
    public static class DesignListBean {
        private int goods_id;
        private int fkfs;
        // 设计师头像
        private String design_head_pic;
        private String design_name;
        private String design_title;
        private String desc_content;
        private String goods_name;
        private String sale_price;
        private List<PhotosBean> photos;

        public int getGoods_id() {
            return goods_id;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getDesign_head_pic() {
            return design_head_pic;
        }

        public String getDesign_name() {
            return design_name;
        }

        public String getDesign_title() {
            return design_title;
        }

        public String getDesc_content() {
            return desc_content;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * Each photo is an object with a url field, not a bare string, so building a list of URLs
         * means mapping each element through getUrl.
         */
        public static class PhotosBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
