/*
 * Holds the signed-in user's phone number, access token, points and per-state order counts, with
 * one getter and one setter per field and no other logic.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * The count fields start at 0 and the String fields at null until their setters run.
 */
public class UserInfo {
    // 用户手机号
    private String cellphone;
    // 用户token，用来验证登录状态
    private String access_user_token;
    // thh_num   退货退款商品数量
    private int thh_num;
    // dct_num   待收货商品数量
    private int dct_num;
    // dsh_num   待评价商品数量
    private int dsh_num;
    // dfh_num   待发货数量
    private int dfh_num;
    // dfk_num   待付款商品数量
    private int dfk_num;
    // 用户积分
    private String the_gold;


    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAccess_user_token() {
        return access_user_token;
    }

    public void setAccess_user_token(String access_user_token) {
        this.access_user_token = access_user_token;
    }

    public int getDfk_num() {
        return dfk_num;
    }

    public void setDfk_num(int dfk_num) {
        this.dfk_num = dfk_num;
    }

    public int getDfh_num() {
        return dfh_num;
    }

    public void setDfh_num(int dfh_num) {
        this.dfh_num = dfh_num;
    }

    public int getDsh_num() {
        return dsh_num;
    }

    public void setDsh_num(int dsh_num) {
        this.dsh_num = dsh_num;
    }

    public int getDct_num() {
        return dct_num;
    }

    public void setDct_num(int dct_num) {
        this.dct_num = dct_num;
    }

    public int getThh_num() {
        return thh_num;
    }

    public void setThh_num(int thh_num) {
        this.thh_num = thh_num;
    }

    public String getThe_gold() {
        return the_gold;
    }

    public void setThe_gold(String the_gold) {
        this.the_gold = the_gold;
    }
}
