/*
 * Builds and checks ripple ColorStateLists. createRippleColor derives a two-entry list from an
 * input list, one entry for selected views and one fallback. Each entry's color is looked up for a
 * pressed state and given doubled alpha by getRippleColorForState. validateRippleColor turns null
 * into a transparent list and, on some API levels, logs a warning about a transparent default
 * color.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

/** Static helper methods for working with ripple color. */
public final class RippleColors {

    public static final String TAG = RippleColors.class.getSimpleName();

    /**
     * These state sets are lookup keys into the input list, and SELECTED_STATES is also the first
     * entry of the list createRippleColor builds.
     */
    public static final int[] PRESSED_STATES = { android.R.attr.state_pressed };

    public static final int[] ENABLED_PRESSED_STATES =
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static final int[] SELECTED_PRESSED_STATES =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

    public static final int[] SELECTED_STATES = new int[] {android.R.attr.state_selected};

    /**
     * Upper bound for the doubled alpha in getRippleColorForState.
     */
    private static final int DEFAULT_PRESSED_COLOR_ALPHA = 255;

    /** Returns true if the StateSet contains 'enabled' and at least one interactive states. */
    public static boolean isEnabledAndActive(int[] states) {

        boolean isEnabled = false;

        boolean hasInteractionState = false;

        // Order in the array does not matter. {pressed, enabled} gives true, {enabled} or
        // {pressed} alone gives false, and an empty array gives false.
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (state == android.R.attr.state_pressed
                    || state == android.R.attr.state_focused
                    || state == android.R.attr.state_hovered) {
                hasInteractionState = true;
            }
        }

        return isEnabled && hasInteractionState;
    }

    /**
     * Looks up the color for stateSet, falling back to the list's default, and a null list gives
     * 0, which is transparent black. The alpha is then doubled and capped at 255 while RGB stays
     * the same, so alpha 61 becomes 122 and alpha 200 becomes 255.
     */
    public static int getRippleColorForState(
            @Nullable ColorStateList rippleColor, @NonNull int[] stateSet) {

        int color = 0;

        if (rippleColor != null) {
            int defaultColor = rippleColor.getDefaultColor();
            color = rippleColor.getColorForState(stateSet, defaultColor);
        }
        int alpha = Math.min(2 * Color.alpha(color), DEFAULT_PRESSED_COLOR_ALPHA);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    @NonNull
    public static ColorStateList validateRippleColor(@Nullable ColorStateList rippleColor) {

        if (rippleColor != null) {

            // Warns only on API 22 through 27, and only when the default color is fully
            // transparent but the enabled-and-pressed color is not. The list is returned unchanged
            // either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && (Color.alpha(rippleColor.getDefaultColor()) == 0)
                    && (Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATES, 0)) != 0)) {
                Log.w(
                        TAG,
                        "Use a non-transparent color for the default color as it will be used to finish"
                                + " ripple animations.");
            }
            return rippleColor;
        }

        // A null input becomes a single-color list holding 0, which is fully transparent.
        return ColorStateList.valueOf(0);
    }

    @NonNull
    public static ColorStateList createRippleColor(@Nullable ColorStateList rippleColor) {

        // ColorStateList uses the first entry that matches. The selected entry must come before
        // StateSet.NOTHING, which matches any state and so serves as the fallback.
        int[][] stateSets = new int[2][];
        int[] colors = new int[2];

        stateSets[0] = SELECTED_STATES;
        colors[0] = getRippleColorForState(rippleColor, SELECTED_PRESSED_STATES);

        stateSets[1] = StateSet.NOTHING;
        colors[1] = getRippleColorForState(rippleColor, PRESSED_STATES);
        return new ColorStateList(stateSets, colors);
    }
}
