package text;

/** String joins as the callers build them. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder holding a then b; the caller appends more. */
    public static StringBuilder join(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** a, sep and b in one string, e.g. ("abc", "-", "x") gives "abc-x". */
    public static String join(String a, String sep, String b) {
        return a + sep + b;
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static String appendToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
