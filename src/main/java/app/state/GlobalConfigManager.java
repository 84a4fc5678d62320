/*
 * Holds the app's ConfigBean, built once through getInstance. The constructor reads the bundled
 * asset JSON (the English variant when the locale language is "en") and the cached JSON for the
 * app's channel. It keeps whichever has the higher versionCode, with ties going to the asset. The
 * chosen config is rewritten by processConfig and saved by saveConfig. checkForUpdate throttles
 * remote checks by a time stored in preferences and hands the work to ActionConsumer on an io
 * thread.
 */
package app.state;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import app.event.ConfigUpdateEvent;
import app.listener.AppPrefs;
import app.tts.ui.ActionConsumer;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.BannerBean;
import com.dramevan.voicedirector.update.bean.ConfigBean;
import com.dramevan.voicedirector.update.bean.PlatformLiveBean;

import io.reactivex.rxjava3.core.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class GlobalConfigManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static GlobalConfigManager instance;
    /**
     * Set when checkForUpdate starts a check.
     */
    public boolean checking;
    /**
     * Millisecond timestamp of the last started check, read from preferences at construction and
     * compared in checkForUpdate.
     */
    public long lastCheckTime = 0L;
    public ConfigBean config;

    public static GlobalConfigManager getInstance() {
        // Locking on the class means concurrent first callers still share one instance.
        synchronized (GlobalConfigManager.class) {
            if (instance == null) {
                instance = new GlobalConfigManager();
            }
            return instance;
        }
    }

    public GlobalConfigManager() {
        // Restores the throttle time across app restarts.
        lastCheckTime = AppPrefs.prefs.getLong("global_update_config_time", 0L);
        String cacheJson = AppPrefs.getConfigJson(AppUtils.getChannel(DirectorApp.instance));
        String configFile = "update_config.json";
        String currentLanguage = Locale.getDefault().getLanguage();
        // Only an "en" language gets the English asset; every other language uses the default
        // file.
        if (currentLanguage.equalsIgnoreCase("en")) {
            configFile = "update_config_en.json";
        }
        AssetManager assetManager = DirectorApp.instance.getAssets();
        StringBuilder sb = new StringBuilder();
        {
            BufferedReader br = null;
            try {
                InputStream is = assetManager.open(configFile);
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // Line breaks are dropped, which JSON does not need between tokens.
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }
        String assetJson = sb.toString();
        // With no cache, the asset config is used and saved so the next start has a cache to
        // compare against.
        if (TextUtils.isEmpty(cacheJson)) {
            try {
                // A parse or processing failure is only logged, leaving config as it was, which is
                // null on construction.
                config = (ConfigBean) (new com.google.gson.Gson()).fromJson(assetJson, ConfigBean.class);
                processConfig(config);
                saveConfig(config, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ConfigBean assetConfigBean = (ConfigBean) (new com.google.gson.Gson()).fromJson(assetJson, ConfigBean.class);
                ConfigBean cacheConfigBean = (ConfigBean) (new com.google.gson.Gson()).fromJson(cacheJson, ConfigBean.class);
                // A tie keeps the asset. For example, asset 5 and cache 5 gives the asset, which
                // is saved again; asset 5 and cache 6 keeps the cache, which is already stored and
                // is not saved again.
                if (assetConfigBean.versionCode >= cacheConfigBean.versionCode) {
                    config = assetConfigBean;
                    processConfig(config);
                    saveConfig(config, false);
                } else {
                    config = cacheConfigBean;
                    processConfig(config);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the config's URLs in place. Because saved configs already hold processed URLs, each
     * banner URL is first stripped of its old suffix. This makes running it again harmless, for
     * example "a/b_en.png" becomes "a/b" and then "a/b.jpg" for a non-English locale.
     */
    public static void processConfig(ConfigBean config) {
        String currentLanguage = java.util.Locale.getDefault().getLanguage();
        boolean isEN = currentLanguage.equalsIgnoreCase("en");
        List<BannerBean.BannerItem> banners = config.banner.urls;
        for (BannerBean.BannerItem item : banners) {
            item.url = stripImageSuffix(item.url);
            item.url2 = stripImageSuffix(item.url2);
            if (isEN) {
                item.url = item.url + "_en.png";
                item.url2 = item.url2 + "_en.png";
            } else {
                item.url = item.url + ".jpg";
                item.url2 = item.url2 + ".jpg";
            }
        }
        try {
            // The m3u8 and _shixi rewriting below applies only to that channel.
            if (!AppUtils.isShixiChannel()) {
                return;
            }
            String guigetm3u8Url = config.guide.url;
            if (!TextUtils.isEmpty(guigetm3u8Url) &&
                    guigetm3u8Url.endsWith(".m3u8") && !guigetm3u8Url.endsWith("_shixi.m3u8")) {
                // ".m3u8" is 5 characters, so "x/guide.m3u8" becomes "x/guide_shixi.m3u8"; the
                // endsWith check keeps a second pass from adding it twice.
                guigetm3u8Url = guigetm3u8Url.substring(0, guigetm3u8Url.length() - 5) + "_shixi.m3u8";
                config.guide.url = guigetm3u8Url;
            }
            for (BannerBean.BannerItem item : banners) {
                String action = item.action;
                if (!TextUtils.isEmpty(action) && action.endsWith(".m3u8") && !action.endsWith("_shixi.m3u8")) {
                    action = action.substring(0, action.length() - 5) + "_shixi.m3u8";
                    item.action = action;
                }
                final String url = item.url;
                // Only ".jpg" images (the non-English case) get "_shixi", for example "a/b.jpg"
                // becomes "a/b_shixi.jpg". On the next pass, stripping and adding ".jpg" gives the
                // same value again; url2 is left unchanged.
                if (!TextUtils.isEmpty(url) && url.endsWith(".jpg") && !url.endsWith("_shixi.jpg")) {
                    String newUrl = url.substring(0, url.length() - 4) + "_shixi.jpg";
                    item.url = newUrl;
                }
            }
            Log.d("GlobalConfig", "processChannelUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the config with Gson and stores it under "global_update_config_json_" plus the
     * channel. When event is true it also posts a ConfigUpdateEvent; the constructor passes false.
     */
    public static void saveConfig(ConfigBean config, boolean event) {
        try {
            String configJson = (new com.google.gson.Gson()).toJson(config);
            final String channel = AppUtils.getChannel(DirectorApp.instance);
            final String name = "global_update_config_json_" + channel;
            // apply writes the preferences asynchronously.
            AppPrefs.prefs.edit().putString(name, configJson).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is posted even if saving threw.
        if (event) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigUpdateEvent());
        }
    }

    public final void checkForUpdate() {
        long now = System.currentTimeMillis();
        DirectorApp app = DirectorApp.instance;
        File testEnvDir = new File(app.getExternalFilesDir("sxs_network"), "test");
        boolean isTestEnv = testEnvDir.exists();
        // The marker directory "sxs_network/test" selects a 1 minute interval instead of 12 hours.
        long checkTime = isTestEnv ? 60 * 1000L : 12 * 60 * 60 * 1000L;
        // The skip window is twice the interval, so 24 hours normally. For example, a check
        // started 10 hours ago makes this call return, and one 25 hours ago lets it proceed.
        boolean isChecking = now - lastCheckTime < checkTime * 2;
        if (isChecking) {
            Log.d("GlobalConfig", "check out time");
            return;
        }
        checking = true;
        // The time is updated in memory only here, before the background work starts.
        lastCheckTime = now;
        // Moves the work onto an io thread by handing ActionConsumer the code 1 and this manager.
        Observable.just(Integer.valueOf(1))
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ActionConsumer(1, this));
    }

    /**
     * Removes every ".jpg" and ".png" anywhere in the string, then one trailing "_en", for example
     * "img/x_en.png" becomes "img/x". Null or empty input is returned unchanged.
     */
    public static String stripImageSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url.replace(".jpg", "")
                .replace(".png", "");
        if (result.endsWith("_en")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    public final PlatformLiveBean getPlatformLive() {
        return config.pLive;
    }
}
