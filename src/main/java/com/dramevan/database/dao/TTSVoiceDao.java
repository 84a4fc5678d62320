/*
 * Maps TtsVoice objects to rows of the TTSVOICE table through greenDAO and back, and adds "deep"
 * loads that LEFT JOIN the USER table on USER_ID. The bindValues overloads write entity fields
 * into insert/update statements by 1-based parameter index, and both readEntity overloads read
 * them back by column offset. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must all stay in the same order. The deep queries build one
 * cached SELECT string and then read the voice columns first and the user columns after them. They
 * rely on the DaoSession passed to the two-argument constructor.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.director.TtsVoice;
import app.director.User2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * tts播放表
 */

public class TTSVoiceDao extends AbstractDao<TtsVoice, Long> {

    /**
     * Used both by the generated SQL below and by greenDAO when it builds statements for this DAO.
     */
    public static final String TABLENAME = "TTSVOICE";

    /**
     * Properties of entity TTSVOICE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its cursor offset in
         * readEntity, and the bind index is ordinal + 1, so VoiceId (0) binds at 1 and Template
         * (14) binds at 15.
         */
        public final static Property VoiceId = new Property(0, Long.class, "voiceId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Tone = new Property(6, int.class, "tone", false, "TONE");
        public final static Property Speed = new Property(7, int.class, "speed", false, "SPEED");
        public final static Property Expecttime = new Property(8, long.class, "expecttime", false, "EXPECTTIME");
        public final static Property Starttime = new Property(9, long.class, "starttime", false, "STARTTIME");
        public final static Property SnId = new Property(10, String.class, "snId", false, "SN_ID");
        public final static Property Retrycount = new Property(11, int.class, "retrycount", false, "RETRYCOUNT");
        /**
         * USER_ID is stored from the entity field groupId and is the join key to USER in
         * getSelectDeep.
         */
        public final static Property UserId = new Property(12, Long.class, "userId", false, "USER_ID");
        public final static Property TimeInt = new Property(13, int.class, "timeInt", false, "TIME_INT");
        public final static Property Template = new Property(14, String.class, "template", false, "TEMPLATE");
    }

    /**
     * This is null when the one-argument constructor was used; getSelectDeep and loadCurrentDeep
     * dereference it and then throw NullPointerException.
     */
    private DaoSession daoSession;


    public TTSVoiceDao(DaoConfig config) {
        super(config);
    }

