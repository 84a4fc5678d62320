package functions;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.DirectorApp;

import java.util.List;

import app.director.DaoManager;
import app.director.TtsVoice;
import io.reactivex.rxjava3.functions.Function;

/**
 * Once the TTS settings are stored (TtsConfigPoller emits true), returns the voices whose
 * synthesis failed (status 3), for MapLoadConsumer to generate again.
 */
public final class PollResultMapper implements Function<Boolean, List<TtsVoice>> {
    @Override
    public final List<TtsVoice> apply(Boolean configured) {
        return DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().queryBuilder()
                .where(TTSVoiceDao.Properties.Status.eq(3)).list();
    }
}
