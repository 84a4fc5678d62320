/*
 * Holds two audio-focus flags, duckingActive and transientLoss, which AudioFocusListener sets and
 * clears. The constructor stores the FocusCallback and builds a listener bound to this controller.
 */
package app.director2;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusController {
    public boolean duckingActive;
    public FocusCallback callback;
    public boolean transientLoss;

    public interface FocusCallback {
    }

    public AudioFocusController(Context context, FocusCallback callback) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
        new AudioFocusListener(this);
    }
}
