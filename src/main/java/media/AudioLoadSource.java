/*
 * Turns the blocking MediaStore query into an Observable, running loadAudio on the thread the
 * subscriber chooses. The result is emitted once and then the stream completes.
 */
package media;

import com.dramevan.voicedirector.DirectorApp;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits the loader's audio groups once and completes.
 */
public final class AudioLoadSource implements ObservableOnSubscribe {
    public final PermissionNames loader;

    public AudioLoadSource(PermissionNames loader) {
        this.loader = loader;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // If loadAudio throws, Observable.create passes the exception to the observer's onError,
        // and onComplete is not reached.
        emitter.onNext(loader.loadAudio(DirectorApp.instance));
        emitter.onComplete();
    }
}
