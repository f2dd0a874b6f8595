/*
 * Read-only record of one saved delivery address, split into province, city, district and street
 * line.
 */
package com.mirovan.uyizhai.model.bean;

import java.io.Serializable;

/**
 * 收货地址，选择地址后放进Intent返回给确认订单页。
 */
public class AddressListBean implements Serializable {

    /**
     * Serializable lets the whole object travel in an Intent extra; every field is a primitive or
     * a String, so nothing else needs serializing.
     */
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    // 1为默认地址
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }
}
