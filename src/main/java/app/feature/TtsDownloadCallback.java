/*
 * Handles one TTS fetch result for a stored TtsVoice. A successful response either marks the voice
 * out of date, re-queues it, or carries Base64 audio that is written to the app's external "tts"
 * directory and recorded on the voice. Errors increase the retry count, save it and re-queue the
 * voice through TtsState.postTask. An error message containing "HTTP 401" also moves the stored
 * login time back and, when a user with a userId exists, posts a ServiceEvent.
 */
package app.feature;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import io.reactivex.rxjava3.core.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.director.DaoManager;
import app.director.TtsVoice;
import app.director.Voice;
import app.director.User2;
import app.event.ServiceEvent;
import app.listener.AppPrefs;

public final class TtsDownloadCallback implements Observer {

    public final TtsState owner;
    public final TtsVoice task;

    public TtsDownloadCallback(TtsState owner, TtsVoice voice) {
        this.owner = owner;
        this.task = voice;
    }

    @Override
    public final void onError(Throwable th) {
        Log.d("TTSFetchEngine", "onError " + task.snId + "," + th.getMessage());
        String message = th.getMessage();
        // Matched on the exception text only, so any error whose message contains "HTTP 401" takes
        // this path.
        if (message != null && message.contains("HTTP 401")) {
            // Moves the recorded login time to 82800000 ms plus 10 ms before now.
            AppPrefs.setLoginTime(System.currentTimeMillis() - 82800000L - 10L);
            long userId = AppPrefs.getUserId();
            User2 user = DaoManager.getDaoSession(DirectorApp.instance).getUserDao().load(userId);
            // The event is posted only when a user row exists for the stored id and its userId is
            // non-empty.
            if (user != null && !TextUtils.isEmpty(user.userId)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceEvent(41, 100));
            }
        }
        // The increased count is saved before re-queueing; TtsTaskLoader skips voices whose
        // retryCount exceeds 5.
        task.retryCount++;
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(task);
        owner.postTask(task);
        Log.d("TTSFetchEngine", "onError postTask " + task.getShortTitle());
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {

    }

    @Override
    public final void onNext(Object obj) {
        // An unsuccessful result passes every branch and changes nothing.
        JsonResult jsonResult = (JsonResult) obj;
        if (jsonResult.isSuccess()) {
            // The data value picks the outcome: null or "-1" marks the voice out of date, "0"
            // re-queues it, any other String is audio, and a non-String value is ignored.
            if (jsonResult.getData() == null) {
                TtsState.markVoiceOutDate(owner, task);
                Log.d("TTSFetchEngine", "setVoiceOutDate " + task.getShortTitle());
                return;
            } else if ("0".equals(jsonResult.getData())) {
                owner.postTask(task);
                Log.d("TTSFetchEngine", "postTask " + task.getShortTitle());
                return;
            } else if ("-1".equals(jsonResult.getData())) {
                Log.d("TTSFetchEngine", "generate fail " + task.getShortTitle());
                TtsState.markVoiceOutDate(owner, task);
                return;
            } else if (!(jsonResult.getData() instanceof String)) {
                return;
            }
            // Flag 0 is Base64.DEFAULT.
            byte[] decode = Base64.decode(((String) jsonResult.getData()).getBytes(StandardCharsets.UTF_8), 0);
            Context c = DirectorApp.instance;
            // E.g. serial "SN_aB3x1700000000000", speed 75, tone 1 gives "SN_aB3x1700000000000_75_1".
            // A repeat download of the same voice overwrites the file.
            String str = task.snId + "_" + task.speed + "_" + task.tone;
            Log.d("TTSFetchEngine", "writeAudioToFile fileName:" + str);
            String absolutePath = c.getExternalFilesDir("tts").getAbsolutePath();
            File file = new File(absolutePath, str);
            FileOutputStream fileOutputStream = null;
            try {
                // mkdir does nothing when the directory exists; the file is opened with append
                // false, so old content is replaced.
                new File(absolutePath).mkdir();
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(decode);
            } catch (IOException e) {
                e.printStackTrace();
                onError(e);
                return;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e2) {
                    }
                }
            }
            String absolutePath2 = file.getAbsolutePath();
            // On success, retryCount is reset and the path, the duration read from the file and
            // status 2 are recorded. The row is then updated and ServiceEvent 31 is posted with
            // the voice as its data.
            task.retryCount = 0;
            task.filePath = absolutePath2;
            task.durationMs = Voice.queryDuration(DirectorApp.instance, absolutePath2);
            task.status = 2;
            DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(task);
            ServiceEvent event = new ServiceEvent(31);
            event.data = task;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            Log.d("TTSFetchEngine", "setVoiceFinish " + task.getShortTitle());
        }
    }
}
