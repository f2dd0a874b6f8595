/*
 * Read-only id and title of one top-level category.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 一级分类。
 */
public class CategoryFirstBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
