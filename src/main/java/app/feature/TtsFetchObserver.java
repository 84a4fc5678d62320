/*
 * Receives TtsVoice items from the RxJava stream and hands each one to TtsState.fetchVoice. It
 * keeps the Disposable from onSubscribe and disposes it when the stream completes or fails.
 */
package app.feature;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;

import app.director.TtsVoice;

public final class TtsFetchObserver implements Observer {
    public io.reactivex.rxjava3.disposables.Disposable disposable;
    public final TtsState state;

    public TtsFetchObserver(TtsState state) {
        this.state = state;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        Log.d("TTSFetchEngine", "onStart onSubscribe");
        this.disposable = disposable;
    }

    @Override
    public final void onNext(Object obj) {
        // Items are cast without a check, so the upstream must emit only TtsVoice objects.
        TtsVoice voice = (TtsVoice) obj;
        Log.d("TTSFetchEngine", "onNext " + voice.getShortTitle());
        TtsState.fetchVoice(state, voice);
    }

    @Override
    public final void onError(Throwable th) {
        // Relies on onSubscribe having stored the disposable first.
        disposable.dispose();
    }

    @Override
    public final void onComplete() {
        Log.d("TTSFetchEngine", "onComplete ");
        disposable.dispose();
    }
}
