/*
 * Stand-in for the TV RecyclerView library's staggered grid, which no registry serves. It lays the
 * items in lines of spanCount cells across its orientation (rows when VERTICAL); each item takes
 * LayoutParams.span cells, the whole line at spanCount or more, and starts a new line when it does
 * not fit. Along the orientation an item keeps its layout size. All items are laid out at once and
 * scrolled together; none are recycled.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int spanCount;
    private final int orientation;
    private int scrollOffset;
    private int contentLength;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int span = 1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean vertical = orientation == VERTICAL;
        int across = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int cell = across / spanCount;
        int cellIndex = 0;
        int lineStart = 0;
        int lineLength = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int cells = Math.min(Math.max(lp.span, 1), spanCount);
            if (cellIndex + cells > spanCount) {
                lineStart += lineLength;
                cellIndex = 0;
                lineLength = 0;
            }
            int crossSize = cells == spanCount ? across : cells * cell;
            int crossSpec = View.MeasureSpec.makeMeasureSpec(crossSize, View.MeasureSpec.EXACTLY);
            int mainSpec = vertical
                    ? getChildMeasureSpec(getHeight(), getHeightMode(), 0, lp.height, true)
                    : getChildMeasureSpec(getWidth(), getWidthMode(), 0, lp.width, true);
            view.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);
            int crossStart = (vertical ? getPaddingLeft() : getPaddingTop()) + cellIndex * cell;
            int mainStart = (vertical ? getPaddingTop() : getPaddingLeft()) + lineStart - scrollOffset;
            if (vertical) {
                layoutDecorated(view, crossStart, mainStart, crossStart + crossSize, mainStart + view.getMeasuredHeight());
                lineLength = Math.max(lineLength, view.getMeasuredHeight());
            } else {
                layoutDecorated(view, mainStart, crossStart, mainStart + view.getMeasuredWidth(), crossStart + crossSize);
                lineLength = Math.max(lineLength, view.getMeasuredWidth());
            }
            cellIndex += cells;
        }
        contentLength = lineStart + lineLength;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int scrollBy(int delta, int visibleLength) {
        int maxOffset = Math.max(0, contentLength - visibleLength);
        int consumed = Math.max(-scrollOffset, Math.min(delta, maxOffset - scrollOffset));
        scrollOffset += consumed;
        if (orientation == VERTICAL) {
            offsetChildrenVertical(-consumed);
        } else {
            offsetChildrenHorizontal(-consumed);
        }
        return consumed;
    }
}
