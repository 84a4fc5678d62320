package ad;

import android.content.Context;

/**
 * Holds the application context (DirectorApp sets it at start).
 */
public final class AppContextHolder {
    public Context context;

    public static final class Holder {
        public static final AppContextHolder instance = new AppContextHolder();
    }
}
