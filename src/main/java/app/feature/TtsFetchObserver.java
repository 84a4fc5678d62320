package app.feature;

import android.util.Log;

import da.u_2;

import app.director.TtsVoice;

/**
 * Passes each emitted voice to TtsState.fetchVoice and disposes on error or completion.
 */
public final class TtsFetchObserver implements u_2 {
    public ea.b_2 disposable;
    public final TtsState state;

    public TtsFetchObserver(TtsState state) {
        this.state = state;
    }

    @Override
    public final void onSubscribe(ea.b_2 disposable) {
        Log.d("TTSFetchEngine", "onStart onSubscribe");
        this.disposable = disposable;
    }

    @Override
    public final void onNext(Object obj) {
        TtsVoice voice = (TtsVoice) obj;
        Log.d("TTSFetchEngine", "onNext " + voice.getShortTitle());
        TtsState.fetchVoice(state, voice);
    }

    @Override
    public final void onError(Throwable th) {
        // disposable comes from onSubscribe, which must run first or this throws
        // NullPointerException.
        disposable.dispose();
    }

    @Override
    public final void onComplete() {
        Log.d("TTSFetchEngine", "onComplete ");
        disposable.dispose();
    }
}
