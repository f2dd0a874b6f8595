/*
 * Wraps the Goods list of a search result, which stays null until it is populated.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 搜索结果（shop/search）。
 */
public class GoodsListBean {

    private List<Goods> list;

    public List<Goods> getList() {
        return list;
    }
}
