/*
 * Client-assembled pair of a spec name and its options. Only the option objects come from parsed
 * data; the name is set by hand through setName.
 */
package com.mirovan.uyizhai.model.bean;

import java.util.List;

/**
 * 一个规格（如颜色）及其可选项；由详情页根据goods_spec接口的spec对象手动组装。
 */
public class GoodSpec {

    // 规格名
    private String name;
    /**
     * Options in the order they were added. Selection state lives in each option's checked field,
     * not here.
     */
    private List<SaleAttrListBean> attrBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SaleAttrListBean> getAttrBeans() {
        return attrBeans;
    }

    public void setAttrBeans(List<SaleAttrListBean> attrBeans) {
        this.attrBeans = attrBeans;
    }

    /**
     * 规格项，由Gson从spec.<规格名>数组的元素解析；isDefault只在客户端用于无规格商品的"默认"项。
     */
    public static class SaleAttrListBean {
        // 规格项id，选中项按升序用"_"拼接成价格表的键
        private int item_id;
        // 规格项名称
        private String item;
        // 1为选中
        private int checked;
        /**
         * Absent from the server data, so parsed options keep false; only options created in the
         * client set it.
         */
        private boolean isDefault;

        public int getItem_id() {
            return item_id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getChecked() {
            return checked;
        }

        /**
         * Selection is stored as 1 here, matching the server's own value for a checked option.
         */
        public void setChecked(int checked) {
            this.checked = checked;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
