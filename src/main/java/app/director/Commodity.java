/*
 * Holds a commodity entity and keeps its voice rows in step with it. getVoices loads the voice
 * list lazily from the attached session, and update, insert2 and delete2 write the commodity and
 * its voices through the process-wide session from DaoManager. nextIndex walks the voice list in a
 * cycle, and clone yields an unsaved deep copy.
 */
package app.director;

import android.content.Context;

import com.dramevan.database.dao.CommodityDao;
import com.dramevan.database.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Commodity implements Serializable, Describable, Cloneable { private static final long serialVersionUID = 1;
public Long commodityId;
public String description;
public String path;
public Long backgroundMusicId;
public int sort;
public int position;
public boolean pinned;
public boolean enabled;
public int rotation;
public boolean shuffled;
public List<Voice> voices;

public transient CommodityDao dao;
public transient DaoSession session;

public Commodity() {
}

public Commodity(Long commodityId, String description, int sort, String path, int position, Long backgroundMusicId) {
this.commodityId = commodityId;
this.description = description;
this.sort = sort;
this.path = path;
this.position = position;
this.backgroundMusicId = backgroundMusicId;
}


@Override
public String getDescription() { return this.description; }

public String toString() { return this.description; }


/**
 * Returns the current voice index and advances the rotation to the next one.
 */
public int nextIndex() { int index = rotation; rotation = index + 1; int size = getVoices().size(); rotation = size == 0 ? 0 : rotation % size; return index; }


/**
 * Lazily loads the voices of this entity from the attached session.
 */
public List<Voice> getVoices() {
if (this.voices == null) {
final DaoSession session = this.session;
if (session == null) {
throw new DaoException("Entity is detached from DAO context");
}
// The query runs outside the lock, so two threads may both query, but only the first result is
// kept.
List<Voice> newVoices = session.getVoiceDao()._queryCommodity_Voices(commodityId);
synchronized (this) {
if(this.voices == null) {
this.voices = newVoices;
}
}
}
return this.voices;
}

public boolean hasPendingVoice() {
for (Voice voice : this.getVoices()) {
if (voice.hasTtsId()) {
// The loaded TTS voice is cached on the voice, so later checks skip the load.
if (voice.ttsVoice == null) voice.ttsVoice = voice.loadTtsVoice();
if (voice.ttsVoice.isPending()) return true;
}
}
return false;
}

public boolean hasFlaggedVoice() {
for (Voice voice : this.getVoices()) {
if (voice.isFlagged())
return true;
}
return false;
}

public void update(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// Rows stored for this commodity that are missing from the in-memory list, as judged by
// Voice.equals, are deleted before anything else; they stay deleted even if the detached check
// below throws.
List<Voice> from = session.getVoiceDao()._queryCommodity_Voices(this.commodityId);
for (Voice voice : from) {
if(!this.getVoices().contains(voice))
voice.delete(context);
}
if (this.dao == null) {
throw new DaoException("Entity is detached from DAO context");
}
this.dao.update(this);
// Listed voices that already have a row are deleted first, so the loop below writes every voice
// again linked to this commodity.
for (int i = 0; i < getVoices().size(); i++) {
if (session.getVoiceDao().hasKey(this.getVoices().get(i)))
session.getVoiceDao().delete(this.getVoices().get(i));
}
for (int i = 0; i < getVoices().size(); i++) {
Voice voice = this.getVoices().get(i);
voice.voiceId = null;
voice.lastModified = commodityId;
voice.save(session);
}
}

public void insert2(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// The key returned by insert becomes commodityId and is written into each voice before it is
// saved.
long itemId = session.getCommodityDao().insert(this);
this.commodityId = itemId;
for (int i = 0; i < getVoices().size(); i++) {
Voice voice = this.getVoices().get(i);
voice.voiceId = null;
voice.lastModified = itemId;
voice.save(session);
}

}

public void delete2(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// Voices go first, then the commodity row itself.
for (int i = 0; i < getVoices().size(); i++) {
getVoices().get(i).delete(context);
}
session.getCommodityDao().delete(this);
}

@Override
public Commodity clone() {
// commodityId is not copied, so the clone equals no other commodity until inserted; pinned,
// enabled, rotation and shuffled keep their defaults.
Commodity clone = new Commodity();
clone.backgroundMusicId = this.backgroundMusicId;
clone.position = this.position;
clone.path = this.path;
clone.description = this.description;
clone.sort = this.sort;
clone.voices = new ArrayList<>();
for (int i = 0; i < getVoices().size(); i++) clone.voices.add(getVoices().get(i).clone());
return clone;
}

public long getTotalDuration() {
long sum = 0;
for (Voice voice : this.getVoices()) {
sum += voice.getDuration();
}
return sum;
}

/**
 * Passing null detaches the entity: both session and dao become null, and update then throws.
 */
public void attachSession(DaoSession daoSession) {
this.session = daoSession;
this.dao = daoSession != null ? daoSession.getCommodityDao() : null;
}

@Override
public boolean equals(Object obj) {
return commodityId != null &&
obj instanceof Commodity &&
((Commodity) obj).commodityId != null &&
commodityId.longValue() == ((Commodity) obj).commodityId.longValue();
}

}
