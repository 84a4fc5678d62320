/*
 * Describes one text-to-speech voice: its text, tone, speed, audio file path, measured and
 * estimated durations, status and retry count. New voices start with an empty path, durationMs -1
 * and an estimate from text length. deleteWithFile removes the row and, for some paths, the audio
 * file.
 */
package app.director;

import android.content.Context;
import android.text.TextUtils;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TTSVoiceDao;

import java.io.File;
import java.io.Serializable;

/**
 * 中文转语音实体类
 */

public final class TtsVoice implements Serializable, Describable, Cloneable  {
    private static final long serialVersionUID = 102L;

    public Long id;
    public String title;
    /** 位置 */
    public String filePath;
    public long durationMs;
    public int status;
    public String text;
    public int tone;
    public int speed;
    public long estimatedDuration;
    public long startTime;
    public String snId;
    public int retryCount;
    public String template;//场景标记
    public Long groupId;
    public boolean selected;
    public int timeInt;

    @Override
    public final boolean equals(Object obj) {
        // A voice with a null id equals nothing, itself included.
        if (id == null) return false;
        if (obj instanceof TtsVoice) {
            Long id = ((TtsVoice) obj).id;
            return (id != null) && (this.id.longValue() == id.longValue());
        }
        return false;
    }

    public final void deleteWithFile(Context context){
        // The row is deleted first. The file is removed only if its path contains "/Android/data"
        // and not "files/prescheme/template", and the result of File.delete is not checked.
        DaoSession session = DaoManager.getDaoSession(context);
        TTSVoiceDao dao = session.getTTSVoiceDao();
        dao.delete(this);
        if (filePath != null) {
            if (filePath.contains("/Android/data")) {
                if (!filePath.contains("files/prescheme/template")) {
                    File file = new File(filePath);
                    file.delete();
                }
            }
        }
    }

    public TtsVoice() {
    }

    public TtsVoice(String title, String text, int tone, int speed, long startTime) {
        this.title = title;
        this.filePath = "";
        this.durationMs = -1;
        this.status = 0;
        this.text = text;
        this.tone = tone;
        this.speed = speed;
        // Estimates 80 ms per character: 25 characters give 25 × 0.08 × 1000 = 2000 ms. Null or
        // empty text gives 1.
        this.estimatedDuration = TextUtils.isEmpty(text) ? 1
                : (long) (this.text.length() * 0.08F * 1000.0F);
        this.startTime = startTime;
        this.snId = "";
    }

    public TtsVoice(Long id, String title, String filePath, long durationMs, int status, String text,
                    int tone, int speed, long estimatedDuration, long startTime, String snId,
                    int retryCount, Long groupId, int timeInt, String template) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.durationMs = durationMs;
        this.status = status;
        this.text = text;
        this.tone = tone;
        this.speed = speed;
        this.estimatedDuration = estimatedDuration;
        this.startTime = startTime;
        this.snId = snId;
        this.retryCount = retryCount;
        this.groupId = groupId;
        this.timeInt = timeInt;
        this.template = template;
    }

    public final long getDurationMs() {
        // Durations from 1 to 999 ms are raised to 1000, so 350 becomes 1000. Zero and negatives,
        // such as the -1 set by the text constructor, pass through unchanged.
        return (durationMs < 1000 && durationMs > 0) ? 1000 : durationMs;
    }

    public final boolean isPending() {
        // Status 0 (queued) and 1 (in synthesis) count; 2 is done and 3 is failed.
        return status == 0 || status == 1;
    }

    public final String getShortTitle() {
        // Titles of five or more characters are cut to their first five; shorter titles and null
        // come back unchanged.
        return (title != null && title.length() >= 5) ? title.substring(0, 5) : title;
    }

    @Override
    public final String getDescription() {
        return title;
    }

    @Override
    public final String toString() {
        // super.toString gives the default Object form of class name and hash, followed by
        // timeInt, status and title.
        return super.toString() + " timeInt:" + timeInt + ", status:" + status + "," + title;
    }
}
