/*
 * Spreads a fixed gap over grid cells so that neighbours split it evenly and the outer edges get
 * none, then paints those gaps in the builder's colour. getItemOffsets computes each child's left,
 * right and bottom insets from its column and row. onDraw reruns it for each visible child and
 * fills the same rectangles. All settings are fixed at build time.
 */
package com.melrinex.app.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (or the rows of a list), filled with a colour: a horizontal
 * gap between columns, a vertical gap between rows, and after the last row only when
 * showLastLine is set. Made with {@link Builder}.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager that is not a grid counts as one column, so a list gets only bottom
        // gaps.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean inLastRow(int position, int count, int spans) {
        // Compares row indexes by integer division and assumes each item takes one span. Example:
        // 7 items in 3 spans: the last row is 6/3 = 2, so position 6 is in it and position 5 (row
        // 1) is not.
        return position / spans == (count - 1) / spans;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no inset here.
        if (position == RecyclerView.NO_POSITION) return;
        int spans = spanCount(parent);
        int count = state.getItemCount();
        int column = position % spans;
        // Example with 3 spans and a 30 px gap: the columns get left/right insets of 0/20, 10/10
        // and 20/0. Each inner gap is 20 + 10 = 30, every cell loses 20, and the outer edges get
        // 0. With one span, both sides are 0.
        outRect.left = column * horizontalSpan / spans;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spans;
        outRect.bottom = !showLastLine && inLastRow(position, count, spans) ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With the default transparent colour, only the spacing is applied and nothing is drawn.
        if (paint.getColor() == Color.TRANSPARENT) return;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if (offsets.left > 0) c.drawRect(l - offsets.left, t, l, b, paint);
            if (offsets.right > 0) c.drawRect(r, t, r + offsets.right, b, paint);
            // The bottom strip is widened by the side insets so it also fills the corners where
            // gaps cross.
            if (offsets.bottom > 0) c.drawRect(l - offsets.left, b, r + offsets.right, b + offsets.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color = Color.TRANSPARENT;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** gap between columns, from a dimension resource */
        public Builder setHorizontalSpan(@DimenRes int resId) {
            horizontalSpan = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /** gap between columns, in px */
        public Builder setHorizontalSpan(float px) {
            // The cast truncates, so 2.7f becomes 2 px.
            horizontalSpan = (int) px;
            return this;
        }

        /** gap between rows, from a dimension resource */
        public Builder setVerticalSpan(@DimenRes int resId) {
            verticalSpan = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /** gap between rows, in px */
        public Builder setVerticalSpan(float px) {
            verticalSpan = (int) px;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setColorResource(@ColorRes int resId) {
            this.color = ContextCompat.getColor(context, resId);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            this.showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