    public TTSVoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable object fields become plain TEXT or INTEGER columns, while primitive fields get
        // NOT NULL, which matches how readEntity only null-checks the object-typed columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TTSVOICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: voiceId
                "\"TITLE\" TEXT," + // 1: title
                "\"PATH\" TEXT," + // 2: path
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CONTENT\" TEXT," + // 5: content
                "\"TONE\" INTEGER NOT NULL ," + // 6: tone
                "\"SPEED\" INTEGER NOT NULL ," + // 7: speed
                "\"EXPECTTIME\" INTEGER NOT NULL ," + // 8: expecttime
                "\"STARTTIME\" INTEGER NOT NULL ," + // 9: starttime
                "\"SN_ID\" TEXT," + // 10: snId
                "\"RETRYCOUNT\" INTEGER NOT NULL ," + // 11: retrycount
                "\"USER_ID\" INTEGER," + // 12: userId
                "\"TIME_INT\" INTEGER NOT NULL ," + // 13: timeInt
                "\"TEMPLATE\" TEXT);"); // 14: template
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TTSVOICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TtsVoice entity) {
        // Clearing first means a null field, which is skipped below, binds as SQL NULL instead of
        // keeping the value bound for a previous entity on this reused statement.
        stmt.clearBindings();

        // A null id leaves _id as NULL, so SQLite assigns the next AUTOINCREMENT rowid, and
        // updateKeyAfterInsert then writes that rowid back into entity.id.
        Long voiceId = entity.id;
        if (voiceId != null) {
            stmt.bindLong(1, voiceId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = entity.filePath;
        if (path != null) {
            stmt.bindString(3, path);
        }
        // DURATION is written from getDurationMs() but read back straight into the durationMs
        // field, so any conversion in that getter is not reversed on load.
        stmt.bindLong(4, entity.getDurationMs());
        stmt.bindLong(5, entity.status);

        String content = entity.text;
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.tone);
        stmt.bindLong(8, entity.speed);
        // estimatedDuration is stored as EXPECTTIME and startTime as STARTTIME; the indexes 9 and
        // 10 follow Properties ordinals 8 and 9.
        stmt.bindLong(9, entity.estimatedDuration);
        stmt.bindLong(10, entity.startTime);

        String snId = entity.snId;
        if (snId != null) {
            stmt.bindString(11, snId);
        }
        stmt.bindLong(12, entity.retryCount);

        // groupId feeds the USER_ID column (index 13), the same column the deep join matches
        // against USER._id.
        Long userId = entity.groupId;
        if (userId != null) {
            stmt.bindLong(13, userId);
        }
        stmt.bindLong(14, entity.timeInt);

        String template = entity.template;
        if (template != null) {
            stmt.bindString(15, template);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TtsVoice entity) {
        // This overload does the same work as the SQLiteStatement one, for greenDAO's database
        // wrapper; the two must be edited together or the two statement paths will store different
        // rows.
        stmt.clearBindings();

        Long voiceId = entity.id;
        if (voiceId != null) {
            stmt.bindLong(1, voiceId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = entity.filePath;
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getDurationMs());
        stmt.bindLong(5, entity.status);

        String content = entity.text;
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.tone);
        stmt.bindLong(8, entity.speed);
        stmt.bindLong(9, entity.estimatedDuration);
        stmt.bindLong(10, entity.startTime);

        String snId = entity.snId;
        if (snId != null) {
            stmt.bindString(11, snId);
        }
        stmt.bindLong(12, entity.retryCount);

        Long userId = entity.groupId;
        if (userId != null) {
            stmt.bindLong(13, userId);
        }
        stmt.bindLong(14, entity.timeInt);

        String template = entity.template;
        if (template != null) {
            stmt.bindString(15, template);
        }
    }

    @Override
    public final void attachEntity(TtsVoice entity) {
        super.attachEntity(entity);
        // Only the session's voice DAO is looked up; nothing is stored on the entity.
        DaoSession daoSession = this.daoSession;
        if (daoSession != null) {
            daoSession.getTTSVoiceDao();
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset + 0, and a NULL column returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TtsVoice readEntity(Cursor cursor, int offset) {
        // Arguments go to the TtsVoice constructor by position, in column order 0–14; nullable
        // columns are checked with isNull so a NULL becomes a Java null, while NOT NULL columns
        // are read directly into primitives.
        TtsVoice entity = new TtsVoice(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // voiceId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.getLong(offset + 3), // duration
                cursor.getInt(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getInt(offset + 6), // tone
                cursor.getInt(offset + 7), // speed
                cursor.getLong(offset + 8), // expecttime
                cursor.getLong(offset + 9), // starttime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // snId
                cursor.getInt(offset + 11), // retrycount
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // userId
                cursor.getInt(offset + 13), // timeInt
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // template
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TtsVoice entity, int offset) {
        // This refreshes an existing instance in place, such as one held by the identity scope,
        // and assigns the same offsets as the constructor path to the matching fields.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.filePath = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.durationMs = cursor.getLong(offset + 3);
        entity.status = cursor.getInt(offset + 4);
        entity.text = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.tone = cursor.getInt(offset + 6);
        entity.speed = cursor.getInt(offset + 7);
        entity.estimatedDuration = cursor.getLong(offset + 8);
        entity.startTime = cursor.getLong(offset + 9);
        entity.snId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.retryCount = cursor.getInt(offset + 11);
        entity.groupId = cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12);
        entity.timeInt = cursor.getInt(offset + 13);
        entity.template = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
    }

    @Override
    public final Long updateKeyAfterInsert(TtsVoice entity, long rowId) {
        // This stores the rowid SQLite assigned so that later updates and deletes find the row;
        // for example, inserting with id null and getting rowid 7 sets entity.id to 7.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TtsVoice entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TtsVoice entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException;
        // an entity with id null counts as not yet inserted.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh already loaded instances through the in-place
        // readEntity overload.
        return true;
    }

    /**
     * The SQL is built once per DAO instance and reused, because the column lists do not change
     * while the program runs.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The 15 voice columns come first, aliased T, and the user columns follow with alias
            // T0; loadCurrentDeep depends on this order to find the user columns at offset 15.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(" FROM TTSVOICE T");
            // LEFT JOIN keeps voices whose USER_ID is NULL or matches no user, and returns the T0
            // columns as NULL for them.
            builder.append(" LEFT JOIN USER T0 ON T.\"USER_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /** Loads the voice row and copies the joined user's key (or null) into userId. */
    public TtsVoice loadCurrentDeep(Cursor cursor, boolean lock) {
        // The voice row is read from offset 0, going through the identity scope with the given
        // lock flag.
        TtsVoice entity = loadCurrent(cursor, 0, lock);
        // The user columns start right after all voice columns, here at offset 15.
        int offset = getAllColumns().length;

        // group is null when the LEFT JOIN found no user row, so groupId then becomes null even if
        // USER_ID held a value.
        User2 group = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
        // The lock is on the entity because it may be a shared instance from the identity scope.
        synchronized (entity) {
            entity.groupId = group == null ? null : group.id;
        }

        return entity;
    }


    public TtsVoice loadDeep(Long key) {
        // This fails unless the entity has exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // The result looks like the cached SELECT followed by WHERE T."_id"=?, filled from the
        // key.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is bound as its decimal string, for example 42L as "42", because rawQuery takes
        // only String arguments.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, and a second row gives an IllegalStateException that reports the
            // row count, so a caller gets at most one entity.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity-scope lock already,
            // unlike the batch loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit path, including the null return and the
            // exception.
            cursor.close();
        }
    }


    /** Reads all available rows from the given cursor and returns a list of new TtsVoice objects. */
    public List<TtsVoice> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor skips the block below and
        // returns an empty list without locking.
        int count = cursor.getCount();
        List<TtsVoice> list = new ArrayList<TtsVoice>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and room is reserved for count entries,
            // so each row can skip its own locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope lock is already held by this loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * This takes ownership of the cursor and closes it whether the read succeeds or throws.
     */
    public List<TtsVoice> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TtsVoice> queryDeep(String where, String... selectionArg) {
        // where is appended as is after the trailing space, so it must be a full clause using the
        // aliases, for example queryDeep("WHERE T.\"STATUS\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
