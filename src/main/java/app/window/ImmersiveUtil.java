package app.window;

import android.view.Window;

/** The API 29 part of the edge-to-edge window setup (callers check the version). */
public final class ImmersiveUtil {
    private ImmersiveUtil() {
    }

    /** No translucent scrim behind the navigation bar: its colour stays as the screen sets it. */
    public static void apply(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
