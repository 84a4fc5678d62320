/*
 * Implements the audio-focus callback handed to AudioFocusController and keeps the player
 * controller it was built for.
 */
package app.director2;

public final class DeviceEventForwarder implements AudioFocusController.FocusCallback {
    public final SxsPlayerController controller;

    public DeviceEventForwarder(SxsPlayerController controller) {
        this.controller = controller;
    }
}
