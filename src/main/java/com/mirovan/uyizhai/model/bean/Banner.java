/*
 * Read-only. Because one class is reused for several endpoints, any field a given response lacks
 * stays null or 0.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 轮播图和首页/分类的图标入口（banner、five_icon、category/banner）。
 */
public class Banner {

    /**
     * A nested object rather than a plain string; its single value is read through getC().
     */
    private ImagesArrBean images_arr;
    // 跳转链接，如"hwDetail?id=7"
    private String a_url;
    // 位置1..5
    private int position_id;
    private String pic;
    private String name;

    public ImagesArrBean getImages_arr() {
        return images_arr;
    }

    public String getA_url() {
        return a_url;
    }

    public int getPosition_id() {
        return position_id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public static class ImagesArrBean {
        private String c;

        public String getC() {
            return c;
        }
    }
}
