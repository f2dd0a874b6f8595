/*
 * Read-only second-level category; its picture arrives as a nested object rather than a plain
 * string and is unwrapped through PicBean.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 二级分类，带图标。
 */
public class CategorySecondBean {

    private int id;
    private String title;
    private PicBean pic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public PicBean getPic() {
        return pic;
    }

    public static class PicBean {
        private String c;

        public String getC() {
            return c;
        }
    }
}
