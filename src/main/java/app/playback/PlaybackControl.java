/*
 * Holds only a nested listener type that is told an int kind.
 */
package app.playback;

public interface PlaybackControl {
    interface Listener {
        void onSelect(int kind);
    }
}
