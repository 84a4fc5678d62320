/*
 * Receives the audio groups that AudioLoadSource emits and shows them on the main thread. Each
 * emitted list is wrapped in a one-item Observable that is moved to the main thread, where
 * ImportListConsumer receives the list. A failure is only logged, so the import list is not
 * filled.
 */
package media;

import android.util.Log;

import com.dramevan.voicedirector.ImportAudioActivity;

import java.util.List;

import app.listener.ImportListConsumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hands the loaded audio groups to ImportListConsumer on the main thread.
 */
public final class AudioLoadObserver implements Observer {
    public final ImportAudioActivity activity;

    public AudioLoadObserver(ImportAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object groups) {
        // The emitted 1 is only a trigger: the groups travel inside the ImportListConsumer, and
        // observeOn runs it on the main thread.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImportListConsumer(activity, (List) groups));
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("ImportAudioActivity", "load audio failed", e);
    }

    @Override
    public final void onComplete() {
    }
}
