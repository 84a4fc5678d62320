/*
 * Drains TtsState's pending queue into an RxJava emitter. Voices whose estimatedDuration since
 * startTime has not yet passed go back to the queue; the rest are emitted. state.polling is true
 * while the loop runs and is set false when it ends normally.
 */
package app.feature;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.director.TtsVoice;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class PendingTaskInvoker implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    public final TtsState state;
    public final CountDownLatch latch;

    public PendingTaskInvoker(TtsState state, CountDownLatch latch) {
        this.state = state;
        this.latch = latch;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        try {
            Log.d("TTSFetchEngine", "start invokePendingTask");
            // The loop stops once the subscriber disposes, running turns false or the queue is
            // empty.
            while (!emitter.isDisposed() && state.running.get() && state.pendingQueue.size() > 0) {
                state.polling.set(true);
                LinkedBlockingQueue<TtsVoice> queue = state.pendingQueue;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                long waitMillis = 3000L;
                // Waits up to 3 s for an item; a null result just re-checks the loop condition.
                TtsVoice voice = queue.poll(3000L, unit);
                if (voice != null) {
                    // For example, with startTime 10000, estimatedDuration 5000 and now 12000,
                    // 2000 < 5000, so the voice goes back to the tail and the pause is up to 3 s.
                    // At now 15000 it is emitted and the pause is up to 6 s.
                    if (System.currentTimeMillis() - voice.startTime < voice.estimatedDuration) {
                        Log.d("TTSFetchEngine", "invokePendingTask poll an new one " + voice.getShortTitle());
                        state.pendingQueue.offer(voice);
                    } else {
                        emitter.onNext(voice);
                        waitMillis = 6000L;
                    }
                    try {
                        // The latch bounds the pause: once it is counted down to zero the wait
                        // ends at once; otherwise it times out after waitMillis.
                        latch.await(waitMillis, unit);
                    } catch (Exception e) {
                    }
                }
            }
            state.polling.set(false);
            Log.d("TTSFetchEngine", "invokePendingTask poll end");
        } catch (Exception e) {
        }
    }
}
