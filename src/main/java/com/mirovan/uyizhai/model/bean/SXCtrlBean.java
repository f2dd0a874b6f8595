/*
 * Keeps shared filter state in one lazily created instance: the attribute groups to display, the
 * selected ids, and a minimum and maximum price. setDataList swaps in a new set of groups and
 * resets the selections. Callers then add selected ids through the list from getIds, and
 * getIdsParms joins them into one comma-separated string.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 筛选的控制类
 */
public class SXCtrlBean {
    private static SXCtrlBean instance;
    List<SXBean> list;
    List<String> ids_list;
    private String min_price;
    private String max_price;

    /**
     * Creates the single instance on first call and returns the same object afterwards, so all
     * callers share the lists and prices below.
     */
    public static SXCtrlBean getInstance() {
        if (instance == null) {
            instance = new SXCtrlBean();
        }
        return instance;
    }

    // 最小价格
    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    // 最大价格
    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    // 分组筛选属性的展示的数据源
    public void setDataList(Map<String, SXBean> map) {
        // Reuses one list object, so a reference obtained earlier from getDataList sees the new
        // contents.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // A new data set also clears the selected ids and both prices, so selections never carry
        // over between data sets.
        resetScreenParmes();
        // Values are appended in the map's own iteration order; the keys are dropped.
        Iterator<Map.Entry<String, SXBean>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, SXBean> entry = entries.next();
            SXBean value = entry.getValue();
            list.add(value);
        }

    }

    // 返回分组筛选属性的展示的数据源
    public List<SXBean> getDataList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // 选中的id集合
    public List<String> getIds() {
        if (ids_list == null) {
            ids_list = new ArrayList<>();
        }
        return ids_list;
    }

    public void resetScreenParmes() {
        if (ids_list != null) {
            ids_list.clear();
        }
        min_price = "";
        max_price = "";
    }

    // 获取ids的参数，以逗号分隔
    public String getIdsParms() {
        // Reads ids_list directly, so getIds or setDataList must run first. Then ["3","7"] gives
        // "3,7", and an empty list gives "".
        String str = "";
        for (int i = 0; i < ids_list.size(); i++) {
            if (i == (ids_list.size() - 1)) {
                str += ids_list.get(i);
            } else {
                str += ids_list.get(i) + ",";
            }

        }
        return str;
    }
}
