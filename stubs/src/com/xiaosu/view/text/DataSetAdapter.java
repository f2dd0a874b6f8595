// Replacement written from its callers for VerticalRollingTextView's DataSetAdapter (not served).
package com.xiaosu.view.text;

import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    /** 第 t 条要显示的文字 */
    protected abstract CharSequence text(T t);

    public CharSequence getText(int index) {
        return text(mData.get(index));
    }

    public int getItemCount() {
        return mData.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }
}
