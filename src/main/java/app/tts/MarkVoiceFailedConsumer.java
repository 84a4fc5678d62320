/*
 * Error handler of the synthesis chain started by TtsManager.generateVoice. It logs the voice's
 * serial, sets status 3 and zero retries, and saves the voice. It then posts the same event code
 * 31 that generateVoice posts when it starts, with the voice as data, so listeners see the new
 * state.
 */
package app.tts;

import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import io.reactivex.rxjava3.functions.Consumer;

import app.director.DaoManager;
import app.director.TtsVoice;

import app.event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

public final class MarkVoiceFailedConsumer implements Consumer {
    public final TtsVoice voice;

    public MarkVoiceFailedConsumer(TtsVoice voice) {
        this.voice = voice;
    }

    @Override
    public final void accept(Object e) {
        Throwable error = (Throwable) e;
        Log.i(TtsManager.TAG, "generate voice fail snid " + this.voice.snId);
        // Clearing snId makes the next generateVoice assign a fresh serial.
        this.voice.snId = "";
        this.voice.retryCount = 0;
        this.voice.status = 3;
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(this.voice);
        EventBus eventBus = EventBus.getDefault();
        ServiceEvent event = new ServiceEvent(31);
        event.data = this.voice;
        eventBus.post(event);
    }
}
