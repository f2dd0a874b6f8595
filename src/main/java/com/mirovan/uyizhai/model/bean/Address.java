/*
 * Three-level read-only tree: a province holds its cities, and each city holds its district names
 * as plain strings.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 省市区数据（assets/city.txt）：省名和它的城市，每个城市带区县名。
 */
public class Address {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;
        /**
         * Districts are bare names with no ids or further nesting.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
