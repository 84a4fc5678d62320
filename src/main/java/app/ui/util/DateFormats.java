package app.ui.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {
    /**
     * One cached formatter backs all callers of getDateFormat; each call returns its own copy.
     */
    public static SimpleDateFormat formatter = null;

    /**
     * A call with another pattern or zone choice replaces the cached formatter for every caller.
     */
    public static SimpleDateFormat getDateFormat(String pattern, boolean local) {
        synchronized (DateFormats.class) {
            // Rebuilt when the pattern or the GMT/local time zone choice differs from the cached one
            if (formatter == null
                    || !formatter.toPattern().equals(pattern)
                    || formatter.getTimeZone().equals(TimeZone.getTimeZone("Etc/GMT-0")) ^ !local) {
                formatter = new SimpleDateFormat(pattern, Locale.CHINA);
                if (!local) {
                    // Non-local formats use the zero-offset GMT zone; local ones keep the device
                    // default zone.
                    formatter.setTimeZone(TimeZone.getTimeZone("Etc/GMT-0"));
                }
            }
            return (SimpleDateFormat) formatter.clone();
        }
    }

    /**
     * A duration in ms as "mm:ss", led by the hours when there are any, e.g. "1:05:03".
     */
    public static String formatDuration(long duration) {
        String minutesSeconds = getDateFormat("mm:ss", false).format(Long.valueOf(duration));
        long hours = duration / 3600000L;
        return hours > 0 ? hours + ":" + minutesSeconds : minutesSeconds;
    }
}
