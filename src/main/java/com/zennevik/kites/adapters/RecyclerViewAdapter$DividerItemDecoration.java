/*
 * Reads the theme's list divider once and, on each draw, paints it directly below the bottom
 * margin of every laid-out child except the last.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below every row of a vertical list but the last.
 */
public class RecyclerViewAdapter$DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public RecyclerViewAdapter$DividerItemDecoration(Context context) {
        // The TypedArray is recycled as soon as the drawable has been read from it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the list's inner width, between its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childCount - 1 skips the last visible child, so no line appears under the
        // bottom row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
