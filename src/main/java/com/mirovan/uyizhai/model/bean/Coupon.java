/*
 * Every server field is read-only except isget, which has a setter so the claim state can be
 * changed locally after loading.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 优惠券。money、condition是文本金额；selected只在客户端使用。
 */
public class Coupon {

    private int id;
    // 优惠券模板id
    private int cid;
    private String money;
    // 满多少可用
    private String condition;
    private String name;
    // 说明
    private String ms;
    private String end_time;
    // 1为已结束
    private int is_end;
    // 1为已领取
    private int isget;
    /**
     * Not part of the server data, so it starts as false after parsing and changes only through
     * setSelected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public String getName() {
        return name;
    }

    public String getMs() {
        return ms;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIs_end() {
        return is_end;
    }

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
