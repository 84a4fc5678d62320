/*
 * Process-wide update checker. refresh moves to the IO scheduler and calls check. check downloads
 * and parses the config, unless a bean is already held and force is false. It then stores the
 * bean, derives hasUpdate, and sets whether this build channel's APK already sits in ApkCache.
 * Finally it reports to listener, which is therefore called on an IO thread, not the main thread.
 */
package app.state;

import android.util.Log;

import app.login.LoginImpl;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.dramevan.voicedirector.update.bean.UpdateApkInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

/**
 * App-update state: refresh fetches the DownloadBean from update_config.json (test host when the
 * sxs_network/test file exists), keeps it, and tells the listener.
 */
public final class AppState {

    /** UpdateCheckCallback overrides onUpdateCheck/onCheckError, SettingsUpdateCallback onUpdateChecked/onNoUpdate. */
    public interface UpdateCallback {
        default void onUpdateCheck(boolean hasUpdate, DownloadBean bean) { onUpdateChecked(hasUpdate, bean); }
        default void onUpdateChecked(boolean hasUpdate, DownloadBean bean) {}
        default void onCheckError() { onNoUpdate(); }
        default void onNoUpdate() {}
    }

    public static AppState instance;
    public UpdateCallback listener;
    public DownloadBean state;
    public boolean hasUpdate;
    public boolean isDownloaded;

    /**
     * Created on the first call; synchronized so two threads cannot each create their own.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public final DownloadBean getState() {
        return state;
    }

    /** force false reuses a bean already fetched; true (or none yet) fetches again. */
    public final void refresh(boolean force) {
        // The single item only serves to move check off the calling thread; force is captured from
        // this call.
        Observable.just(1).observeOn(Schedulers.io()).subscribe(o -> check(force));
    }

    private void check(boolean force) {
        DownloadBean bean = state;
        if (force || bean == null) {
            try {
                // Test mode wins. Otherwise an English device locale picks the English config, and
                // any other language picks the default one.
                String url = LoginImpl.isTestMode() ? LoginImpl.testHost("https://203.0.113.10/app/director/update_config.json")
                        : Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? "https://updates.example/director/update_config_en.json"
                        : "https://updates.example/director/update_config.json";
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
                try (okhttp3.Response response = NetworkClientHolder.getInstance().client.newCall(request).execute()) {
                    // A non-2xx reply becomes an exception, so it takes the same error path as a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    bean = new com.google.gson.Gson().fromJson(response.body().string(), DownloadBean.class);
                }
            } catch (Exception e) {
                Log.e("AppState", "update check failed: " + e);
                if (listener != null) {
                    listener.onCheckError();
                }
                // On failure the previous state, hasUpdate and isDownloaded are left unchanged.
                return;
            }
        }
        state = bean;
        hasUpdate = StateHelper.isReady(bean);
        // Reset before the loop, so it stays false when no APK entry matches this channel with an
        // md5.
        isDownloaded = false;
        String channel = AppUtils.getChannel(DirectorApp.instance);
        if (bean != null && bean.apk != null) {
            for (UpdateApkInfo info : bean.apk) {
                // Each matching entry overwrites the flag, so with duplicate channel entries the
                // last one decides. For example, two entries for this channel whose files are
                // present and absent, in that order, give false.
                if (channel.equalsIgnoreCase(info.channel) && info.md5 != null) {
                    isDownloaded = new File(ApkCache.getApkPath(info.md5)).exists();
                }
            }
        }
        if (listener != null) {
            listener.onUpdateCheck(hasUpdate, bean);
        }
    }
}
