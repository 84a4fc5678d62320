/*
 * Keeps the application context and a player callback, and creates a NoisyAudioReceiver that
 * points back at this registration. isRegistered starts false.
 */
package app.director2;

import android.content.Context;

public final class PlayerAudioRegistration {
    public Context context;
    public boolean isRegistered;
    public VoicePlayerCallback player;
    public NoisyAudioReceiver noiseReceiver;

    public interface VoicePlayerCallback {
    }

    public PlayerAudioRegistration(Context context, NoisyEventForwarder player) {
        this.context = context.getApplicationContext();
        this.player = player;
        this.noiseReceiver = new NoisyAudioReceiver(this);
    }
}
