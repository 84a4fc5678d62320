/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.playback;

public interface MediaPeriodHolderSource {
}
