/*
 * Models the sample-room response: a list of rooms with an id, name, picture, address, booked
 * count and text labels, and a list of scroll entries saying who visited which room and when.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 样板间（sample_list）：样板间列表和滚动播报的预约记录。select只在客户端使用。
 */
public class YBJBean {

    private List<ListBean> list;
    private List<ScrollInfoBean> scroll_info;

    public List<ListBean> getList() {
        return list;
    }

    public List<ScrollInfoBean> getScroll_info() {
        return scroll_info;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String pic;
        private String address;
        // 已预约人数
        private int base_people_num;
        private List<String> label;
        /**
         * This is false for each new row unless the response sets it. setSelect marks rows, and
         * nothing here limits selection to a single row.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getAddress() {
            return address;
        }

        public int getBase_people_num() {
            return base_people_num;
        }

        public List<String> getLabel() {
            return label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * An entry links to a room only by its name text, not by id, so matching it to a ListBean
     * means comparing the names.
     */
    public static class ScrollInfoBean {
        private String user_name;
        private String visit_time;
        // 样板间名称
        private String name;

        public String getUser_name() {
            return user_name;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public String getName() {
            return name;
        }
    }
}
