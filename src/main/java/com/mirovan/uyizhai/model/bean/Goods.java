/*
 * Shared goods record whose filled fields depend on the endpoint. List, seckill, group-buy and
 * quality entries each use their own subset, and the rest stay null or 0. Setters exist only for
 * the fields filled by hand when building an order item, such as id, item_id, num, spec, prices
 * and pic. The buyer count arrives as buy_number or buy_num depending on the source, so readers
 * must pick the right one.
 */
package com.mirovan.uyizhai.model.bean;

import java.io.Serializable;

/**
 * 商品列表、秒杀、拼团、品质配置共用的商品bean；直接购买时也由详情页手动填充后传给确认订单页。
 * 价格都是文本，运算前需要parse。
 */
public class Goods implements Serializable {

    /**
     * For a hand-built order item this is set through setId rather than parsed.
     */
    private int id;
    // 规格项id
    private int item_id;
    /**
     * title and goods_name both hold a name; which one is filled depends on the endpoint, and only
     * title has a setter.
     */
    private String title;
    private String goods_name;
    // 购买数量
    private int num;
    // 选中的规格文字
    private String spec;
    /**
     * Parsing a null or non-numeric price string throws, so check text prices before converting
     * them.
     */
    private String sale_price;
    private String price;
    // 划线原价
    private String price_ms;
    // 定金价格（fkfs==2）
    private String dj_price;
    /**
     * Set together with the_gold_rule when a direct-purchase item is built; both are read and
     * written only as text.
     */
    private String the_gold;
    private String the_gold_rule;
    private String pic;
    // 列表缩略图
    private String kb_pic;
    /**
     * A nested image object rather than a plain string; check getUrl_arr() for null before calling
     * getC() on it.
     */
    private UrlArrBean url_arr;
    // 付款方式，2为预定金
    private int fkfs;
    // 已买人数（首页、搜索、拼团、秒杀）
    private int buy_number;
    // 已买人数（分类接口）
    private int buy_num;
    // 拼团
    private int collage_id;
    /**
     * Group-buy price, kept as text like the other prices.
     */
    private String collage_price;
    private int collage_num_people;
    // 1为新人拼团
    private int collage_type;
    // 1为包邮
    private int is_free_shipping;
    // 秒杀：1为新人专享
    private int type;
    /**
     * Seckill start time, kept as received; nothing in this class parses it.
     */
    private String start_time;
    // 1未开始，2进行中，3抢完
    private int seckill_status;
    // 品质配置：位置1..4、页面链接、文章id
    private int position_id;
    private String page_src;
    /**
     * Article id for quality entries; it stays 0 when the response has none.
     */
    private int aid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_ms() {
        return price_ms;
    }

    public String getDj_price() {
        return dj_price;
    }

    public String getThe_gold() {
        return the_gold;
    }

    public void setThe_gold(String the_gold) {
        this.the_gold = the_gold;
    }

    public String getThe_gold_rule() {
        return the_gold_rule;
    }

    public void setThe_gold_rule(String the_gold_rule) {
        this.the_gold_rule = the_gold_rule;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getKb_pic() {
        return kb_pic;
    }

    public UrlArrBean getUrl_arr() {
        return url_arr;
    }

    public int getFkfs() {
        return fkfs;
    }

    public int getBuy_number() {
        return buy_number;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getCollage_id() {
        return collage_id;
    }

    public String getCollage_price() {
        return collage_price;
    }

    public int getCollage_num_people() {
        return collage_num_people;
    }

    public int getCollage_type() {
        return collage_type;
    }

    public int getIs_free_shipping() {
        return is_free_shipping;
    }

    public int getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getSeckill_status() {
        return seckill_status;
    }

    public int getPosition_id() {
        return position_id;
    }

    public String getPage_src() {
        return page_src;
    }

    public int getAid() {
        return aid;
    }

    /**
     * Must stay Serializable, because serializing a Goods writes this object too; a
     * non-serializable value here would make that fail with NotSerializableException.
     */
    public static class UrlArrBean implements Serializable {
        // 图片链接
        private String c;

        public String getC() {
            return c;
        }
    }
}
