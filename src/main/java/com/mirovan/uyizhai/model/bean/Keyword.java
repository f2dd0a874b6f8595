/*
 * Holds one hot search keyword and its status string, both plain text with no conversion.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 搜索热词；status为"1"时高亮。
 */
public class Keyword {

    private String key_name;
    private String status;

    public String getKey_name() {
        return key_name;
    }

    public String getStatus() {
        return status;
    }
}
