/*
 * Lays out RecyclerView items left to right and starts a new row when an item would pass the right
 * padding edge, like line breaks in text. Each layout pass places every item, not only the visible
 * ones. Because the scroll methods are not overridden, this layout manager does not scroll.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AutoBrLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView measure itself from the children laid out here, so a wrap_content size
        // fits the rows.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All current views go to the scrap first, so the loop below can take them back by
        // position instead of inflating new ones.
        detachAndScrapAttachedViews(recycler);

        int right = getWidth() - getPaddingEnd(); // 右边界
        int offsetX = getPaddingStart(); // 当前行的横向偏移
        int offsetY = getPaddingTop();
        int maxHeight = 0; // 存放每一行中最高的item的高度

        // Any exception thrown in the loop ends the pass silently and leaves the items placed so
        // far.
        try {
            // Example with width 300, no padding and widths 120, 120 and 100: the first two items
            // land at x 0–120 and 120–240. The third pushes offsetX to 340, which is over 300, so
            // it starts a new row at x 0–100, lowered by the tallest height in row one.
            for (int i = 0; i < getItemCount(); i++) {
                View itemView = recycler.getViewForPosition(i);
                addView(itemView); // 将View重新加入RecyclerView
                measureChildWithMargins(itemView, 0, 0); // 测量每一个item

                int childWidth = getDecoratedMeasuredWidth(itemView);
                int childHeight = getDecoratedMeasuredHeight(itemView);

                offsetX += childWidth;
                // 判断是否需要添加到下一行
                if (offsetX <= right) {
                    layoutDecorated(itemView, offsetX - childWidth, offsetY, offsetX, offsetY + childHeight);
                    maxHeight = Math.max(maxHeight, childHeight);
                } else {
                    offsetX = getPaddingStart() + childWidth;
                    // The new row starts below the tallest item of the previous row. If that is 0
                    // (the first item was already too wide), the item stays on the current row.
                    offsetY = offsetY + maxHeight;
                    layoutDecorated(itemView, offsetX - childWidth, offsetY, offsetX, offsetY + childHeight);
                    maxHeight = childHeight;
                }
            }
        } catch (Exception e) {
        }
    }
}
