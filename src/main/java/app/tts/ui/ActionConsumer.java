/*
 * Carries out one of two deferred actions, chosen by type, and casts target to whatever that
 * action needs. Type 0 focuses a TtsDialogFragment's input field and opens the soft keyboard. Any
 * other type fetches a remote ConfigBean with a blocking OkHttp call inside accept, so the caller
 * must deliver on a thread that may block. The fetched config is compared with the JSON cached in
 * AppPrefs for the app's channel. It replaces configManager.config, and is processed and saved,
 * only when it is newer or when no current or cached config exists.
 */
package app.tts.ui;

import app.login.LoginImpl;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.ConfigBean;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import app.listener.AppPrefs;
import app.state.GlobalConfigManager;
import app.state.NetworkClientHolder;

/**
 * 类型 0：TtsInputPopup 输入框获取焦点并弹出软键盘
 * 其他类型：GlobalConfigManager 拉取远程配置并在有新版本时更新
 */
public final class ActionConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Selects the branch in accept: 0 is the keyboard action, and every other value runs the
     * config check.
     */
    public final int type;
    /**
     * Cast to TtsDialogFragment for type 0 and to GlobalConfigManager otherwise, so a mismatched
     * pairing throws ClassCastException in accept.
     */
    public final Object target;

    public ActionConsumer(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                TtsDialogFragment popup = (TtsDialogFragment) target;
                // The keyboard is only shown while the fragment is attached and has no loaded TTS
                // voice, meaning voice is null or its loadTtsVoice() returns null; requireActivity
                // below depends on the attachment.
                if (popup.isAdded() && ((popup.voice == null || popup.voice.loadTtsVoice() == null))) {
                    // inputText is made focusable and focused first because showSoftInput acts on
                    // the view that holds focus.
                    popup.binding.inputText.setFocusable(true);
                    popup.binding.inputText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            popup.requireActivity().getSystemService("input_method");
                    if (imm != null) {
                        imm.showSoftInput(popup.binding.inputText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                break;
            }
            case 1:
            default: {
                GlobalConfigManager configManager = (GlobalConfigManager) target;
                ConfigBean current = configManager.config;
                ConfigBean cachedConfig = null;
                ConfigBean config;
                // A fetch happens only when no config is held yet or the checking flag is set;
                // otherwise config stays null and the rest of this branch does nothing.
                if (current == null || configManager.checking) {
                    Log.d("GlobalConfig", "start getDownloadBean");
                    okhttp3.OkHttpClient client = NetworkClientHolder.getInstance().client;
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    // Only the language code "en", ignoring case, selects the English config;
                    // every other locale uses the default one.
                    boolean english = Locale.getDefault().getLanguage().equalsIgnoreCase("en");
                    // 外部存储中存在 sxs_network/test 文件时使用测试服务器
                    builder.url(new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test").exists()
                            ? LoginImpl.testHost("https://203.0.113.10/app/director/update_config.json")
                            : english ? "https://updates.example/director/update_config_en.json"
                            : "https://updates.example/director/update_config.json");
                    builder.get();
                    builder.method("GET", null);
                    okhttp3.Request request = builder.build();
                    try {
                        // The check time is written to AppPrefs before the request runs, so it is
                        // stored even when the call fails or throws.
                        long checkTime = configManager.lastCheckTime;
                        AppPrefs.prefs.edit().putLong("global_update_config_time", checkTime).apply();
                        // execute() blocks the current thread until the response arrives or an
                        // exception is thrown.
                        okhttp3.Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            okhttp3.ResponseBody body = response.body();
                            // A successful response with no body throws here, and like any network
                            // or Gson error it lands in the catch with config set to null.
                            Objects.requireNonNull(body);
                            String json = body.string();
                            config = (ConfigBean) new com.google.gson.Gson().fromJson(json, ConfigBean.class);
                        } else {
                            // An unsuccessful response is closed here because its body is never
                            // read.
                            response.close();
                            Log.i("GlobalConfig", "getDownloadBean response fail");
                            config = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("GlobalConfig", "getDownloadBean exception:" + e);
                        config = null;
                    }
                } else {
                    config = null;
                }
                // config is non-null only after a successful fetch and parse.
                if (config != null) {
                    // checking is cleared only on success, so a failed fetch leaves the flag as it
                    // was and a later accept can fetch again.
                    configManager.checking = false;
                    StringBuilder sb = new StringBuilder("checkVersionUpdate get:");
                    sb.append(config.versionCode);
                    Log.d("GlobalConfig", sb.toString());
                    String cachedJson = AppPrefs.getConfigJson(app.ui.util.AppUtils.getChannel(DirectorApp.instance));
                    // An empty or unparsable cached JSON leaves cachedConfig null, which forces
                    // the update below.
                    if (!TextUtils.isEmpty(cachedJson)) {
                        try {
                            cachedConfig = (ConfigBean) new com.google.gson.Gson().fromJson(cachedJson, ConfigBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: with cached versionCode 12, a fetched 13 is applied, while a
                    // fetched 12 or lower is ignored once both configs exist.
                    if (configManager.config == null || cachedConfig == null
                            || config.versionCode > cachedConfig.versionCode) {
                        Log.d("GlobalConfig", "need update");
                        configManager.config = config;
                        // processConfig runs before pLive.onPost() and saveConfig(config, true),
                        // so observers are notified after processing and before the config is
                        // persisted.
                        GlobalConfigManager.processConfig(config);
                        ConfigBean currentConfig = configManager.config;
                        currentConfig.pLive.onPost();
                        GlobalConfigManager.saveConfig(config, true);
                    }
                }
                break;
            }
        }
    }
}
