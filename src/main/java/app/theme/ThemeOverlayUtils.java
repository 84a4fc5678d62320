/*
 * Wraps a Context in the theme overlay named by the materialThemeOverlay attribute, then reapplies
 * any android:theme or Material theme set in the same attributes on top of that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {
    /**
     * Index 0 is android:theme and index 1 is the Material library's theme attribute; this order
     * decides which one wins.
     */
    public static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme, R.attr.theme
    };
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    /**
     * Returns context unchanged when the overlay id is 0 or context is already a ContextThemeWrapper whose theme
     * equals that id. Otherwise returns a new ContextThemeWrapper.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // 0 means the attribute is unset.
        int themeOverlayResourceId = a.getResourceId(0, 0);
        a.recycle();

        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
        if (themeOverlayResourceId != 0 && !alreadyWrapped) {
            Context wrappedContext = new ContextThemeWrapper(context, themeOverlayResourceId);
            // Read from the original context, with no default style attribute or resource.
            a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeResourceId = a.getResourceId(0, 0);
            int fallbackThemeResourceId = a.getResourceId(1, 0);
            a.recycle();
            // For example, android:theme unset (0) and the Material theme set to X gives X; when
            // both are 0, the overlay is left as is.
            int theme = themeResourceId != 0 ? themeResourceId : fallbackThemeResourceId;
            if (theme != 0) {
                // force true lets this style override values the overlay already set.
                wrappedContext.getTheme().applyStyle(theme, true);
            }

            return wrappedContext;
        } else {
            return context;
        }
    }
}
