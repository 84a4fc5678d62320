/*
 * Holds one constant key string, produced by JsonUtils.parse when the interface is loaded.
 */
package app.ui.util;

import app.json.JsonUtils;

public interface EncodedKeys {
    String key = JsonUtils.parse("sxsencode_546D6B616741637176");
}
