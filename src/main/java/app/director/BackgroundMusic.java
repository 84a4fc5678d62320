/*
 * Holds one background-music entity with its volume, mode and voice list, persisted through a DAO
 * session. getVoices fills the voice list from the attached session on first use and then keeps
 * returning the cached list.
 */
package app.director;

import com.dramevan.database.dao.BackgroundMusicDao;
import com.dramevan.database.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BackgroundMusic implements Serializable, Describable, Cloneable { private static final long serialVersionUID = 106;
public Long entityId;
public String description;
public int volume;
public int mode;
public boolean selected;
public long timestamp;
public List<Voice> voices;

/**
 * Transient, so a deserialized entity has no session, and getVoices throws unless voices was
 * already set.
 */
public transient BackgroundMusicDao backgroundMusicDao;
public transient DaoSession session;

public BackgroundMusic() {
}

/**
 * The argument is ignored; this builds a default entity whose voice list is already empty, so
 * getVoices never needs a session for it.
 */
public BackgroundMusic(int i) {
description = "default";
volume = 50;
mode = 0;
voices = new ArrayList<>();
}

public BackgroundMusic(Long entityId, String description, int volume, int mode, long timestamp) {
this.entityId = entityId;
this.description = description;
this.volume = volume;
this.mode = mode;
this.timestamp = timestamp;
}



@Override
public String getDescription() { return this.description; }


/**
 * Lazily loads the voices of this entity from the attached session.
 */
public List<Voice> getVoices() {
if (this.voices == null) {
final DaoSession session = this.session;
if (session == null) {
throw new DaoException("Entity is detached from DAO context");
}
List<Voice> newVoices = session.getVoiceDao()._queryBackgroundMusic_Voices(this.entityId);
synchronized (this) {
if(this.voices == null) {
this.voices = newVoices;
}
}
}
return this.voices;
}

}
