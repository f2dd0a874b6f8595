/*
 * Holds one response record: a success flag, two integer codes, a message, a payload typed by T,
 * an order id, one InfoBean and a list of ListBean entries. The outer class and both nested
 * classes only store and return values through paired getters and setters, with no validation or
 * derived state. Unset numeric fields read as 0, the flag reads as false, and object fields read
 * as null.
 */
package com.ralvavik.trump.entity;

import java.util.List;

/**
 * T types only the data field; info and list keep their fixed types whatever T is, so a
 * BaseMode<String> still carries an InfoBean.
 */
public class BaseMode <T>{
    private boolean success;
    /**
     * code and error_code are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private int code;
    private int error_code;
    private String msg;
    private T data;
    /**
     * order_id is an int, so values outside the 32-bit signed range cannot be held.
     */
    private int order_id;
    private InfoBean info;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the returned list changes this
     * object's list; it is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Entry type for list: a string avatarUrl and an integer is_head, both read and written
     * without checks.
     */
    public static class ListBean{
        private String avatarUrl;
        /**
         * Stored as an integer rather than a boolean, so any value can be stored, not just 0 and
         * 1.
         */
        private int is_head;

        public int getIs_head() {
            return is_head;
        }

        public void setIs_head(int is_head) {
            this.is_head = is_head;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * Detail record for info; each field is read and written one to one, and nothing is computed
     * from the other fields.
     */
    public static class InfoBean{
       private int cid;
       /**
        * end_time is a long, unlike most counters here, so values above 2147483647 fit.
        */
       private long end_time;
       /**
        * Both prices are kept as String, so this class does no arithmetic or rounding; a caller
        * would need to parse them before comparing.
        */
       private String collage_price;
       private int pay_status;
       private int is_join;
       /**
        * This is_head is separate from ListBean's is_head; the two are never synchronized.
        */
       private int is_head;
       private String kb_pic;
       private String sale_price;
       private int is_own;
       private String head_commission;
       /**
        * uid is a long while cid is an int, so the two identifiers have different ranges.
        */
       private long uid;
       private String collage_share_img;
       private String collage_number;
       private String title;
       private String collage_rule;
       private String share_content;
       /**
        * fj_list holds strings; like the outer list, it is stored and returned as the same
        * reference.
        */
       private List<String> fj_list;
       private int collage_num_people;
       private String name;
       private int sy_num;
       private int mx_status;
       private int collage_type;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getCollage_number() {
            return collage_number;
        }

        public void setCollage_number(String collage_number) {
            this.collage_number = collage_number;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getSy_num() {
            return sy_num;
        }

        public void setSy_num(int sy_num) {
            this.sy_num = sy_num;
        }

        public int getCollage_num_people() {
            return collage_num_people;
        }

        public void setCollage_num_people(int collage_num_people) {
            this.collage_num_people = collage_num_people;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getKb_pic() {
            return kb_pic;
        }

        public void setKb_pic(String kb_pic) {
            this.kb_pic = kb_pic;
        }

        public String getHead_commission() {
            return head_commission;
        }

        public void setHead_commission(String head_commission) {
            this.head_commission = head_commission;
        }

        public int getCollage_type() {
            return collage_type;
        }

        public void setCollage_type(int collage_type) {
            this.collage_type = collage_type;
        }

        public int getIs_head() {
            return is_head;
        }

        public void setIs_head(int is_head) {
            this.is_head = is_head;
        }

        public String getCollage_share_img() {
            return collage_share_img;
        }

        public void setCollage_share_img(String collage_share_img) {
            this.collage_share_img = collage_share_img;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCollage_price() {
            return collage_price;
        }

        public void setCollage_price(String collage_price) {
            this.collage_price = collage_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_own() {
            return is_own;
        }

        public void setIs_own(int is_own) {
            this.is_own = is_own;
        }

        public int getMx_status() {
            return mx_status;
        }

        public void setMx_status(int mx_status) {
            this.mx_status = mx_status;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public String getCollage_rule() {
            return collage_rule;
        }

        public void setCollage_rule(String collage_rule) {
            this.collage_rule = collage_rule;
        }

        public List<String> getFj_list() {
            return fj_list;
        }

        /**
         * Stores the given reference as is; passing null clears it, and later changes to the
         * caller's list show through getFj_list.
         */
        public void setFj_list(List<String> fj_list) {
            this.fj_list = fj_list;
        }
    }
}
