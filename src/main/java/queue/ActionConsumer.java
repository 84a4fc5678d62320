/*
 * Runs the action chosen by kind when an Rx stream emits; the emitted value itself is ignored. For
 * kind 0 it starts a background pass, and an atomic flag on the shared TtsState keeps the pass
 * from being started twice at the same moment.
 */
package queue;

import com.dramevan.voicedirector.service.TTSVoiceService;

import app.feature.TtsFetchObserver;
import app.feature.TtsState;
import app.feature.TtsTaskLoader;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Kind 0 (TTSVoiceService.onCreate, target the service): starts fetching every voice still in
 * synthesis, unless a load pass has already started.
 */
public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                TtsState state = ((TTSVoiceService) target).ttsState;
                // compareAndSet lets only the first caller flip processing from false to true. A
                // concurrent or repeated call sees true and starts nothing.
                if (state.processing.compareAndSet(false, true)) {
                    // The loader runs on the io scheduler, and TtsFetchObserver handles what it
                    // emits using the same state.
                    Observable.create(new TtsTaskLoader(state)).subscribeOn(Schedulers.io()).subscribe(new TtsFetchObserver(state));
                }
                break;
            }
            // Any kind other than 0 does nothing.
            default:
                break;
        }
    }
}
