/*
 * Serves two responses with one shape. Fields that a response does not fill keep their defaults: 0
 * for id, and null for title, top or bottom. Callers must check which kind of row they hold before
 * using top or bottom.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 生活家：shj_category返回的是分类（id、title），shj返回的每行是一个精选大图（top）加若干商品（bottom）。
 */
public class SHJBean {

    private int id;
    private String title;
    /**
     * This stays null when the response has no top, as on category rows, so check it before
     * calling getJx_pic.
     */
    private TopBean top;
    private List<BottomBean> bottom;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TopBean getTop() {
        return top;
    }

    public List<BottomBean> getBottom() {
        return bottom;
    }

    public static class TopBean {
        private int id;
        private int fkfs;
        // 精选图
        private String jx_pic;

        public int getId() {
            return id;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getJx_pic() {
            return jx_pic;
        }
    }

    /**
     * It has the same fields as JPJJBean's goods row except goods_des, but it is a separate type,
     * so one cell-binding method cannot take both without mapping.
     */
    public static class BottomBean {
        private int id;
        private int fkfs;
        private String kb_pic;
        private String title;
        private String sale_price;

        public int getId() {
            return id;
        }

        public int getFkfs() {
            return fkfs;
        }

        public String getKb_pic() {
            return kb_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getSale_price() {
            return sale_price;
        }
    }
}
