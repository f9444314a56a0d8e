/*
 * Spaces RecyclerView items by filling each child's offsets in getItemOffsets: leftRight for
 * horizontal gaps, topBottom for vertical ones. In a vertical list every item gets top, left and
 * right space and only the last one also gets bottom space, so the list ends with a gap. A
 * horizontal list does the same with left space on each item and right space on the last.
 */
package com.taltarex.studentmanager.Extend;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight, topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager makes
        // it throw ClassCastException.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Example: with 5 items, the item at adapter position 4 also gets the bottom space.
            if (parent.getChildAdapterPosition(view) == mLayoutManager.getItemCount()-1) {
                outRect.bottom = this.topBottom;
            }
            outRect.top = this.topBottom;
            outRect.left = this.leftRight;
            outRect.right = this.leftRight;
        }else{
            if (parent.getChildAdapterPosition(view) == mLayoutManager.getItemCount()-1) {
                outRect.right = this.leftRight;
            }
            outRect.top = this.topBottom;
            outRect.bottom = this.topBottom;
            outRect.left = this.leftRight;
        }
    }
}
