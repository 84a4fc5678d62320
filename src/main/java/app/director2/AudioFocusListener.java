/*
 * Maps Android audio-focus changes onto the controller's two flags. These values match
 * AudioManager's AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3), AUDIOFOCUS_LOSS_TRANSIENT (-2),
 * AUDIOFOCUS_LOSS (-1) and AUDIOFOCUS_GAIN (1). Each handled value logs under the tag
 * SxsVoicePlayer, and any other value is ignored.
 */
package app.director2;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusController audioFocusController;
        // The two loss flags are set independently. A can-duck loss followed by a transient loss
        // leaves both set until a full loss or a gain clears them.
        if (focusChange == -3) {
            this.controller.duckingActive = true;
            Log.d("SxsVoicePlayer", "AudioFocus onLossTransientCanDuck false");
        } else if (focusChange == -2) {
            this.controller.transientLoss = true;
            Log.d("SxsVoicePlayer", "AudioFocus onLossTransient false");
        } else if (focusChange == -1) {
            Log.d("SxsVoicePlayer", "AudioFocus onLoss false");
            audioFocusController = this.controller;
            audioFocusController.transientLoss = false;
            audioFocusController.duckingActive = false;
        } else if (focusChange == 1) {
            // Both flags are read here, before the lines below reset them.
            boolean wasTransientLoss = this.controller.transientLoss;
            boolean wasDucking = this.controller.duckingActive;
            Log.d("SxsVoicePlayer", "AudioFocus onGain false");
            audioFocusController = this.controller;
            audioFocusController.transientLoss = false;
            audioFocusController.duckingActive = false;
        }
    }
}
