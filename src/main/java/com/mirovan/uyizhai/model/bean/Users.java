/*
 * Holds the current user's profile in one public static instance that any code can replace or set
 * to null.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 当前用户信息（userInfo）。instance由加载用户信息的页面直接替换；未加载时getInstance返回一个空对象。
 */
public class Users {

    public static Users instance;

    private String nickName;
    private String avatarUrl;
    private String cellphone;
    // 第三方绑定状态
    private BindBean bind;

    /**
     * Creates an empty Users when instance is null, so this never returns null. On that fresh
     * object nickName, avatarUrl, cellphone and bind are all null, so getBind().getQq() throws
     * NullPointerException.
     */
    public static Users getInstance() {
        if (instance == null) {
            instance = new Users();
        }
        return instance;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public BindBean getBind() {
        return bind;
    }

    public static class BindBean {
        // 1为已绑定
        private int qq;
        private int wx;

        public int getQq() {
            return qq;
        }

        public int getWx() {
            return wx;
        }
    }
}
