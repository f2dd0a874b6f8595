/*
 * Adds a fixed gap to the right of every RecyclerView item. Only outRect.right is set, so the
 * left, top and bottom offsets stay zero.
 */
package com.mirovan.uyizhai.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    private int pos;

    public MyDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }

}
