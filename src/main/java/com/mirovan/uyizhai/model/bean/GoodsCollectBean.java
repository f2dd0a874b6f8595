/*
 * Holds one favourited goods item with an id, flags, a picture, a title and two prices. There are
 * getters only and no setters, so callers can read these values but never change them.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 收藏的商品。
 */
public class GoodsCollectBean {

    // 商品id
    private int gid;
    private int is_seckill;
    private int fkfs;
    private String kb_pic;
    private String title;
    /**
     * Both prices are text, so callers must parse them before doing arithmetic with them.
     */
    private String price;
    private String price2;

    public int getGid() {
        return gid;
    }

    public int getIs_seckill() {
        return is_seckill;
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

    public String getPrice() {
        return price;
    }

    public String getPrice2() {
        return price2;
    }
}
