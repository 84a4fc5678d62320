package network;

import app.listener.AppPrefs;

public final class TokenProvider {
    /**
     * The stored access token (X-SW-Auth-Token).
     */
    public static String getToken() {
        return AppPrefs.getAccessToken();
    }
}
