/*
 * Holds one product's detail data (title, prices kept as text, group-buy and flash-sale settings,
 * purchase limits, image lists, start and end times, favourite and new-user flags) as a plain bean
 * with one getter and one setter per field. Only the two time getters compute anything: they scale
 * the stored value by 1000 on read. Every other getter returns its field unchanged and every
 * setter overwrites it. Setters can be called in any order, since no field depends on another.
 */
package com.mirovan.uyizhai.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so an instance can be written and read back with Java serialization,
 * and every field's type is serializable for that. Until a setter runs, the int and long fields
 * read 0 and the String and List fields read null. So a flag such as is_free_shipping or
 * is_collect reads as 0 (its "no" value) when it was never set.
 */
public class GoodsDetail implements Serializable {

    // 1为秒杀，2为拼团

    private int collage_type;
    // 商品名称
    private String title;
    // 商品ID
    private int id;
    // 拼单金额
    private String collage_price;
    // 用户几人拼团
    private int collage_num_people;
    // 商品详情
    private String content;

    /**
     * Text kept apart from content; nothing in this class reads or combines the two.
     */
    private String goods_des;
    // 拼团进行中，拼团完成，拼团超时，待开团
    private int type;
    // 商品主图链接地址数组
    private List<String> pic_urls;
    // 进行中的拼团数量
    private int num;
    // 商品价格
    private String price;
    // 商品售价
    private String sale_price;
    // 开团商品ID
    private int goods_id;
    // 会员限购数量
    private int number_limit;
    // 是否免费配送，0为不免物流，1为免物流
    private int is_free_shipping;
    // 拼团商品数量
    private int number;
    // 拼团结束时间戳
    private long end_time;
    // 拼团开始时间戳
    private long start_time;
    // 拼团单ID
    private int collage_id;
    // 拼团名额
    private int collage_places;




    // 商品详情副图集合（手机端）
    private List<String > fj_list;
    /**
     * Plain text held with no processing here.
     */
    private String rec_content;
    // 可增加数量
    private int buy_number;
    // sku总数量
    private int total_sku;
    // 已购买数量
    private int number_restrictions;
    //关注任务签到任务返积分数
    private String the_gold;
    // 0为否，1为是，是否为新人首单，1为新人首单
    private int is_new_user;
    // 商品现价
    private String goods_price;
    // 金币规则
    private String the_gold_rule;
    // 是否收藏
    private int is_collect;
    /**
     * A separate field from is_new_user; no code here keeps the two in step.
     */
    private int new_user;

    /**
     * Price kept as a String like the other prices, so nothing here parses it or does arithmetic
     * with it.
     */
    private String dj_price;

    public String getDj_price() {
        return dj_price;
    }

    public void setDj_price(String dj_price) {
        this.dj_price = dj_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNew_user() {
        return new_user;
    }

    public void setNew_user(int new_user) {
        this.new_user = new_user;
    }

    /**
     * Declared among the accessors rather than with the other fields, but stored and returned the
     * same way.
     */
    private int xg_num;

    public int getXg_num() {
        return xg_num;
    }

    public void setXg_num(int xg_num) {
        this.xg_num = xg_num;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCollage_id() {
        return collage_id;
    }

    public void setCollage_id(int collage_id) {
        this.collage_id = collage_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollage_price() {
        return collage_price;
    }

    public void setCollage_price(String collage_price) {
        this.collage_price = collage_price;
    }

    public int getCollage_num_people() {
        return collage_num_people;
    }

    public void setCollage_num_people(int collage_num_people) {
        this.collage_num_people = collage_num_people;
    }

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public int getCollage_type() {
        return collage_type;
    }

    public void setCollage_type(int collage_type) {
        this.collage_type = collage_type;
    }

    public int getIs_free_shipping() {
        return is_free_shipping;
    }

    public void setIs_free_shipping(int is_free_shipping) {
        this.is_free_shipping = is_free_shipping;
    }

    /**
     * Returns the stored value times 1000, e.g. a stored 1,600,000,000 is returned as
     * 1,600,000,000,000. The long product does not overflow for any realistic seconds value.
     */
    public long getStart_time() {
        return start_time * 1000;
    }

    /**
     * Stores the value unscaled. Passing getStart_time's result back in would scale it by 1000 a
     * second time.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Same scaling as getStart_time: a stored 1,700,000,000 is returned as 1,700,000,000,000.
     */
    public long getEnd_time() {
        return end_time * 1000;
    }

    /**
     * Stores the raw value; feeding getEnd_time's result back here multiplies it by 1000 again.
     */
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getCollage_places() {
        return collage_places;
    }

    public void setCollage_places(int collage_places) {
        this.collage_places = collage_places;
    }

    public int getNumber_limit() {
        return number_limit;
    }

    public void setNumber_limit(int number_limit) {
        this.number_limit = number_limit;
    }

    public int getNumber_restrictions() {
        return number_restrictions;
    }

    public void setNumber_restrictions(int number_restrictions) {
        this.number_restrictions = number_restrictions;
    }

    public String getRec_content() {
        return rec_content;
    }

    public void setRec_content(String rec_content) {
        this.rec_content = rec_content;
    }

    public int getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(int buy_number) {
        this.buy_number = buy_number;
    }

    public int getTotal_sku() {
        return total_sku;
    }

    public void setTotal_sku(int total_sku) {
        this.total_sku = total_sku;
    }

    public String getThe_gold() {
        return the_gold;
    }

    public void setThe_gold(String the_gold) {
        this.the_gold = the_gold;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getThe_gold_rule() {
        return the_gold_rule;
    }

    public void setThe_gold_rule(String the_gold_rule) {
        this.the_gold_rule = the_gold_rule;
    }

    /**
     * Returns the held list itself, or null if setFj_list was never called.
     */
    public List<String> getFj_list() {
        return fj_list;
    }

    public void setFj_list(List<String> fj_list) {
        this.fj_list = fj_list;
    }

    public List<String> getPic_urls() {
        return pic_urls;
    }

    public void setPic_urls(List<String> pic_urls) {
        this.pic_urls = pic_urls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
