package app.json;

/**
 * The parse step of the JSON text the callers read. Nothing is decoded here: parse returns its
 * argument (the backend's encode/decode belongs to the network part).
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String parse(String text) {
        return text;
    }
}
