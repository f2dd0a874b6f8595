/*
 * Carries a boolean flag, set by both constructors, and an optional CategorySecondBean; the
 * one-argument constructor leaves the bean null, so a reader must handle getBean returning null.
 */
package com.mirovan.uyizhai.event;

import com.mirovan.uyizhai.model.bean.CategorySecondBean;

public class RefreshTab2EB {

    //是否刷新一级分类
    private boolean isStair = true;

    private CategorySecondBean bean;

    public RefreshTab2EB(boolean isStair) {
        this.isStair = isStair;
    }

    public RefreshTab2EB(boolean isStair, CategorySecondBean bean) {
        this.isStair = isStair;
        this.bean = bean;
    }

    public CategorySecondBean getBean() {
        return bean;
    }

    public void setBean(CategorySecondBean bean) {
        this.bean = bean;
    }

    public boolean getIsStair() {
        return isStair;
    }

    public void setIsStair(boolean isStair) {
        this.isStair = isStair;
    }
}
