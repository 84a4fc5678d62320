/*
 * Holds a reply entity with three lazily loaded child lists: key words, comments and answer
 * voices. Each getter queries the attached session once and caches the result. update2, insert3
 * and delete3 write the reply and all three lists through the shared session from DaoManager, and
 * clone produces an unsaved deep copy.
 */
package app.director;

import android.content.Context;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.QReplyDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class QReply implements Serializable, Describable, Cloneable { private static final long serialVersionUID = 1;
public Long qReplyId;
public String description;
public int kind;
public int status;
public Long commodityId;
public boolean selected;
public List<DescribedItem> words;
public List<Comment> comments;
public List<Voice> voices;

public transient QReplyDao dao;
public transient DaoSession session;

public QReply() {
}

public QReply(Long qReplyId, String description, int kind, int status, Long commodityId) {
this.qReplyId = qReplyId;
this.description = description;
this.kind = kind;
this.status = status;
this.commodityId = commodityId;
}

@Override
public String getDescription() { return this.description; }

@Override
public String toString() { return this.description; }


/**
 * Lazily loads the key words of this reply from the attached session.
 */
public List<DescribedItem> getWords() {
if (this.words == null) {
final DaoSession session = this.session;
if (session == null) {
throw new DaoException("Entity is detached from DAO context");
}
// The query runs outside the lock, so concurrent first calls may each query, but only the first
// list is stored and later calls reuse it.
List<DescribedItem> newWords = session.getWordDao()._queryQReply_KeyWords(qReplyId);
synchronized (this) {
if(this.words == null) {
this.words = newWords;
}
}
}
return this.words;
}

/**
 * Lazily loads the comments of this reply from the attached session.
 */
public List<Comment> getComments() {
if (this.comments == null) {
final DaoSession session = this.session;
if (session == null) {
throw new DaoException("Entity is detached from DAO context");
}
List<Comment> newComments = session.getCommentDao()._queryQReply_CommentReply(qReplyId);
synchronized (this) {
if(this.comments == null) {
this.comments = newComments;
}
}
}
return this.comments;
}

/**
 * Lazily loads the answer voices of this reply from the attached session.
 */
public List<Voice> getVoices() {
if (this.voices == null) {
final DaoSession session = this.session;
if (session == null) {
throw new DaoException("Entity is detached from DAO context");
}
List<Voice> newVoices = session.getVoiceDao()._queryQReply_Answers(qReplyId);
synchronized (this) {
if(this.voices == null) {
this.voices = newVoices;
}
}
}
return this.voices;
}

public void update2(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// First, rows stored for this reply but missing from the in-memory lists are deleted; membership
// uses each type's equals, which for comments compares ids. Example: stored comments 4 and 5, the
// list holds 5 and a new unsaved one; comment 4 is deleted.
List<DescribedItem> from = session.getWordDao()._queryQReply_KeyWords(this.qReplyId);
for (DescribedItem item : from) {
if (!this.getWords().contains(item))
session.getWordDao().delete(item);
}
List<Comment> from2 = session.getCommentDao()._queryQReply_CommentReply(this.qReplyId);
for (Comment comment : from2) {
if (!this.getComments().contains(comment))
session.getCommentDao().delete(comment);
}
List<Voice> from3 = session.getVoiceDao()._queryQReply_Answers(this.qReplyId);
for (Voice voice : from3) {
if(!this.getVoices().contains(voice))
voice.delete(context);
}
// The detached check comes only after those deletions, which stay done if it throws.
if (this.dao == null) {
throw new DaoException("Entity is detached from DAO context");
}
this.dao.update(this);
// Words and comments with an existing row are updated in place; the rest are inserted and take the
// new key, so a second update2 updates them instead of inserting again. In the example, comment 5
// is updated and the new comment is inserted.
for (DescribedItem word : this.getWords()) {
word.ownerId = qReplyId;
if (session.getWordDao().hasKey(word)) {
session.getWordDao().update(word);
}
else {
Long itemId = session.getWordDao().insert(word);
word.recordId = itemId;
}
}
for (Comment comment : getComments()) {
comment.qReplyId = qReplyId;
if(session.getCommentDao().hasKey(comment)) {
session.getCommentDao().update(comment);
}
else {
Long itemId = session.getCommentDao().insert(comment);
comment.commentId = itemId;
}
}
for (Voice voice : getVoices()) {
voice.size = qReplyId;
voice.save(session);
}
}

public void insert3(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// The new key becomes qReplyId; word and comment keys are cleared before insert so each becomes a
// new row tied to this reply.
long itemId = session.getQReplyDao().insert(this);
this.qReplyId = itemId;
for (DescribedItem word : getWords()) {
word.recordId = null;
word.ownerId = this.qReplyId;
Long wordKey = session.getWordDao().insert(word);
word.recordId = wordKey;
}
for (Comment comment : getComments()) {
comment.commentId = null;
comment.qReplyId = qReplyId;
Long replyKey = session.getCommentDao().insert(comment);
comment.commentId = replyKey;
}
for (Voice voice : getVoices()) {
voice.voiceId = null;
voice.size = qReplyId;
voice.save(session);
}
}

public void delete3(Context context) {
DaoSession session = DaoManager.getDaoSession(context);
// Children are deleted before the reply row itself.
for (DescribedItem item : getWords()) {
session.getWordDao().delete(item);
}
for (Comment comment : getComments()) {
session.getCommentDao().delete(comment);
}
for (Voice voice : getVoices()) {
voice.delete(context);
}
session.getQReplyDao().delete(this);
}

/**
 * The loaded TTS voice is cached on each voice, so repeated checks load it once.
 */
public boolean hasPendingVoice() {
for (Voice voice : this.getVoices()) {
if (voice.hasTtsId()) {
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

/**
 * Passing null detaches the reply, after which update2 throws and the lazy getters throw unless
 * their list is already loaded.
 */
public void attachSession(DaoSession daoSession) {
this.session = daoSession;
this.dao = daoSession != null ? daoSession.getQReplyDao() : null;
}

@Override
public boolean equals(Object obj) {
return qReplyId != null &&
obj instanceof QReply &&
((QReply) obj).qReplyId != null &&
qReplyId.longValue() == ((QReply) obj).qReplyId.longValue();
}

@Override
public QReply clone() {
// qReplyId is not copied, so the clone equals no saved reply; comment clones keep only their text,
// so they carry no ids until the clone is inserted.
QReply clone = new QReply();
clone.commodityId = this.commodityId;
clone.status = this.status;
clone.description = this.description;
clone.kind = this.kind;
clone.words = new ArrayList<>();
for (int i = 0; i < getWords().size(); i++) clone.words.add((DescribedItem) getWords().get(i).clone());
clone.comments = new ArrayList<>();
for (int i = 0; i < getComments().size(); i++) clone.comments.add((Comment) getComments().get(i).clone());
clone.voices = new ArrayList<>();
for (int i = 0; i < getVoices().size(); i++) clone.voices.add(getVoices().get(i).clone());
return clone;
}

}
