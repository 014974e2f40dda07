/*
 * Item decoration that pads each RecyclerView row by a fixed pixel amount on the left, right and
 * bottom, and on top only for the first row.
 */
package com.fenmerio.com.pttips;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpace extends RecyclerView.ItemDecoration {
    int Space;

    public VerticalSpace(int space) {
        Space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = Space;
        outRect.bottom = Space;
        outRect.right = Space;

        // Keeps the gap between rows at one Space rather than two. With 50, row 0 gets 50 above
        // and 50 below, and later rows get only 50 below.
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.top = Space;
        }
    }
}
