/*
 * Models a stored scheme: a list of commodities, each with its own voices, a list of replies, and
 * one background music, time voice and text push. The load methods query each related part by
 * schemeId and detach the rows and their child voices, words and comments from the session before
 * returning them. When no row exists, they return an unsaved default instead. getCommodities and
 * getReplies load lazily through the session set by attachDao, so a scheme whose lists are still
 * null must be attached first. save inserts the scheme, takes the new row id, writes the
 * one-to-one parts with it, then reinserts every reply and commodity as new rows linked by bridge
 * rows.
 */
package app.director;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dramevan.database.dao.BackgroundMusicDao;
import com.dramevan.database.dao.BridgeSchemeCommodityDao;
import com.dramevan.database.dao.BridgeSchemeQReplyDao;
import com.dramevan.database.dao.CommentDao;
import com.dramevan.database.dao.CommodityDao;
import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.QReplyDao;
import com.dramevan.database.dao.SchemeDao;
import com.dramevan.database.dao.TextPushDao;
import com.dramevan.database.dao.TimeVoiceDao;
import com.dramevan.database.dao.VoiceDao;
import com.dramevan.database.dao.WordDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 方案
 */
public final class Scheme implements Serializable, Describable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until save stores the id of the inserted row; equals compares schemes only by this
     * value.
     */
    public Long schemeId;
    /** 方案名称 */
    public String title;
    /** 每段商品语音之间的间隔 */
    public int interval;
    public int count;
    public int index = -1;
    public Long groupId;
    /**
     * Zero means not yet computed: getDuration fills it on first use, and durationChanged
     * recomputes it whenever commodities are loaded.
     */
    public long totalDuration;
    public long startTime;
    /**
     * A null list means not loaded yet; getReplies and getCommodities query them on first access.
     */
    public List<QReply> replies;
    public List<Commodity> commodities;
    /**
     * Unlike the two lists, these three parts are never loaded by a getter; the caller must set
     * them, for example from the load methods, before save writes them.
     */
    public BackgroundMusic backgroundMusic;
    public TimeVoice timeVoice;
    public TextPush textPush;
    public boolean active;

    @Override
    public final Scheme clone() {
        // Copies group, title, interval, count and index, and clones each reply and commodity
        // through its own clone. schemeId, startTime, active and the three one-to-one parts are
        // not copied, so the copy has no id and equals no scheme. The getters it calls may query
        // the database, or throw DaoException on a detached scheme whose lists are null.
        Scheme item2 = new Scheme();
        item2.groupId = groupId;
        item2.title = title;
        // Going through getDuration means a total still at zero is computed before it is copied.
        item2.totalDuration = getDuration();
        item2.interval = interval;
        item2.count = count;
        item2.index = index;
        item2.replies = new ArrayList<>();
        for (QReply item : getReplies()) {
            item2.replies.add(item.clone());
        }
        item2.commodities = new ArrayList<>();
        for (Commodity item : getCommodities()) {
            item2.commodities.add(item.clone());
        }
        return item2;
    }

    /** 获取背景音乐，连同其语音一起从会话中脱离 */
    public final BackgroundMusic loadBackgroundMusic(DaoSession session) {
        BackgroundMusicDao dao = session.getBackgroundMusicDao();
        QueryBuilder<BackgroundMusic> builder = dao.queryBuilder();
        Property property = BackgroundMusicDao.Properties.SchemeId;
        // Only the first row matching this scheme is used; any further rows are ignored.
        List<BackgroundMusic> list = builder.where(property.eq(schemeId)).list();
        if (list != null) {
            if (list.size() != 0) {
                BackgroundMusic music = list.get(0);
                VoiceDao voiceDao = session.getVoiceDao();
                // Detaching removes each row from the session's identity scope, so the returned
                // objects can be edited without changing the instances the session hands out
                // later.
                List<Voice> voices = voiceDao._queryBackgroundMusic_Voices(music.entityId);
                for (Voice voice : voices) {
                    voiceDao.detach(voice);
                }
                Log.d("BGM", "getVoicesDetach " + voices.size() + ",bgmId:" + music.entityId);
                music.voices = voices;
                dao.detach(music);
                return music;
            }
        }
        // With no row, this unsaved placeholder is returned, and nothing is written to the
        // database.
        BackgroundMusic backgroundMusic = new BackgroundMusic(0);

        return backgroundMusic;
    }

    /** 获取时间语音 */
    public final TimeVoice loadTimeVoice(DaoSession session) {
        TimeVoiceDao dao = session.getTimeVoiceDao();
        QueryBuilder<TimeVoice> builder = dao.queryBuilder();
        Property property = TimeVoiceDao.Properties.SchemeId;
        List<TimeVoice> list = builder.where(property.eq(schemeId)).list();
        if (list != null) {
            if (list.size() != 0) {
                TimeVoice timeVoice = list.get(0);
                dao.detach(timeVoice);
                return timeVoice;
            }
        }
        return new TimeVoice(0);
    }

    /** 获取文本推流 */
    public final TextPush loadTextPush(DaoSession session) {
        TextPushDao dao = session.getTextPushDao();
        QueryBuilder<TextPush> builder = dao.queryBuilder();
        Property property = TextPushDao.Properties.SchemeId;
        List<TextPush> list = builder.where(property.eq(schemeId)).list();
        if (list != null) {
            if (list.size() != 0) {
                TextPush textPush = list.get(0);
                CommentDao commentDao = session.getCommentDao();
                List<Comment> comments = commentDao._queryTextPush_CommentPush(textPush.id);
                for (Comment comment : comments) {
                    commentDao.detach(comment);
                }
                textPush.comments = comments;
                dao.detach(textPush);
                return textPush;
            }
        }
        // The default push has status 0 and interval 30 and is not inserted; schemeId must be
        // non-null here because it is unboxed.
        TextPush textPush = new TextPush(schemeId.longValue());
        return textPush;
    }

    /**
     * Returns null when there is no background music or its voice list is null, and an empty list
     * for an empty voice list. The voices are copied first, so the shuffle in mode 1 never
     * reorders backgroundMusic.voices itself; each voice path is then parsed into a Uri.
     */
    public final ArrayList getUris() {
        if (backgroundMusic != null && backgroundMusic.voices != null) {
            ArrayList bgArray = new ArrayList(backgroundMusic.voices.size());
            bgArray.addAll(backgroundMusic.voices);
            if (backgroundMusic.mode == 1) {
                Collections.shuffle(bgArray);
            }
            ArrayList<Uri> uris = new ArrayList<>(bgArray.size());
            for (Object o : bgArray) {
                Voice voice = (Voice) o;
                uris.add(Uri.parse(voice.getPath()));
            }
            return uris;
        }
        return null;
    }

    /** 获取商品，连同其语音一起从会话中脱离 */
    public final List<Commodity> loadCommodities(DaoSession session) {
        CommodityDao commodityDao = session.getCommodityDao();
        // Each commodity is detached and given its own detached voice list, queried by
        // commodityId.
        List<Commodity> list = commodityDao._queryScheme_Commodities(schemeId);
        for (Commodity item : list) {
            commodityDao.detach(item);
            VoiceDao voiceDao = session.getVoiceDao();
            List<Voice> voices = voiceDao._queryCommodity_Voices(item.commodityId);
            for (Voice voice : voices) {
                voiceDao.detach(voice);
            }
            item.voices = voices;
        }
        return list;
    }

    /** 获取回复，连同关键词、答词语音和评论一起从会话中脱离 */
    public final List<QReply> loadReplies(DaoSession session) {
        QReplyDao qReplyDao = session.getQReplyDao();
        // For each reply, the keywords, answer voices and comments are queried by qReplyId,
        // detached and attached to the reply, so the result can be used without a session.
        List<QReply> list = qReplyDao._queryScheme_Replies(schemeId);
        for (QReply reply : list) {
            qReplyDao.detach(reply);
            WordDao wordDao = session.getWordDao();
            List<DescribedItem> words = wordDao._queryQReply_KeyWords(reply.qReplyId);
            for (DescribedItem word : words) {
                wordDao.detach(word);
            }
            reply.words = words;
            VoiceDao voiceDao = session.getVoiceDao();
            List<Voice> voices = voiceDao._queryQReply_Answers(reply.qReplyId);
            for (Voice voice : voices) {
                voiceDao.detach(voice);
            }
            reply.voices = voices;
            CommentDao commentDao = session.getCommentDao();
            List<Comment> comments = commentDao._queryQReply_CommentReply(reply.qReplyId);
            for (Comment comment : comments) {
                commentDao.detach(comment);
            }
            reply.comments = comments;
        }
        return list;
    }

    public final void save(Context context) {
        DaoSession session = DaoManager.getDaoSession(context);
        // Refreshes totalDuration before the row is written, but only when commodities are already
        // loaded.
        durationChanged();
        // The id returned by insert becomes schemeId, and every later step uses it as the link to
        // this scheme.
        schemeId = session.getSchemeDao().insert(this);
        if (backgroundMusic != null) {
            // The music row keeps the scheme id in its timestamp field, and insertOrReplace hands
            // back the row id stored in entityId. Each voice then has voiceId cleared and
            // updatedAt set to that row id before it is saved through the same session.
            backgroundMusic.timestamp = schemeId;
            DaoSession bgmSession = DaoManager.getDaoSession(context);
            long id = bgmSession.getBackgroundMusicDao().insertOrReplace(backgroundMusic);
            backgroundMusic.entityId = id;
            Log.d("BGM", "insertToDB " + backgroundMusic.getVoices().size() + ",id:" + id + ","
                    + backgroundMusic.entityId + ",bgVolume:" + backgroundMusic.volume);
            for (Voice voice : backgroundMusic.getVoices()) {
                voice.voiceId = null;
                voice.updatedAt = id;
                voice.save(bgmSession);
            }
        }
        if (timeVoice != null) {
            timeVoice.schemeId = schemeId;
            long id = session.getTimeVoiceDao().insertOrReplace(timeVoice);
            timeVoice.id = id;
        }

        if (textPush != null) {
            textPush.schemeId = schemeId;
            DaoSession pushSession = DaoManager.getDaoSession(context);
            long id = pushSession.getTextPushDao().insertOrReplace(textPush);
            textPush.id = id;
            Log.d("TextPush", "insertToDB " + textPush.getComments().size() + ",id:" + id + "," + id);
            List<Comment> comments = textPush.getComments();
            for (Comment comment : comments) {
                // Clearing commentId before insert lets each comment get a fresh id, and parentId
                // points it at the push row just written.
                comment.commentId = null;
                comment.parentId = id;
                comment.commentId = pushSession.getCommentDao().insert(comment);
            }
        }
        List<QReply> replies = getReplies();
        for (QReply reply : replies) {
            // Replies with status 1 take their words, voices and comments from a clone. The others
            // are attached and have their getters called while qReplyId still holds the old id,
            // before it is cleared below.
            if (reply.status == 1) {
                QReply copy = reply.clone();
                reply.words = copy.getWords();
                reply.voices = copy.getVoices();
                reply.comments = copy.getComments();
            } else {
                reply.attachSession(session);
                reply.getWords();
                reply.getVoices();
                reply.getComments();
            }
            // With its id cleared and status reset to 0, the reply is written by insert3. The
            // bridge row then pairs this schemeId with the reply id that insert3 left in qReplyId.
            reply.qReplyId = null;
            reply.status = 0;
            reply.insert3(context);
            BridgeSchemeQReply bridge = new BridgeSchemeQReply(null, schemeId, reply.qReplyId);
            BridgeSchemeQReplyDao bridgeDao = session.getBridgeSchemeQReplyDao();
            bridgeDao.insert(bridge);
        }
        List<Commodity> items = getCommodities();
        for (Commodity item : items) {
            // Mirrors the reply loop: position 1 takes voices from a clone, and the rest load them
            // through the session before commodityId is cleared. position is reset to 0, and a
            // bridge row links the new commodity id to this scheme.
            if (item.position == 1) {
                Commodity copy = item.clone();
                item.voices = copy.getVoices();
            } else {
                item.attachSession(session);
                item.getVoices();
            }
            item.commodityId = null;
            item.position = 0;
            item.insert2(context);
            BridgeSchemeCommodity bridge = new BridgeSchemeCommodity(null, schemeId, item.commodityId);
            BridgeSchemeCommodityDao bridgeDao = session.getBridgeSchemeCommodityDao();
            bridgeDao.insert(bridge);
        }
    }
    /** 用于解析延迟加载的关系。 */
    public transient DaoSession daoSession;
    /**
     * Set together with daoSession by attachDao; transient, so neither survives serialization.
     */
    public transient SchemeDao schemeDao;

    public Scheme() {
        this.index = -1;
    }

    /**
     * Fills only scalar columns; the lists and the one-to-one parts stay null until loaded or set.
     */
    public Scheme(Long schemeId, String title, long totalDuration, long startTime, int interval, int count, int index, Long groupId
    ) {
        this.schemeId = schemeId;
        this.title = title;
        this.totalDuration = totalDuration;
        this.startTime = startTime;
        this.interval = interval;
        this.count = count;
        this.index = index;
        this.groupId = groupId;
    }

    /** 设置要解析关系时使用的 DAO。 */
    public final void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references, after which lazy loading of unloaded lists throws.
        schemeDao = daoSession != null ? daoSession.getSchemeDao() : null;
    }

    /**
     * Queries outside the lock and assigns only if the field is still null, so concurrent first
     * calls all keep the same list. Once set, the list is never re-queried; reassigning null
     * forces a reload.
     */
    public final List<Commodity> getCommodities() {
        if (commodities == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Commodity> commoditiesNew = daoSession.getCommodityDao()._queryScheme_Commodities(schemeId);
            synchronized (this) {
                if (commodities == null) {
                    commodities = commoditiesNew;
                }
            }
        }
        return commodities;
    }

    @Override
    public final boolean equals(Object object) {
        // A scheme with a null id equals nothing, not even itself.
        if (schemeId != null) {
            if (object instanceof Scheme) {
                Long longValue = ((Scheme)object).schemeId;
                return (longValue != null) && (schemeId.longValue() == longValue.longValue());
            }
        }
        return false;
    }

    /**
     * The result is cached, and a nonzero total is returned unchanged. For example, voices of 3000
     * and 2000 ms on one commodity and 4000 ms on another, with interval 1000, give 9000 + (3 - 1)
     * × 1000 = 11000, because gaps fall only between consecutive voices.
     */
    public final long getDuration() {
        if (totalDuration == 0) {
            int i = 0;
            //计算方案总时长
            for (Commodity item : getCommodities()) {
                for (Voice voice : item.getVoices()) {
                    totalDuration += voice.getDuration();
                    i++;
                }
            }
            totalDuration += (i - 1) * interval;
        }
        return totalDuration;
    }

    @Override
    public final String getDescription() {
        return title;
    }

    public final List<QReply> getReplies() {
        if (replies == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<QReply> repliesNew = daoSession.getQReplyDao()._queryScheme_Replies(schemeId);
            synchronized (this) {
                if (replies == null) {
                    replies = repliesNew;
                }
            }
        }
        return replies;
    }

    /**
     * Returns false without computing when commodities are not loaded. Otherwise it rebuilds the
     * total from zero by the same rule as getDuration, and reports whether it differs from the old
     * value: removing a 2000 ms voice from the 11000 total gives 8000 and true.
     */
    public final boolean durationChanged() {
        boolean flag = false;
        if (commodities != null) {
            long duration = totalDuration;
            int i = 0;
            totalDuration = 0;
            //计算方案总时长
            for (Commodity item : getCommodities()) {
                for (Voice voice : item.getVoices()) {
                    totalDuration += voice.getDuration();
                    i++;
                }
            }
            totalDuration += (i - 1) * interval;
            flag = totalDuration != duration;
        }
        return flag;
    }

    /** 判断在该方案下是否有 pending 的更改 */
    public final boolean hasPendingChanges(){
        // Replies are checked before commodities, and the first flagged voice ends the search; the
        // getters may trigger lazy loads or throw on a detached scheme.
        List<QReply> replies1 = getReplies();
        for (QReply reply : replies1) {
            if (reply.hasFlaggedVoice()){
                return true;
            }
        }

        List<Commodity> commodities1 = getCommodities();
        for (Commodity item : commodities1) {
            if (item.hasFlaggedVoice()){
                return true;
            }
        }
        return false;
    }
}
