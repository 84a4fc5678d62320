package app.listener;

import android.text.TextUtils;

import com.dramevan.voicedirector.MainActivity;

/**
 * The two constructor arguments are ignored; both constructors build the same object.
 */
public final class TtsConfigPoller implements io.reactivex.rxjava3.functions.Function, m6.t_2.a_2, io.reactivex.rxjava3.core.ObservableOnSubscribe {
    public TtsConfigPoller() {
    }

    public TtsConfigPoller(q4.b_2.a_2 positionInfo, p4.r_2 mediaData) {
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) throws InterruptedException {
        // Polls every second until all Douyin TTS settings are stored, then emits once
        while (!emitter.isDisposed()) {
            boolean configured = true;
            // All three keys must be non-empty. A missing key reads as "" and counts as not
            // configured.
            if (TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_app_id", "")) || TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_token", "")) || TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_map_json_string", ""))) {
                configured = false;
            }
            if (configured) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }
            // The loop ends only when isDisposed turns true, and the one-second sleep runs even
            // after an emit.
            Thread.sleep(1000L);
        }
    }

    @Override
    public Object apply(Object obj) {
        Long count = (Long) obj;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Adds one, e.g. 4 becomes 5. A null input throws on unboxing.
        return Long.valueOf(count.longValue() + 1);
    }

    @Override
    public void invoke(Object obj) {
        ((q4.b_2) obj).u0();
    }
}
