/*
 * Tag cloud built on FlowLayout: setAdapter discards all children and rebuilds them from the
 * adapter's current data, one view per item in list order. Later data changes show only after
 * setAdapter is called again.
 */
package com.ralvavik.trump.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：setAdapter 用适配器生成的 View 替换全部子 View，点击标签回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getTagDatas().size(); i++) {
            // The index is copied into a final local, so each click handler reports its own tag's
            // position.
            final int position = i;
            View view = adapter.getView(this, i, adapter.getTagDatas().get(i));
            view.setOnClickListener(v -> {
                // The listener may be set before or after the adapter, because it is read at click
                // time.
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, this);
            });
            addView(view);
        }
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }
}
