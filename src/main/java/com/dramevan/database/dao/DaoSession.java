/*
 * Holds one DAO per entity for a single session, each with its own copy of the master
 * configuration and its own identity scope. The constructor copies every DaoConfig from the
 * master's map, gives each copy an identity scope of the requested type, builds the DAOs with the
 * session itself, and then registers each DAO under its entity class. Because DAOs receive this
 * session, CommodityDao can reach the user DAO through getUserDao when it runs a joined load.
 * clear empties every identity scope, so later loads create fresh objects instead of returning
 * cached ones.
 */
package com.dramevan.database.dao;

import java.util.Map;

import app.director.BackgroundMusic;
import app.director.BridgeSchemeCommodity;
import app.director.BridgeSchemeQReply;
import app.director.Comment;
import app.director.Commodity;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.Scheme;
import app.director.TextPush;
import app.director.TimeVoice;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig backgroundMusicDaoConfig;
    private final DaoConfig bridgeSchemeCommodityDaoConfig;
    private final DaoConfig bridgeSchemeQReplyDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig commodityDaoConfig;
    private final DaoConfig qReplyDaoConfig;
    private final DaoConfig schemeDaoConfig;
    private final DaoConfig tTSVoiceDaoConfig;
    private final DaoConfig textPushDaoConfig;
    private final DaoConfig timeVoiceDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig voiceDaoConfig;
    private final DaoConfig wordDaoConfig;

    private final BackgroundMusicDao backgroundMusicDao;
    private final BridgeSchemeCommodityDao bridgeSchemeCommodityDao;
    private final BridgeSchemeQReplyDao bridgeSchemeQReplyDao;
    private final CommentDao commentDao;
    private final CommodityDao commodityDao;
    private final QReplyDao qReplyDao;
    private final SchemeDao schemeDao;
    private final TTSVoiceDao tTSVoiceDao;
    private final TextPushDao textPushDao;
    private final TimeVoiceDao timeVoiceDao;
    private final UserDao userDao;
    private final VoiceDao voiceDao;
    private final WordDao wordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy keeps the identity scope private to this session; the map is keyed by DAO class
        // and must contain every class registered by DaoMaster, or the copy gets null.
        backgroundMusicDaoConfig = new DaoConfig(daoConfigMap.get(BackgroundMusicDao.class));
        backgroundMusicDaoConfig.initIdentityScope(type);

        bridgeSchemeCommodityDaoConfig = new DaoConfig(daoConfigMap.get(BridgeSchemeCommodityDao.class));
        bridgeSchemeCommodityDaoConfig.initIdentityScope(type);

        bridgeSchemeQReplyDaoConfig = new DaoConfig(daoConfigMap.get(BridgeSchemeQReplyDao.class));
        bridgeSchemeQReplyDaoConfig.initIdentityScope(type);

        commentDaoConfig = new DaoConfig(daoConfigMap.get(CommentDao.class));
        commentDaoConfig.initIdentityScope(type);

        commodityDaoConfig = new DaoConfig(daoConfigMap.get(CommodityDao.class));
        commodityDaoConfig.initIdentityScope(type);

        qReplyDaoConfig = new DaoConfig(daoConfigMap.get(QReplyDao.class));
        qReplyDaoConfig.initIdentityScope(type);

        schemeDaoConfig = new DaoConfig(daoConfigMap.get(SchemeDao.class));
        schemeDaoConfig.initIdentityScope(type);

        tTSVoiceDaoConfig = new DaoConfig(daoConfigMap.get(TTSVoiceDao.class));
        tTSVoiceDaoConfig.initIdentityScope(type);

        textPushDaoConfig = new DaoConfig(daoConfigMap.get(TextPushDao.class));
        textPushDaoConfig.initIdentityScope(type);

        timeVoiceDaoConfig = new DaoConfig(daoConfigMap.get(TimeVoiceDao.class));
        timeVoiceDaoConfig.initIdentityScope(type);

        userDaoConfig = new DaoConfig(daoConfigMap.get(UserDao.class));
        userDaoConfig.initIdentityScope(type);

        voiceDaoConfig = new DaoConfig(daoConfigMap.get(VoiceDao.class));
        voiceDaoConfig.initIdentityScope(type);

        wordDaoConfig = new DaoConfig(daoConfigMap.get(WordDao.class));
        wordDaoConfig.initIdentityScope(type);

        // Configurations must be set up before the DAOs are built, because each DAO captures its
        // config. Passing this before the constructor finishes is harmless only because DAOs call
        // back into the session at query time, after construction has completed.
        backgroundMusicDao = new BackgroundMusicDao(backgroundMusicDaoConfig, this);
        bridgeSchemeCommodityDao = new BridgeSchemeCommodityDao(bridgeSchemeCommodityDaoConfig, this);
        bridgeSchemeQReplyDao = new BridgeSchemeQReplyDao(bridgeSchemeQReplyDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        commodityDao = new CommodityDao(commodityDaoConfig, this);
        qReplyDao = new QReplyDao(qReplyDaoConfig, this);
        schemeDao = new SchemeDao(schemeDaoConfig, this);
        tTSVoiceDao = new TTSVoiceDao(tTSVoiceDaoConfig, this);
        textPushDao = new TextPushDao(textPushDaoConfig, this);
        timeVoiceDao = new TimeVoiceDao(timeVoiceDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        voiceDao = new VoiceDao(voiceDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);

        // Entity classes do not always mirror DAO names: TtsVoice goes to TTSVoiceDao, User2 to
        // UserDao and DescribedItem to WordDao. The generic session methods look the DAO up by the
        // entity's class.
        registerDao(BackgroundMusic.class, backgroundMusicDao);
        registerDao(BridgeSchemeCommodity.class, bridgeSchemeCommodityDao);
        registerDao(BridgeSchemeQReply.class, bridgeSchemeQReplyDao);
        registerDao(Comment.class, commentDao);
        registerDao(Commodity.class, commodityDao);
        registerDao(QReply.class, qReplyDao);
        registerDao(Scheme.class, schemeDao);
        registerDao(TtsVoice.class, tTSVoiceDao);
        registerDao(TextPush.class, textPushDao);
        registerDao(TimeVoice.class, timeVoiceDao);
        registerDao(User2.class, userDao);
        registerDao(Voice.class, voiceDao);
        registerDao(DescribedItem.class, wordDao);
    }
    
    public void clear() {
        // Only cached objects are dropped; database rows are untouched, and objects already handed
        // out stay valid but are no longer the ones returned by later loads.
        backgroundMusicDaoConfig.clearIdentityScope();
        bridgeSchemeCommodityDaoConfig.clearIdentityScope();
        bridgeSchemeQReplyDaoConfig.clearIdentityScope();
        commentDaoConfig.clearIdentityScope();
        commodityDaoConfig.clearIdentityScope();
        qReplyDaoConfig.clearIdentityScope();
        schemeDaoConfig.clearIdentityScope();
        tTSVoiceDaoConfig.clearIdentityScope();
        textPushDaoConfig.clearIdentityScope();
        timeVoiceDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        voiceDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
    }

    public BackgroundMusicDao getBackgroundMusicDao() {
        return backgroundMusicDao;
    }

    public BridgeSchemeCommodityDao getBridgeSchemeCommodityDao() {
        return bridgeSchemeCommodityDao;
    }

    public BridgeSchemeQReplyDao getBridgeSchemeQReplyDao() {
        return bridgeSchemeQReplyDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public CommodityDao getCommodityDao() {
        return commodityDao;
    }

    public QReplyDao getQReplyDao() {
        return qReplyDao;
    }

    public SchemeDao getSchemeDao() {
        return schemeDao;
    }

    public TTSVoiceDao getTTSVoiceDao() {
        return tTSVoiceDao;
    }

    public TextPushDao getTextPushDao() {
        return textPushDao;
    }

    public TimeVoiceDao getTimeVoiceDao() {
        return timeVoiceDao;
    }

    /**
     * CommodityDao reads columns from this DAO to build and read its COMMODITY-USER join.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public VoiceDao getVoiceDao() {
        return voiceDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }

}
