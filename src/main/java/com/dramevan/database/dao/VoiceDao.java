/*
 * Maps Voice objects to the VOICE table and adds a join with TTSVOICE so that a Voice can be
 * loaded together with its linked TTSVOICE row. The deep path builds one cached SELECT over both
 * tables in getSelectDeep, runs it from loadDeep or queryDeep, and splits each row in
 * loadCurrentDeep: the first getAllColumns().length columns become the Voice and the rest go to
 * the TTSVOICE DAO. Three lazily built, per-thread parameterised queries return the voices for a
 * QReply, Commodity or BackgroundMusic id. The deep methods and attachEntity rely on the session
 * stored by the two-argument constructor.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.director.Voice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/** 
 * DAO for table "VOICE".
*/
public class VoiceDao extends AbstractDao<Voice, Long> {

    public static final String TABLENAME = "VOICE";
    /**
     * Each of the three cached queries is built on first use by its matching _query method, inside
     * synchronized (this).
     */
    private Query<Voice> backgroundMusic_VoicesQuery;
    private Query<Voice> commodity_VoicesQuery;
    private Query<Voice> qReply_AnswersQuery;
    /**
     * Join SQL, cached by getSelectDeep after its first call.
     */
    private String selectDeep;

    public String getSelectDeep() {
        // Built once and then reused. T aliases VOICE and T0 aliases TTSVOICE, and the trailing
        // space lets callers append a WHERE clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTTSVoiceDao().getAllColumns());
            builder.append(" FROM VOICE T");
            // The LEFT JOIN keeps a Voice whose TTS_ID is NULL or has no matching row; the T0
            // columns then come back as NULL.
            builder.append(" LEFT JOIN TTSVOICE T0 ON T.\"TTS_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public Voice loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is true for a single row. loadAllDeepFromCursor passes false because it already
        // holds the identity scope lock for the whole batch.
        Voice entity = loadCurrent(cursor, 0, lock);
        // The TTSVOICE columns start right after the Voice columns; with VOICE's 11 columns the
        // joined block begins at cursor column 11.
        int offset = getAllColumns().length;

        entity.setTtsVoice(loadCurrentOther(daoSession.getTTSVoiceDao(), cursor, offset));

        return entity;    
    }
    
    public Voice loadDeep(Long key) {
        // Throws if the entity has more than one key column; Voice has only _id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? for the key column, so the final SQL is the deep SELECT followed by
        // WHERE T."_id"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument; for example, key 42 becomes {"42"}.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null return and on the exception
            // alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Voice objects. */
    public List<Voice> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Voice> list = new ArrayList<Voice>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locking once for the whole loop and reserving count entries avoids locking on
                // every row, which is why loadCurrentDeep gets lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row read from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<Voice> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when reading throws, so the caller must not use it
            // afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Voice> queryDeep(String where, String... selectionArg) {
        // where is appended to the deep SELECT unchanged, so it must begin with a keyword such as
        // WHERE and may refer to the aliases T and T0; each ? is filled from selectionArg in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    public VoiceDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored because getSelectDeep, loadCurrentDeep and attachEntity need the typed
        // DaoSession; the one-argument constructor leaves it null.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column positions here, the bind indexes, the readEntity offsets and the Properties
        // ordinals must agree. TTS_ID is the only nullable integer column, matching the Long ttsId
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: voiceId
                "\"TITLE\" TEXT," + // 1: title
                "\"PATH\" TEXT," + // 2: path
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"Q_REPLY_ID\" INTEGER NOT NULL ," + // 4: qReplyId
                "\"COMMODITY_ID\" INTEGER NOT NULL ," + // 5: commodityId
                "\"IN_COMMON_LIB\" INTEGER NOT NULL ," + // 6: inCommonLib
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"TTS_ID\" INTEGER," + // 8: ttsId
                "\"BGM_ID\" INTEGER NOT NULL ," + // 9: bgmId
                "\"SPK_NAME\" INTEGER NOT NULL );"); // 10: spkName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Voice entity) {
        // Clearing first keeps a null id, title, path or ttsId from inheriting the previous
        // entity's value on the reused statement.
        stmt.clearBindings();
 
        Long key = entity.voiceId;
        if (key != null) {
            stmt.bindLong(1, key.longValue());
        }
 
        // The entity's description field is written to TITLE.
        String title = entity.description;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // Parameters 4 to 8, 10 and 11 come from primitives and are always bound. duration goes to
        // DURATION; size, lastModified, legacyFlag and legacyTimestamp go to Q_REPLY_ID,
        // COMMODITY_ID, IN_COMMON_LIB and USER_ID; updatedAt and speed go to BGM_ID and SPK_NAME.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.size);
        stmt.bindLong(6, entity.lastModified);
        stmt.bindLong(7, entity.legacyFlag);
        stmt.bindLong(8, entity.legacyTimestamp);
 
        Long ttsId = entity.ttsId;
        // A null ttsId leaves TTS_ID NULL, which the LEFT JOIN in getSelectDeep turns into an
        // all-NULL TTSVOICE part.
        if (ttsId != null) {
            stmt.bindLong(9, ttsId.longValue());
        }
        stmt.bindLong(10, entity.updatedAt);
        stmt.bindLong(11, entity.speed);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Voice entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; keep both in
        // step.
        stmt.clearBindings();
 
        Long key = entity.voiceId;
        if (key != null) {
            stmt.bindLong(1, key);
        }
 
        String title = entity.description;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.size);
        stmt.bindLong(6, entity.lastModified);
        stmt.bindLong(7, entity.legacyFlag);
        stmt.bindLong(8, entity.legacyTimestamp);
 
