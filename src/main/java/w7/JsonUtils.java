package w7;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the "secret" request field and of encoded response data shared with the backend:
 * Base64 of the UTF-8 JSON text.
 */
public final class JsonUtils {
    public static String encrypt(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
