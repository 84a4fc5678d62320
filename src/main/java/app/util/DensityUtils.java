/*
 * Converts dp to pixels using the display density, and reads the screen width in pixels.
 */
package app.util;

import android.content.Context;

/** dp to pixels and the screen width. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the cast rounds to nearest for non-negative input: 3 dp at density 1.5
        // is 4.5, which gives 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
