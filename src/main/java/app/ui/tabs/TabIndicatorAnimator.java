/*
 * Moves a tab indicator between two tabs so that its two edges travel at different rates, which
 * makes it stretch partway and then settle on the target tab's width. Each edge moves between the
 * start and end tab's indicator bounds along either a sine curve or a one-minus-cosine curve of
 * the offset.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF startTab = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        RectF endTab = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view2);
        float leftFraction;
        float rightFraction;
        // The edge on the side of the movement leads, the other edge follows
        if (startTab.left < endTab.left) {
            // At offset 0.5 moving right, the left edge has covered 1 - cos(π/4) ≈ 29% of its path
            // and the right edge sin(π/4) ≈ 71%. Both curves are 0 at offset 0 and 1 at offset 1,
            // so the indicator starts and ends exactly on a tab.
            leftFraction = (float) (1.0d - Math.cos((((double) f) * Math.PI) / 2.0d));
            rightFraction = (float) Math.sin((((double) f) * Math.PI) / 2.0d);
        } else {
            leftFraction = (float) Math.sin((((double) f) * Math.PI) / 2.0d);
            rightFraction = (float) (1.0d - Math.cos((((double) f) * Math.PI) / 2.0d));
        }
        // Edges are truncated to int before interpolating, and the drawable keeps its own top and
        // bottom.
        int left = Math.round(((float) (((int) endTab.left) - ((int) startTab.left))) * leftFraction) + ((int) startTab.left);
        int top = drawable.getBounds().top;
        drawable.setBounds(left, top, Math.round(rightFraction * ((float) (((int) endTab.right) - ((int) startTab.right)))) + ((int) startTab.right), drawable.getBounds().bottom);
    }
}
