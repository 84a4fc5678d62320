package app.playback;

import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import org.greenrobot.eventbus.EventBus;

import app.director.DaoManager;
import app.director.TtsVoice;
import app.director.Voice;
import app.event.ServiceEvent;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * On a finished synthesis, stores the file path and duration with status 2, saves the voice and
 * posts event 31 so listeners see the change.
 */
public final class VoiceGeneratedConsumer implements Consumer {
    public final TtsVoice voice;

    public VoiceGeneratedConsumer(TtsVoice voice) {
        this.voice = voice;
    }

    @Override
    public final void accept(Object obj) {
        String path = (String) obj;
        Log.i("TtsManager", "generate voice finish snid " + this.voice.snId);
        this.voice.filePath = path;
        // Duration in milliseconds. A missing or unreadable value becomes -1.
        this.voice.durationMs = Voice.queryDuration(DirectorApp.instance, path);
        this.voice.status = 2;
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(this.voice);
        ServiceEvent event = new ServiceEvent(31);
        event.data = this.voice;
        EventBus.getDefault().post(event);
    }
}
