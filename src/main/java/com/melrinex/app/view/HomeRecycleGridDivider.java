/*
 * Sets spacing for a RecyclerView grid: the first item gets none, and full-row items of a view
 * type other than 0 get space on every side, with a bottom gap only on the last item. Items
 * sharing a row get the full space on outer edges and half on inner edges.
 */
package com.melrinex.app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Des     : 首页列表宫格的间隔
 */
public class HomeRecycleGridDivider extends RecyclerView.ItemDecoration {

    private int space;

    public HomeRecycleGridDivider(int space) {

        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException unless the RecyclerView uses a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        int forward = space / 2;
        int position = parent.getChildAdapterPosition(view);

        //表示第一个item不需要设置padding
        if (position == 0) {
            // Position 0 gets no offsets.
            return;
        }
        //设置span占据数量为spanCount对应的值，即为占据一行的大小
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        int spanCount = layoutManager.getSpanCount();
        if (spanSize == spanCount) { //占据一行通用的item
            if (layoutManager.getItemViewType(view) != 0) {
                // The bottom gap is added only for the final adapter position.
                outRect.set(space, space, space, layoutManager.getItemCount() - 1 == position ? space : 0);
            }
        } else {
            int i = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount) % spanCount;
            // After the decrement, spanCount holds the last column index; e.g. with 3 columns and
            // space 20: left (20,20,10,0), middle (10,20,10,0), right (10,20,20,0).
            spanCount--;
            if (i == 0) { //左边
                outRect.set(space, space, forward, 0);
            } else if (i == spanCount) { //右边
                outRect.set(forward, space, space, 0);
            } else { //中间
                outRect.set(forward, space, forward, 0);
            }
        }
    }
}
