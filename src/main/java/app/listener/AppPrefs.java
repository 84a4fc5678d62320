package app.listener;

import android.content.SharedPreferences;

/**
 * The app's settings in the "xlive-sp" preferences, which DirectorApp opens into prefs before
 * anything reads them. Each getter reads the key its setter (or the code writing prefs) writes.
 */
public final class AppPrefs {
    public static SharedPreferences prefs;

    private AppPrefs() {
    }

    /** The login token; "" when logged out. */
    public static String getAccessToken() {
        return prefs.getString("sxs_access_token", "");
    }

    /** The logged-in user's id; -1 when logged out. */
    public static long getUserId() {
        return prefs.getLong("user_login_status", -1L);
    }

    /** When the token was stored (a login older than 23 hours refreshes it). */
    public static void setLoginTime(long time) {
        prefs.edit().putLong("sxs_access_token_time", time).apply();
    }

    /** The global config that GlobalConfigManager.saveConfig cached for this channel. */
    public static String getConfigJson(String channel) {
        return prefs.getString("global_update_config_json_" + channel, "");
    }

    public static int getToneSpeed(int toneId, int defaultSpeed) {
        return prefs.getInt("tts_tone_speed_" + toneId, defaultSpeed);
    }

    public static void saveToneSpeed(int toneId, int speed) {
        prefs.edit().putInt("tts_tone_speed_" + toneId, speed).apply();
    }

    /** TTS tries left today for the user, as the server last reported. */
    public static int getTryCount(long userId) {
        return prefs.getInt("tts_try_count_" + userId, 0);
    }

    public static void setTryCount(int count, long userId) {
        prefs.edit().putInt("tts_try_count_" + userId, count).apply();
    }

    /** TTS uses the server counted for the user. */
    public static long getUsedCount(long userId) {
        return prefs.getLong("tts_use_times_" + userId, 0L);
    }

    public static void setTtsUseTimes(int times, long userId) {
        prefs.edit().putLong("tts_use_times_" + userId, times).apply();
    }

    /** The user's daily TTS limit; the default the caller gives unless one is stored. */
    public static int getDailyLimit(int defaultLimit, long userId) {
        return prefs.getInt("tts_limit_" + userId, defaultLimit);
    }

    /** Whether this permission was asked before (BaseActivity.onRequestPermissionsResult sets it). */
    public static boolean isPermissionRequested(String permission) {
        return prefs.getBoolean("permission_request_v2_" + permission, false);
    }

    public static boolean isPrivacyAccepted(boolean defaultValue) {
        return prefs.getBoolean("privacy_policy_accepted", defaultValue);
    }

    public static void setPrivacyAccepted(boolean accepted) {
        prefs.edit().putBoolean("privacy_policy_accepted", accepted).apply();
    }

    /** True until the platform's live room has been opened once (WebLiveActivity clears it). */
    public static boolean needsLogin(int platformId) {
        return prefs.getBoolean("first_live_room_url_" + platformId, true);
    }

    /** The live account (room URL) saved for the platform; "" if none. */
    public static String getLiveAccount(int platformId) {
        return prefs.getString("live_account_" + platformId, "");
    }

    public static void saveLiveAccount(int platformId, String account) {
        prefs.edit().putString("live_account_" + platformId, account).apply();
    }

    /** The platform's product list as JSON; "" if none. */
    public static String getProductList(int platformId) {
        return prefs.getString("live_product_list_" + platformId, "");
    }

    public static void saveProductList(int platformId, String json) {
        prefs.edit().putString("live_product_list_" + platformId, json).apply();
    }
}
