package system;

/** Reads an Android system property (android.os.SystemProperties is hidden, so by reflection). */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /** The property's value, or "" if it is unset or cannot be read. */
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
