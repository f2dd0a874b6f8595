/*
 * Wraps one CategoryFirstBean, supplied at construction and replaceable later through setGoods,
 * with no other state.
 */
package com.mirovan.uyizhai.event;

import com.mirovan.uyizhai.model.bean.CategoryFirstBean;

public class Tab2ScreenEB {

    private CategoryFirstBean goods;

    public CategoryFirstBean getGoods() {
        return goods;
    }

    public void setGoods(CategoryFirstBean goods) {
        this.goods = goods;
    }

    public Tab2ScreenEB(CategoryFirstBean goods) {
        this.goods = goods;
    }

}
