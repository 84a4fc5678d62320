/*
 * Lets a GridLayoutManager layout pass fail without crashing: any exception from laying out
 * children is printed and swallowed instead of propagating to the RecyclerView.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideGridLayoutManager extends GridLayoutManager {
    public SlideGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Exceptions are caught here only; errors other than Exception still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
