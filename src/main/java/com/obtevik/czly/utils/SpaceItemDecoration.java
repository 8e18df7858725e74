/*
 * Gives RecyclerView items fixed gaps: in a grid, hSpace between columns and vSpace between span
 * rows; in any other layout, vSpace above every item but the first. Outer edges get no space.
 */
package com.obtevik.czly.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between RecyclerView items: vSpace between rows, hSpace between columns, none on
 * the outer edges. Built with SpaceItemDecoration.Builder.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int vSpace;
    private final int hSpace;

    private SpaceItemDecoration(Builder builder) {
        this.vSpace = builder.vSpace;
        this.hSpace = builder.hSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as ones being removed, keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            // Rows come from span groups, so wide items that fill a row still count as one row.
            int row = lookup.getSpanGroupIndex(position, spanCount);
            // Each item gives up the same share of the gaps, so all columns stay equally wide.
            outRect.left = hSpace * column / spanCount;
            // With hSpace 30 and 3 spans: column 0 gets 0 and 20, column 1 gets 10 and 10, column
            // 2 gets 20 and 0; each item loses 20 and every gap totals 30.
            outRect.right = hSpace - hSpace * (column + 1) / spanCount;
            outRect.top = row > 0 ? vSpace : 0;
        } else {
            // Any other layout manager is taken as one vertical list.
            outRect.top = position > 0 ? vSpace : 0;
        }
    }

    /**
     * Spaces not set stay 0; values are used as pixels.
     */
    public static class Builder {
        private int vSpace;
        private int hSpace;

        public Builder() {
        }

        public Builder setVSpace(int vSpace) {
            this.vSpace = vSpace;
            return this;
        }

        public Builder setHSpace(int hSpace) {
            this.hSpace = hSpace;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
