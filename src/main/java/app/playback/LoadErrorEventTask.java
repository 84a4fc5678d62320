/*
 * A Runnable that holds one load-error event so it can be delivered later. When run, it passes the
 * pair's Integer and LoadEventType, the data spec, the load info, the IOException and the canceled
 * flag to the outer event listener's onLoadError, in that order.
 */
package app.playback;

import android.util.Pair;

import java.io.IOException;

public final class LoadErrorEventTask implements Runnable {
    public final SourceList.ListenerHolder owner;
    public final IOException ioException;
    /**
     * Forwarded unchanged, so the listener can tell a canceled load from other failures.
     */
    public final boolean canceled;
    public final source.LoadInfo loadInfo;
    /**
     * run casts first to Integer and second to LoadEventType; any other types throw
     * ClassCastException.
     */
    public final Pair event;
    public final source.LoadDataSpec dataSpec;

    @Override  // java.lang.Runnable
    public final void run() {
        final SourceList.ListenerHolder listenerHolder = this.owner;
        Pair pair = this.event;
        (listenerHolder.outer).eventListener.onLoadError(((Integer)pair.first), (source.PeriodSource.LoadEventType)pair.second, this.dataSpec, this.loadInfo, this.ioException, this.canceled);
    }

    public LoadErrorEventTask(SourceList.ListenerHolder listenerHolder, Pair pair, source.LoadDataSpec loadEventInfo, source.LoadInfo mediaLoadData, IOException ioException, boolean canceled) {
        this.owner = listenerHolder;
        this.event = pair;
        this.dataSpec = loadEventInfo;
        this.loadInfo = mediaLoadData;
        this.ioException = ioException;
        this.canceled = canceled;
    }
}
