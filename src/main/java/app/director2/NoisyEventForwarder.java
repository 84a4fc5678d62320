/*
 * Implements the voice-player callback given to PlayerAudioRegistration and keeps the player
 * controller it was built for.
 */
package app.director2;

public final class NoisyEventForwarder implements PlayerAudioRegistration.VoicePlayerCallback {
    public final SxsPlayerController controller;

    public NoisyEventForwarder(SxsPlayerController controller) {
        this.controller = controller;
    }
}
