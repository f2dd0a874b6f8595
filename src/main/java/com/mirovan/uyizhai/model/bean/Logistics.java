/*
 * Holds a parcel-tracking response as a list of status and time pairs. LogisticsActivity shows
 * this list one row per entry.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 物流信息（order/deliver_info），list按时间倒序。
 */
public class Logistics {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String status;
        private String time;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
