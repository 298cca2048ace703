/*
 * Spaces the items of a grid of spanCount columns. An item's column index decides its side gaps,
 * and its adapter position decides whether it is in the first row, which gets no top gap.
 */
package com.teldevia.serve.view.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewImageDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int left;
    private int spanCount;

    public RecyclerViewImageDecoration(int left,int top,int spanCount) {
        this.left=left;
        this.top = top;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Column index, e.g. spanCount 3 and position 4 give c = 1, a middle column, which keeps
        // left/2 on both sides.
        int c = childAdapterPosition % spanCount;
        //设置item间距
        outRect.left = left/2;
        outRect.right = left/2;
        outRect.top = top;
        if (c == 0) {
            //如果在第一个position，设置left为0
            outRect.left = 0;
        }
        if (c == spanCount - 1) {
            //如果在最后位置，设置右边距为0
            outRect.right = 0;
        }
        // Positions below spanCount make up the first row.
        if(childAdapterPosition<spanCount){
            //如果在第一行，设置top为0
            outRect.top = 0;
        }else {
            outRect.top = top;
        }
    }
}
