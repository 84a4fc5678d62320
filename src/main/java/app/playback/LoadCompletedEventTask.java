/*
 * A Runnable that holds one load-completed event so it can be delivered later. When run, it passes
 * the Integer and LoadEventType carried in the pair, together with the load info, to the outer
 * list's event listener.
 */
package app.playback;

import android.util.Pair;

public final class LoadCompletedEventTask implements Runnable {
    public final SourceList.ListenerHolder owner;
    public final source.LoadInfo loadInfo;
    /**
     * first must be an Integer and second a PeriodSource.LoadEventType; run casts both, so other
     * types throw ClassCastException.
     */
    public final Pair event;

    @Override  // java.lang.Runnable
    public final void run() {
        final SourceList.ListenerHolder listenerHolder = this.owner;
        Pair pair = this.event;
        (listenerHolder.outer).eventListener.onLoadCompleted(((Integer)pair.first), (source.PeriodSource.LoadEventType)pair.second, this.loadInfo);
    }

    public LoadCompletedEventTask(SourceList.ListenerHolder listenerHolder, Pair pair, source.LoadInfo mediaLoadData) {
        this.owner = listenerHolder;
        this.event = pair;
        this.loadInfo = mediaLoadData;
    }
}
