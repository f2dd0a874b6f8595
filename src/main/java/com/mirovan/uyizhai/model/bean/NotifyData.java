/*
 * Represents one page of messages: an unread count and the message rows. The rows are read-only
 * except status, which has a setter so a row can be marked read locally. That setter never touches
 * unread, so callers must keep the count in step themselves.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 消息列表的一页（message/lists）：未读数和消息行。
 */
public class NotifyData {

    private int unread;
    private List<DataBean> data;

    public int getUnread() {
        return unread;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String create_time;
        private String content;
        // 0为未读
        private int status;
        // 1秒杀，2拼团，3优惠券，4退款，5物流
        private int task_type;
        // 秒杀商品id
        private int from_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this row; the page's unread value stays as it was.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getTask_type() {
            return task_type;
        }

        public int getFrom_id() {
            return from_id;
        }
    }
}
