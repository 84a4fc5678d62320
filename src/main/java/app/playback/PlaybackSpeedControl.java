/*
 * Empty interface with no members; implementing it requires nothing.
 */
package app.playback;

public interface PlaybackSpeedControl {
}
