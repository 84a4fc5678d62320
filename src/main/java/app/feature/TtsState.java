package app.feature;

import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.director.DaoManager;
import app.director.TtsVoice;
import app.event.ServiceEvent;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * State of the TTS fetch engine (log tag TTSFetchEngine) that TTSVoiceService owns. Voices in
 * synthesis are fetched by their serial; voices not yet due wait in pendingQueue.
 */
public final class TtsState {
    /** True while the service lives; TTSVoiceService.onDestroy clears it. */
    public final AtomicBoolean running = new AtomicBoolean(true);
    /** Set once the database load pass has started. */
    public final AtomicBoolean processing = new AtomicBoolean(false);
    /** True while PendingTaskInvoker drains pendingQueue. */
    public final AtomicBoolean polling = new AtomicBoolean(false);
    public final LinkedBlockingQueue<TtsVoice> queue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<TtsVoice> pendingQueue = new LinkedBlockingQueue<>();

    /**
     * The first call loads every voice in synthesis from the database (this one included) and
     * fetches them; later voices wait in the pending queue until due.
     */
    public final void addToQueue(TtsVoice voice) {
        queue.offer(voice);
        if (processing.compareAndSet(false, true)) {
            Observable.create(new TtsTaskLoader(this)).subscribeOn(Schedulers.io()).subscribe(new TtsFetchObserver(this));
        } else {
            postTask(voice);
        }
    }

    /**
     * Puts the voice in the pending queue and starts the pending poll unless one is running.
     */
    public final void postTask(TtsVoice voice) {
        pendingQueue.offer(voice);
        if (polling.compareAndSet(false, true)) {
            Observable.create(new PendingTaskInvoker(this, new CountDownLatch(1))).subscribeOn(Schedulers.io()).subscribe(new TtsFetchObserver(this));
        }
    }

    /**
     * Asks the server for the audio of the voice's serial; TtsDownloadCallback handles the reply.
     */
    public static void fetchVoice(TtsState state, TtsVoice voice) {
        Log.d("TTSFetchEngine", "fetchVoice " + voice.snId);
        LoginImpl.getInstance().getTtsApi().getTtsVoiceBase(AppPrefs.getAccessToken(), voice.snId)
                .subscribeOn(Schedulers.io()).subscribe(new TtsDownloadCallback(state, voice));
    }

    /**
     * Marks the voice failed (status 3), saves it and posts event 31 so listeners see the change.
     */
    public static void markVoiceOutDate(TtsState state, TtsVoice voice) {
        voice.status = 3;
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(voice);
        ServiceEvent event = new ServiceEvent(31);
        event.data = voice;
        EventBus.getDefault().post(event);
    }
}
