package app.director;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.database.dao.VoiceDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;

@Entity
public final class Voice implements Serializable, Describable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    public Long voiceId;

    public String description;

    public String path;

    public long duration;

    public long size;

    public long lastModified;

    @Deprecated
    public int legacyFlag;

    @Deprecated
    public long legacyTimestamp;

    public Long ttsId;

    public long updatedAt;

    public int speed;

    public boolean checked;

    public void save(DaoSession daoSession) {
        if (isInAppData()) {
            if (path != null && path.endsWith(".tmp")) {
                File tmpFile = new File(path);
                File toFile = new File(tmpFile.getParent(), (tmpFile.getName()).replace(".tmp", ""));
                tmpFile.renameTo(toFile);
                setPath(toFile.getAbsolutePath());
            }
        }
        if (hasTtsId() && ttsVoice != null && !TextUtils.isEmpty(ttsVoice.snId)) {
            TtsVoice ttsVoiceReal = daoSession.getTTSVoiceDao().queryBuilder().where(TTSVoiceDao.Properties.SnId.eq(ttsVoice.snId)).unique();
            if (ttsVoiceReal != null) {
                ttsId = ttsVoiceReal.id;

            } else {
                // let the DAO assign a fresh id
                ttsVoice.id = null;

                ttsId = daoSession.getTTSVoiceDao().insert(ttsVoice);
                ttsVoice.id = ttsId;
            }
        }

        if (voiceId != null && daoSession.getVoiceDao().hasKey(this)) {
            daoSession.getVoiceDao().update(this);
        } else {
            voiceId = daoSession.getVoiceDao().insert(this);
        }
    }

    @Transient
    public TtsVoice ttsVoice;

    public void setTtsVoice(TtsVoice ttsVoice) {
        synchronized (this) {
            this.ttsVoice = ttsVoice;
            ttsId = ttsVoice == null ? null : ttsVoice.id;
            loadedTtsId = ttsId;
        }
    }

    @Override
    public Voice clone() {
        Voice voice = new Voice();
        voice.setPath(path);
        if (!hasTtsId()) {
            voice.duplicateFile();
        }
        voice.duration = getDuration();
        voice.description = description;
        voice.ttsId = this.ttsId;
        voice.speed = speed;
        if (this.ttsId != null) {
            TtsVoice originTts = ttsVoice;
            if (originTts == null) {
                originTts = loadTtsVoice();
            }
            voice.setTtsVoice(originTts);
        }
        return voice;
    }

    public static long queryDuration(Context context, String path) {
        long durMs = -1;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(context, Uri.parse(path));
            String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durMs = Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durMs;
    }

    public void duplicateFile() {
        String uri = Uri.parse(getPath()).getScheme();
        if (uri == null || "file".equals(uri)) {
            try {
                File fromFile = new File(getPath());
                String name = fromFile.getName();
                if (name.startsWith("sxs")) {
                    name = name.substring(name.indexOf("-") + 1);
                }
                String folderName = fromFile.getParent();
                if (!fromFile.getParent().contains("/files/prescheme/template")) {
                    File toFile = new File(folderName, "sxs1-" + name);
                    File tmpFile = null;

                    int i = 1;
                    while (toFile.exists()) {
                        toFile = new File(folderName, "sxs" + (++i) + "-" + name);
                    }

                    tmpFile = new File(folderName, toFile.getName() + ".tmp");

                    try (FileInputStream fis = new FileInputStream(fromFile);
                         FileOutputStream fos = new FileOutputStream(tmpFile)) {
                        FileChannel src = fis.getChannel();

                        FileChannel dst = fos.getChannel();

                        src.transferTo(0, src.size(), dst);

                        dst.close();
                        src.close();
                    }

                    setPath(tmpFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Generated(hash = 376786988)
    public Voice() {
    }

    @Generated(hash = 1136899599)
    public Voice(Long voiceId, String description, String path, long duration,
                 long size, long lastModified, int legacyFlag, long legacyTimestamp,
                 Long ttsId, long updatedAt, int speed) {
        this.voiceId = voiceId;
        this.description = description;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.lastModified = lastModified;
        this.legacyFlag = legacyFlag;
        this.legacyTimestamp = legacyTimestamp;
        this.ttsId = ttsId;
        this.updatedAt = updatedAt;
        this.speed = speed;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (voiceId != null && obj instanceof Voice) {
            Voice voice2 = (Voice) obj;
            if (voice2.voiceId != null) {
                equal = voiceId.longValue() == voice2.voiceId.longValue();
            }
        }
        return equal;
    }

    public String getPath() {
        if (hasTtsId()) {
            try {
                if (ttsVoice != null) {
                    return ttsVoice.filePath;
                } else {
                    return loadTtsVoice().filePath;
                }
            } catch (Exception e) {
            }
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        if (ttsVoice != null) ttsVoice.filePath = path;
    }

    @Transient
    public transient Long loadedTtsId;

    public TtsVoice loadTtsVoice() {
        Long __key = this.ttsId;
        if (loadedTtsId == null || !loadedTtsId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TtsVoice load = daoSession.getTTSVoiceDao().load(__key);
            synchronized (this) {
                ttsVoice = load;
                loadedTtsId = __key;
            }
        }
        return ttsVoice;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Transient
    public transient DaoSession daoSession;

    public boolean hasTtsId() {
        return ttsId != null && ttsId > 0;
    }

    public boolean isInAppData() {
        return hasTtsId() || (path != null && path.contains("Android/data") && !path.contains("files/prescheme/template"));
    }

    public boolean isPlayable() {
        if (hasTtsId()) {
            if (ttsVoice == null) {
                ttsVoice = loadTtsVoice();
            }
            return ttsVoice.status == 1 || ttsVoice.status == 0;
        } else {
            return false;
        }
    }

    public boolean isFlagged() {
        if (hasTtsId()) {
            if (ttsVoice == null) {
                ttsVoice = loadTtsVoice();
            }
            return ttsVoice.status == 3;
        } else {
            return false;
        }
    }

    public void cleanup(Context context) {
        if (hasTtsId()) {
            long count = DaoManager.getDaoSession(context).getVoiceDao().queryBuilder()
                    .where(VoiceDao.Properties.TtsId.eq(ttsId)).count();
            if (count == 0 && (ttsVoice != null || loadTtsVoice() != null)) {
                setTtsVoice(ttsVoice);
                this.loadTtsVoice().deleteWithFile(context);
            }
        } else {
            if (isInAppData()) {
                new File(getPath()).delete();
            }
        }
    }

    public void delete(Context context) {
        DaoSession daoSession = DaoManager.getDaoSession(context);
        daoSession.getVoiceDao().delete(this);
        this.cleanup(context);
    }

    public long getDuration() {
        if (hasTtsId()) {
            try {
                if (ttsVoice != null) {
                    if (ttsVoice.status == 2) {
                        return ttsVoice.getDurationMs();
                    }
                } else if (loadTtsVoice().status == 2) {
                    return loadTtsVoice().getDurationMs();
                }
            } catch (Exception e) {
            }
        }
        return duration < 1000 && duration > 0 ? 1000 : duration;
    }
}
