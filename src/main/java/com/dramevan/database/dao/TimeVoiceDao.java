/*
 * Maps TimeVoice objects to rows of the seven-column TIME_VOICE table through greenDAO, converting
 * between entity fields and statement bindings or cursor columns in one fixed order. The
 * Properties ordinals, the CREATE TABLE columns, the 1-based bind indexes and the cursor offsets
 * must stay aligned. Unlike the other DAOs in this package, it keeps no session and does not
 * attach anything to loaded entities.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.TimeVoice;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 定时音频
 */

public class TimeVoiceDao extends AbstractDao<TimeVoice, Long> {

    public static final String TABLENAME = "TIME_VOICE";

    /**
     * Properties of entity TimeVoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset and the bind index minus one; for example, Template
         * is offset 6 and bind index 7.
         */
        public final static Property TimeVoiceId = new Property(0, Long.class, "timeVoiceId", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Interval = new Property(2, int.class, "interval", false, "INTERVAL");
        public final static Property SchemeId = new Property(3, Long.class, "schemeId", false, "SCHEME_ID");
        public final static Property Tone = new Property(4, int.class, "tone", false, "TONE");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
        public final static Property Template = new Property(6, String.class, "template", false, "TEMPLATE");
    }

    public TimeVoiceDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is only passed to greenDAO's base class; because there is no attachEntity
     * override, entities get no session reference.
     */
    public TimeVoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, SCHEME_ID and TEMPLATE accept NULL; the primitive fields go into NOT NULL
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_VOICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: timeVoiceId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"INTERVAL\" INTEGER NOT NULL ," + // 2: interval
                "\"SCHEME_ID\" INTEGER," + // 3: schemeId
                "\"TONE\" INTEGER NOT NULL ," + // 4: tone
                "\"SPEED\" INTEGER NOT NULL ," + // 5: speed
                "\"TEMPLATE\" TEXT);"); // 6: template
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_VOICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TimeVoice entity) {
        // Clearing first makes skipped null fields bind as SQL NULL; a null id lets SQLite
        // AUTOINCREMENT pick the key, which updateKeyAfterInsert then stores.
        stmt.clearBindings();

        Long timeVoiceId = entity.id;
        if (timeVoiceId != null) {
            stmt.bindLong(1, timeVoiceId);
        }
        stmt.bindLong(2, entity.status);
        stmt.bindLong(3, entity.interval);

        // schemeId is an object type, so it may be absent and is then left unbound.
        Long schemeId = entity.schemeId;
        if (schemeId != null) {
            stmt.bindLong(4, schemeId);
        }
        // tone and speed are always bound because they are primitives in NOT NULL columns.
        stmt.bindLong(5, entity.tone);
        stmt.bindLong(6, entity.speed);

        // A null template is stored as NULL and read back as null.
        String template = entity.template;
        if (template != null) {
            stmt.bindString(7, template);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TimeVoice entity) {
        // This does the same binding as the SQLiteStatement overload in the same index order;
        // change both together.
        stmt.clearBindings();

        Long timeVoiceId = entity.id;
        if (timeVoiceId != null) {
            stmt.bindLong(1, timeVoiceId);
        }
        stmt.bindLong(2, entity.status);
        stmt.bindLong(3, entity.interval);

        Long schemeId = entity.schemeId;
        if (schemeId != null) {
            stmt.bindLong(4, schemeId);
        }
        stmt.bindLong(5, entity.tone);
        stmt.bindLong(6, entity.speed);

        String template = entity.template;
        if (template != null) {
            stmt.bindString(7, template);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimeVoice readEntity(Cursor cursor, int offset) {
        // Arguments go to the TimeVoice constructor by position, in column order 0–6; nullable
        // columns are null-checked, and primitive ones are read directly.
        TimeVoice entity = new TimeVoice(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeVoiceId
                cursor.getInt(offset + 1), // status
                cursor.getInt(offset + 2), // interval
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // schemeId
                cursor.getInt(offset + 4), // tone
                cursor.getInt(offset + 5), // speed
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // template
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimeVoice entity, int offset) {
        // This refreshes an existing instance in place, reading each field from the same offset as
        // the constructor path.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.status = cursor.getInt(offset + 1);
        entity.interval = cursor.getInt(offset + 2);
        entity.schemeId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.tone = cursor.getInt(offset + 4);
        entity.speed = cursor.getInt(offset + 5);
        entity.template = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    public final Long updateKeyAfterInsert(TimeVoice entity, long rowId) {
        // This stores SQLite's assigned rowid in entity.id and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TimeVoice entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeVoice entity) {
        // This dereferences entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows and refresh loaded instances in place.
        return true;
    }

}
