/*
 * Supplies tag data and builds one view per item; the list is held by reference, not copied.
 */
package com.ralvavik.trump.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器。
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public List<T> getTagDatas() {
        return mTagDatas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
