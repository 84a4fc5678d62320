/*
 * Runnable that builds one event time and sends it to listeners under code 1028 with a
 * RefreshAction, whose dispatch calls onPlayerReleased. Only after that does it release the
 * analytics' listener set, so the event goes out before release.
 */
package app.ui.callbacks;

public
final class ReleaseTask
    implements
    Runnable {

  public ReleaseTask(
      PlaybackAnalytics analytics) {
    this.analytics = analytics;
  }

  public final PlaybackAnalytics
      analytics;

  @Override
  public final void run() {
    PlayerCommands.PositionInfo eventTime;
    PlaybackAnalytics analytics = this.analytics;
    eventTime = analytics.createEventTime();
    analytics.sendEvent(eventTime, 1028, new
        RefreshAction(eventTime));
    analytics.listeners.release();
  }
}
