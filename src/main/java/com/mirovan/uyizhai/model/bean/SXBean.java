/*
 * Holds one filter group: first carries the group title, and second holds the options, each with
 * an int id and a display title. An empty or null second means the group has no options to show.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 一组筛选属性（category/sx）：组名和组内可选项。
 */
public class SXBean {

    private FirstBean first;
    private List<SecondBean> second;

    public FirstBean getFirst() {
        return first;
    }

    public List<SecondBean> getSecond() {
        return second;
    }

    public static class FirstBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class SecondBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
