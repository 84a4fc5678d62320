/*
 * Bundles three unrelated callbacks. As an RxJava ObservableOnSubscribe it blocks its thread,
 * polling three stored TTS settings once a second until all are present. As an RxJava Function it
 * adds one to a Long. As an ExoPlayer ListenerSet event it forwards the player error held in its
 * two fields to each AnalyticsListener.
 */
package app.listener;

import android.text.TextUtils;

import com.dramevan.voicedirector.MainActivity;

/**
 * The two-argument constructor is ExoPlayer's analytics event for onPlayerErrorChanged (merged here);
 * the polling service uses the no-argument one.
 */
public final class TtsConfigPoller implements io.reactivex.rxjava3.functions.Function, com.google.android.exoplayer2.util.ListenerSet.Event, io.reactivex.rxjava3.core.ObservableOnSubscribe {
    public com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime positionInfo;
    public com.google.android.exoplayer2.PlaybackException mediaData;

    public TtsConfigPoller() {
    }

    public TtsConfigPoller(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime positionInfo, com.google.android.exoplayer2.PlaybackException mediaData) {
        this.positionInfo = positionInfo;
        this.mediaData = mediaData;
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) throws InterruptedException {
        // Polls every second until all Douyin TTS settings are stored, then emits once
        while (!emitter.isDisposed()) {
            // If any one of the three keys is empty or absent, configured becomes false for this
            // round and polling continues.
            boolean configured = true;
            if (TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_app_id", "")) || TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_token", "")) || TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_map_json_string", ""))) {
                configured = false;
            }
            if (configured) {
                emitter.onNext(Boolean.TRUE);
                // onComplete disposes the emitter, so the loop stops after the next one-second
                // sleep instead of emitting again.
                emitter.onComplete();
            }
            Thread.sleep(1000L);
        }
    }

    @Override
    public Object apply(Object obj) {
        Long count = (Long) obj;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Example: an input of 4 returns 5.
        return Long.valueOf(count.longValue() + 1);
    }

    @Override
    public void invoke(Object obj) {
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onPlayerErrorChanged(positionInfo, mediaData);
    }
}
