/*
 * Draws the standard vertical dividers of a menu list, then clips the RecyclerView canvas to a
 * rounded rectangle with 18 dp corners that covers the whole view.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.util.DensityUtils;

public final class RoundClipDecoration extends DividerItemDecoration {

    public final MenuPopup menuPopup;

    public RoundClipDecoration(MenuPopup popup, FragmentActivity context) {
        super(context, VERTICAL);
        this.menuPopup = popup;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        Path path = new Path();
        path.reset();
        // The rectangle spans the parent's full width and height, and both corner radii are 18 dp
        // in pixels for the popup's context.
        path.addRoundRect(0, 0, parent.getWidth(), parent.getHeight(), DensityUtils.dpToPx(menuPopup.getContext(), 18.0), DensityUtils.dpToPx(menuPopup.getContext(), 18.0), Path.Direction.CCW);
        // The clip comes after super.onDraw, so the dividers just drawn are not clipped, but later
        // drawing on this canvas is.
        c.clipPath(path);
    }
}
