/*
 * Header sections carry only the spec name; content sections carry the full option list of one
 * spec.
 */
package com.mirovan.uyizhai.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * 规格弹窗的分组：头部为规格名，内容为该规格的全部可选项。
 */
public class GoodSpecSection extends SectionEntity<List<GoodSpec.SaleAttrListBean>> {

    public GoodSpecSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The second argument is ignored; only attrs reaches the section.
     */
    public GoodSpecSection(List<GoodSpec.SaleAttrListBean> attrs, String unused) {
        super(attrs);
    }
}
