/*
 * Gives every RecyclerView item a fixed left and bottom gap, and in grid mode removes the left gap
 * from the first item of each row.
 */
package com.elvino.jiumao.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;
    private int spaceBottom;
    //为-1时不判断，所有条目都留左间距
    private int spanCount;

    public SpaceItemDecoration(int spaceLeft, int spaceBottom, int spanCount) {
        this.spaceLeft = spaceLeft;
        this.spaceBottom = spaceBottom;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceLeft;
        outRect.bottom = spaceBottom;
        if (spanCount == -1) return;
        //每行首个条目不留左间距
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            // With spanCount 3, positions 0, 3 and 6 start rows and get left 0; position 4 keeps
            // spaceLeft.
            outRect.left = 0;
        }
    }
}