        Long ttsId = entity.ttsId;
        if (ttsId != null) {
            stmt.bindLong(9, ttsId);
        }
        stmt.bindLong(10, entity.updatedAt);
        stmt.bindLong(11, entity.speed);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Voice readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so this relies on the Voice constructor taking exactly
        // these eleven values in this order.
        Voice entity = new Voice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // voiceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3), // duration
            cursor.getLong(offset + 4), // qReplyId
            cursor.getLong(offset + 5), // commodityId
            cursor.getInt(offset + 6), // inCommonLib
            cursor.getLong(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ttsId
            cursor.getLong(offset + 9), // bgmId
            cursor.getInt(offset + 10) // spkName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Voice entity, int offset) {
        // Refills an existing Voice in place using the same offsets as the constructor path. path
        // is set through setPath, and the other fields are assigned directly.
        entity.voiceId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.description = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.duration = cursor.getLong(offset + 3);
        entity.size = cursor.getLong(offset + 4);
        entity.lastModified = cursor.getLong(offset + 5);
        entity.legacyFlag = cursor.getInt(offset + 6);
        entity.legacyTimestamp = cursor.getLong(offset + 7);
        // A NULL column stays null, so the entity keeps no link to TTSVOICE rather than pointing
        // at id 0.
        entity.ttsId = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.updatedAt = cursor.getLong(offset + 9);
        entity.speed = cursor.getInt(offset + 10);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Voice entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so later updates and deep loads can address
        // the row.
        entity.voiceId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Voice entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.voiceId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Voice entity) {
        // The entity must not be null; returns false while voiceId is unset.
        return entity.voiceId != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows the three-argument readEntity to refresh existing objects.
        return true;
    }
    
    /** Internal query to resolve the "answers" to-many relationship of QReply. */
    public List<Voice> _queryQReply_Answers(long qReplyId) {
        // The synchronized block guards only the one-time build. eq(null) reserves parameter 0,
        // which each call fills with the id.
        synchronized (this) {
            if (qReply_AnswersQuery == null) {
                QueryBuilder<Voice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QReplyId.eq(null));
                qReply_AnswersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance tied to this thread, so setting the parameter does
        // not disturb other threads sharing the cached query.
        Query<Voice> query = qReply_AnswersQuery.forCurrentThread();
        // For example, qReplyId 7 returns the rows whose Q_REPLY_ID column equals 7.
        query.setParameter(0, qReplyId);
        return query.list();
    }

    /** Internal query to resolve the "voices" to-many relationship of Commodity. */
    public List<Voice> _queryCommodity_Voices(long commodityId) {
        synchronized (this) {
            if (commodity_VoicesQuery == null) {
                QueryBuilder<Voice> queryBuilder = queryBuilder();
                // Same lazy build as above, filtering on COMMODITY_ID.
                queryBuilder.where(Properties.CommodityId.eq(null));
                commodity_VoicesQuery = queryBuilder.build();
            }
        }
        Query<Voice> query = commodity_VoicesQuery.forCurrentThread();
        query.setParameter(0, commodityId);
        return query.list();
    }

    /** Internal query to resolve the "voices" to-many relationship of BackgroundMusic. */
    public List<Voice> _queryBackgroundMusic_Voices(long bgmId) {
        synchronized (this) {
            if (backgroundMusic_VoicesQuery == null) {
                QueryBuilder<Voice> queryBuilder = queryBuilder();
                // Same lazy build as above, filtering on BGM_ID.
                queryBuilder.where(Properties.BgmId.eq(null));
                backgroundMusic_VoicesQuery = queryBuilder.build();
            }
        }
        Query<Voice> query = backgroundMusic_VoicesQuery.forCurrentThread();
        query.setParameter(0, bgmId);
        return query.list();
    }

    /** Properties of entity Voice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets in readEntity; only VoiceId is flagged as primary key.
         */
        public final static Property VoiceId = new Property(0, Long.class, "voiceId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property QReplyId = new Property(4, long.class, "qReplyId", false, "Q_REPLY_ID");
        public final static Property CommodityId = new Property(5, long.class, "commodityId", false, "COMMODITY_ID");
        public final static Property InCommonLib = new Property(6, int.class, "inCommonLib", false, "IN_COMMON_LIB");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
        /**
         * Long rather than long so the value can be null, matching the nullable TTS_ID column.
         */
        public final static Property TtsId = new Property(8, Long.class, "ttsId", false, "TTS_ID");
        public final static Property BgmId = new Property(9, long.class, "bgmId", false, "BGM_ID");
        public final static Property SpkName = new Property(10, int.class, "spkName", false, "SPK_NAME");
    };

    /**
     * Set only by the two-argument constructor and copied into every attached entity.
     */
    private DaoSession daoSession;


    /** Called by internal mechanisms, do not call yourself. */
    @Override
    public final void attachEntity(Voice entity) {
        // The base class runs first, and then the session is copied into the entity's own
        // daoSession field; a DAO built without a session gives the entity null.
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getVoiceDao();
        }
    }

}
