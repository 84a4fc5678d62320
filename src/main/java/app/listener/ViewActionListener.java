/*
 * Performs one of three actions by kind: it finishes the help screen, saves the scheme being
 * edited, or posts a live event carrying a commodity. Saving a stored scheme writes the scheme and
 * its background music, timed voice, text push, replies and commodities through the greenDAO
 * session. It then brings the bridge rows that link the scheme to its replies and commodities in
 * line with the current lists, returns the scheme as the activity result and finishes. A scheme
 * without an id is posted as event data instead, and nothing is written.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.director.BackgroundMusic;
import app.director.BridgeSchemeCommodity;
import app.director.BridgeSchemeQReply;
import app.director.Comment;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.QReply;
import app.director.Scheme;
import app.director.TextPush;
import app.director.TimeVoice;
import app.director.Voice;
import app.event.EventMessage;
import app.event.LiveEvent;
import com.dramevan.database.dao.BridgeSchemeCommodityDao;
import com.dramevan.database.dao.BridgeSchemeQReplyDao;
import com.dramevan.database.dao.DaoSession;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.NewSchemeActivity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public final class ViewActionListener implements View.OnClickListener {

    /**
     * Picks the branch: 0 finishes the help screen, 1 saves the scheme, and any other value posts
     * a commodity. The target must have the type that belongs to the kind, or the cast fails.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // Kind 0 only closes the help screen.
                HelpActivity helpActivity = (HelpActivity) this.target;
                int i = HelpActivity.DEFAULT_MODE;
                helpActivity.finish();
                return;

            }
            case 1: {

                NewSchemeActivity activity = (NewSchemeActivity) this.target;
                Scheme scheme = activity.scheme;
                // Scheme index 4 drops every reply before saving, so the step below deletes every
                // reply stored for the scheme. The cleared list is also what the result intent
                // carries.
                if (scheme.index == 4) {
                    scheme.getReplies().clear();
                }
                Scheme scheme2 = activity.scheme;
                // Only a scheme that already has an id is written here. It is saved inactive, with
                // its background music deselected and its text push and timed voice disabled.
                if (scheme2.schemeId != null) {
                    scheme2.active = false;
                    BackgroundMusic backgroundMusic2 = scheme2.backgroundMusic;
                    if (backgroundMusic2 != null) {
                        backgroundMusic2.selected = false;
                    }
                    TextPush textPush = scheme2.textPush;
                    if (textPush != null) {
                        textPush.enabled = false;
                    }
                    TimeVoice timeVoice = scheme2.timeVoice;
                    if (timeVoice != null) {
                        timeVoice.enabled = false;
                    }
                    scheme2.attachDao(DaoManager.getDaoSession(activity.getApplicationContext()));
                    Scheme scheme3 = activity.scheme;
                    Context applicationContext = activity.getApplicationContext();
                    DaoSession sInstance = DaoManager.getDaoSession(applicationContext);
                    BackgroundMusic backgroundMusic3 = scheme3.backgroundMusic;
                    if (backgroundMusic3 != null) {
                        backgroundMusic3.timestamp = scheme3.schemeId;
                        BackgroundMusic backgroundMusic4 = scheme3.backgroundMusic;
                        // Logs the voice count, entity id and volume before the music is written.
                        Log.d("BGM", "updateToDB " + backgroundMusic4.getVoices().size() + ",bgmId:" + backgroundMusic4.entityId + ",bgVolume:" + backgroundMusic4.volume);
                        DaoSession daoSession = DaoManager.getDaoSession(applicationContext);
                        // A null or negative entityId means the music has no row yet. It is
                        // inserted first so the voice query below has a key to search by.
                        if (backgroundMusic4.entityId == null || backgroundMusic4.entityId.longValue() < 0) {
                            backgroundMusic4.entityId = daoSession.getBackgroundMusicDao().insert(backgroundMusic4);
                        }
                        // Voices stored under this music that are no longer in its in-memory list
                        // are deleted.
                        for (Voice voice : daoSession.getVoiceDao()._queryBackgroundMusic_Voices(backgroundMusic4.entityId)) {
                            if (!backgroundMusic4.getVoices().contains(voice)) {
                                voice.delete(applicationContext);
                            }
                        }
                        // update needs the music to be attached to a DAO; a detached object throws
                        // DaoException instead of being saved.
                        AbstractDao daoBase = backgroundMusic4.backgroundMusicDao;
                        if (daoBase == null) {
                            throw new DaoException("Entity is detached from DAO context");
                        }
                        daoBase.update(backgroundMusic4);
                        List<Voice> voices = backgroundMusic4.getVoices();
                        // Each current voice that has a key is deleted and then saved again, with
                        // voiceId cleared and updatedAt set to the music's entityId.
                        for (int i = 0; i < voices.size(); i++) {
                            if (daoSession.getVoiceDao().hasKey(voices.get(i))) {
                                daoSession.getVoiceDao().delete(voices.get(i));
                            }
                        }
                        for (Voice voice2 : voices) {
                            voice2.voiceId = null;
                            voice2.updatedAt = backgroundMusic4.entityId;
                            voice2.save(daoSession);
                        }
                    }
                    TimeVoice timeVoice2 = scheme3.timeVoice;
                    if (timeVoice2 != null) {
                        timeVoice2.schemeId = scheme3.schemeId;
                        // insertOrReplace returns the row key, which is kept as the timed voice's
                        // id.
                        scheme3.timeVoice.id = sInstance.getTimeVoiceDao().insertOrReplace(scheme3.timeVoice);
                    }
                    TextPush textPush2 = scheme3.textPush;
                    if (textPush2 != null) {
                        textPush2.schemeId = scheme3.schemeId;
                        TextPush textPush3 = textPush2;
                        DaoSession daoSession2 = DaoManager.getDaoSession(applicationContext);
                        // The text push follows the same steps as the music. It is inserted when
                        // its id is null or negative, stored comments missing from its list are
                        // deleted, and the push is updated. Each comment is then updated or
                        // inserted under the push id.
                        if (textPush3.id == null || textPush3.id.longValue() < 0) {
                            textPush3.id = daoSession2.getTextPushDao().insert(textPush3);
                        }
                        // Comments are queried by the push id, so this loop must come after the
                        // insert that assigns it.
                        for (Comment comment : daoSession2.getCommentDao()._queryTextPush_CommentPush(textPush3.id)) {
                            if (!textPush3.getComments().contains(comment)) {
                                daoSession2.getCommentDao().delete(comment);
                            }
                        }
                        AbstractDao daoBase2 = textPush3.textPushDao;
                        if (daoBase2 == null) {
                            throw new DaoException("Entity is detached from DAO context");
                        }
                        daoBase2.update(textPush3);
                        for (Comment comment2 : textPush3.getComments()) {
                            comment2.parentId = textPush3.id;
                            // hasKey chooses between update and insert; an insert stores the new
                            // key in commentId.
                            if (daoSession2.getCommentDao().hasKey(comment2)) {
                                daoSession2.getCommentDao().update(comment2);
                            } else {
                                comment2.commentId = daoSession2.getCommentDao().insert(comment2);
                            }
                        }
                    }
                    // Replies that left the scheme lose their bridge row and are deleted
                    for (QReply qReply : sInstance.getQReplyDao()._queryScheme_Replies(scheme3.schemeId)) {
                        // For example, with replies A and B stored and only B kept, A loses its
                        // bridge row and is deleted, while B is handled in the next loop.
                        if (!scheme3.getReplies().contains(qReply)) {
                            QueryBuilder bridgeQuery = sInstance.getBridgeSchemeQReplyDao().queryBuilder();
                            Property replyIdProperty = BridgeSchemeQReplyDao.Properties.QReplyId;
                            WhereCondition replyCondition = replyIdProperty.eq(qReply.qReplyId);
                            WhereCondition[] moreConditions = new WhereCondition[1];
                            Property schemeIdProperty = BridgeSchemeQReplyDao.Properties.SchemeId;
                            moreConditions[0] = schemeIdProperty.eq(scheme3.schemeId);
                            bridgeQuery.where(replyCondition, moreConditions);
                            // The bridge row is matched on both reply id and scheme id, so links
                            // from other schemes to the same reply are left alone.
                            bridgeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                            qReply.delete3(applicationContext);
                        }
                    }
                    // Commodities that left the scheme lose their bridge row and are deleted
                    for (Commodity commodity : sInstance.getCommodityDao()._queryScheme_Commodities(scheme3.schemeId)) {
                        if (!scheme3.getCommodities().contains(commodity)) {
                            QueryBuilder bridgeQuery = sInstance.getBridgeSchemeCommodityDao().queryBuilder();
                            Property commodityIdProperty = BridgeSchemeCommodityDao.Properties.CommodityId;
                            WhereCondition commodityCondition = commodityIdProperty.eq(commodity.commodityId);
                            WhereCondition[] moreConditions = new WhereCondition[1];
                            Property schemeIdProperty = BridgeSchemeCommodityDao.Properties.SchemeId;
                            moreConditions[0] = schemeIdProperty.eq(scheme3.schemeId);
                            bridgeQuery.where(commodityCondition, moreConditions);
                            // Commodities use the same two-column match, and delete2 then removes
                            // the commodity itself.
                            bridgeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                            commodity.delete2(applicationContext);
                        }
                    }
                    // The scheme row is updated after removed replies and commodities are deleted
                    // and before the current ones are linked again.
                    scheme3.durationChanged();
                    AbstractDao daoBase3 = scheme3.schemeDao;
                    if (daoBase3 == null) {
                        throw new DaoException("Entity is detached from DAO context");
                    }
                    daoBase3.update(scheme3);
                    // A current reply is updated in place only when it has a key and a bridge row
                    // already links it to this scheme. Otherwise it is copied into a new row and
                    // linked.
                    for (QReply qReply2 : scheme3.getReplies()) {
                        if (sInstance.getQReplyDao().hasKey(qReply2)) {
                            QueryBuilder bridgeQuery = sInstance.getBridgeSchemeQReplyDao().queryBuilder();
                            Property replyIdProperty = BridgeSchemeQReplyDao.Properties.QReplyId;
                            WhereCondition replyCondition = replyIdProperty.eq(qReply2.qReplyId);
                            WhereCondition[] moreConditions = new WhereCondition[1];
                            Property schemeIdProperty = BridgeSchemeQReplyDao.Properties.SchemeId;
                            moreConditions[0] = schemeIdProperty.eq(scheme3.schemeId);
                            bridgeQuery.where(replyCondition, moreConditions);
                            // A nonzero count means this scheme already links the reply, so
                            // attachSession and update2 rewrite the existing row instead of making
                            // a copy.
                            if (bridgeQuery.buildCount().count() != 0L) {
                                qReply2.attachSession(sInstance);
                                qReply2.update2(applicationContext);
                                continue;
                            }
                        }
                        // Status 1 replaces the words, voices and comments with those of a clone.
                        // Other statuses just read them through the getters, so all three lists
                        // are resolved while the old id is still set.
                        if (qReply2.status == 1) {
                            QReply clone = qReply2.clone();
                            qReply2.words = clone.getWords();
                            qReply2.voices = clone.getVoices();
                            qReply2.comments = clone.getComments();
                        } else {
                            qReply2.getWords();
                            qReply2.getVoices();
                            qReply2.getComments();
                        }
                        // A null id and status 0 make insert3 create a new row, whose fresh
                        // id goes into the bridge row.
                        qReply2.qReplyId = null;
                        qReply2.status = 0;
                        qReply2.insert3(applicationContext);
                        // Only new copies get a bridge row here; replies updated in place keep the
                        // one they have, so links are not duplicated.
                        BridgeSchemeQReply bridgeSchemeQReply = new BridgeSchemeQReply(null, scheme3.schemeId, qReply2.qReplyId);
                        sInstance.getBridgeSchemeQReplyDao().insert(bridgeSchemeQReply);
                    }
                    // Commodities follow the same rule as replies, with position 1 in place of
                    // status 1. This loop inserts no bridge rows.
                    for (Commodity commodity2 : scheme3.getCommodities()) {

                        if (sInstance.getCommodityDao().hasKey(commodity2)) {
                            QueryBuilder bridgeQuery = sInstance.getBridgeSchemeCommodityDao().queryBuilder();
                            Property commodityIdProperty = BridgeSchemeCommodityDao.Properties.CommodityId;
                            WhereCondition commodityCondition = commodityIdProperty.eq(commodity2.commodityId);
                            WhereCondition[] moreConditions = new WhereCondition[1];
                            Property schemeIdProperty = BridgeSchemeCommodityDao.Properties.SchemeId;
                            moreConditions[0] = schemeIdProperty.eq(scheme3.schemeId);
                            bridgeQuery.where(commodityCondition, moreConditions);
                            if (bridgeQuery.buildCount().count() != 0L) {
                                commodity2.attachSession(sInstance);
                                commodity2.update(applicationContext);
                                continue;
                            }
                        }
                        if (commodity2.position == 1) {
                            commodity2.voices = commodity2.clone().getVoices();
                        } else {
                            commodity2.getVoices();
                        }
                        // The bridge rows rebuilt below read commodityId after insert2 has run.
                        commodity2.commodityId = null;
                        commodity2.position = 0;
                        commodity2.insert2(applicationContext);
                    }
                    // Rebuild all commodity bridge rows of this scheme
                    QueryBuilder clearQuery = sInstance.getBridgeSchemeCommodityDao().queryBuilder();
                    Property schemeIdProperty = BridgeSchemeCommodityDao.Properties.SchemeId;
                    WhereCondition schemeCondition = schemeIdProperty.eq(scheme3.schemeId);
                    WhereCondition[] noConditions = new WhereCondition[0];
                    clearQuery.where(schemeCondition, noConditions);
                    // Deleting every bridge row of the scheme and inserting one per current
                    // commodity leaves just the current list linked, copies included.
                    clearQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                    for (Commodity commodity3 : scheme3.getCommodities()) {
                        BridgeSchemeCommodity bridgeSchemeCCommodity = new BridgeSchemeCommodity(null, scheme3.schemeId, commodity3.commodityId);
                        sInstance.getBridgeSchemeCommodityDao().insert(bridgeSchemeCCommodity);
                    }
                    // The updated scheme goes back to the caller as the extra "modify_scheme",
                    // with result code -1 (RESULT_OK), before the activity finishes.
                    Intent intent = new Intent();
                    intent.putExtra("modify_scheme", activity.scheme);
                    activity.setResult(-1, intent);
                    activity.finish();
                } else {
                    // With no schemeId nothing is written: the scheme is posted as the data of
                    // event (39, 81), and the activity stays open.
                    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                    EventMessage message = new EventMessage(39, 81);
                    message.data = activity.scheme;
                    eventBus.post(message);
                }
                return;
            }
            default: {
                // Any other kind treats the target as a Commodity and posts it in live event (33,
                // 64).
                Commodity commodity = (Commodity) this.target;
                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                LiveEvent event = new LiveEvent(33, 64);
                event.data = commodity;
                eventBus.post(event);
                return;
            }
        }
    }

    public ViewActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
