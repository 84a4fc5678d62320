/*
 * Loads stored TTS voices that have a serial id and status 1 and feeds them to an RxJava emitter.
 * Voices still inside their estimated duration are handed back to TtsState's pending queue instead
 * of being emitted, and voices retried more than 5 times are dropped. Emissions from a background
 * thread are spaced by sleeping.
 */
package app.feature;

import android.os.Looper;
import android.util.Log;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.DirectorApp;

import java.util.List;

import app.director.DaoManager;
import app.director.TtsVoice;
import io.reactivex.rxjava3.core.ObservableEmitter;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class TtsTaskLoader implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    public final TtsState state;

    public TtsTaskLoader(TtsState state) {
        this.state = state;
    }

    /**
     * Emits stored voices, newest Starttime first, spacing emissions at least 1 s apart off the
     * main thread. emitter.onComplete() is called only when rows were found.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        QueryBuilder queryBuilder = DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().queryBuilder();
        Property snIdProperty = TTSVoiceDao.Properties.SnId;
        WhereCondition snIdCondition = snIdProperty.isNotNull();
        WhereCondition[] conditions = new WhereCondition[1];
        Property statusProperty = TTSVoiceDao.Properties.Status;
        conditions[0] = statusProperty.eq(1);
        // The two conditions are combined with AND: SnId is not null and Status equals 1.
        queryBuilder.where(snIdCondition, conditions);
        queryBuilder.orderDesc(TTSVoiceDao.Properties.Starttime);
        List list = queryBuilder.list();
        // Detaches the entities just loaded from the DAO's identity scope.
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().detachAll();
        if (list != null && list.size() != 0) {
            Log.d("TTSFetchEngine", "start load " + list.size());
            long lastProcessTime = 0L;
            for (TtsVoice voice : (List<TtsVoice>) list) {
                // For example, with startTime 0, estimatedDuration 30000 and now 20000, 20000 <
                // 30000, so the voice is posted to the pending queue instead of emitted.
                if (System.currentTimeMillis() - voice.startTime < voice.estimatedDuration) {
                    Log.d("TTSFetchEngine", voice.getShortTitle() + " no reach expect time");
                    state.postTask(voice);
                    continue;
                }
                // A retryCount of 6 or more skips the voice without re-queueing it; a count of 5
                // still goes through.
                if (voice.retryCount > 5) {
                    Log.d("TTSFetchEngine", voice.getShortTitle() + " retry too much");
                    continue;
                }
                // 两次处理之间至少间隔1秒（主线程不等待）
                long elapsed = System.currentTimeMillis() - lastProcessTime;
                // On the main thread the gap is skipped rather than blocking that thread.
                if (elapsed < 1000L && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    long remaining = 1000L - elapsed;
                    try {
                        long min = Math.min(2000L, remaining);
                        Log.d("TTSFetchEngine", "process next sleep:" + min);
                        Thread.sleep(min);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set after any sleep and only for emitted voices, so the gap is measured between
                // emissions.
                lastProcessTime = System.currentTimeMillis();
                Log.d("TTSFetchEngine", "process " + voice.getShortTitle());
                emitter.onNext(voice);
            }
            emitter.onComplete();
        } else {
            Log.d("TTSFetchEngine", "no data to load");
        }
    }
}
