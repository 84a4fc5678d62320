package functions;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs an error of an Rx chain. Kind 1 is the TTS settings poll of TTSVoiceService.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable throwable) {
        Log.e("ErrorConsumer", "kind " + kind + " error", throwable);
    }
}
