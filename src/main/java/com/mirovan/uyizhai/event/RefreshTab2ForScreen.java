/*
 * Mutable value holder: the sender fills it through setters and posts it, and the receiver reads
 * the same three values back.
 */
package com.mirovan.uyizhai.event;

/**
 * 筛选页确定后发出，分类商品列表按这些条件重新加载；为null的条件不作为参数发送。
 */
public class RefreshTab2ForScreen {

    // 选中的筛选项id，逗号分隔
    private String sx_ids;
    /**
     * A boxed Double lets an unset bound stay null, which differs from a bound of 0.0.
     */
    private Double min_price;
    private Double max_price;

    public String getSx_ids() {
        return sx_ids;
    }

    public void setSx_ids(String sx_ids) {
        this.sx_ids = sx_ids;
    }

    public Double getMin_price() {
        return min_price;
    }

    public void setMin_price(Double min_price) {
        this.min_price = min_price;
    }

    public Double getMax_price() {
        return max_price;
    }

    public void setMax_price(Double max_price) {
        this.max_price = max_price;
    }
}
