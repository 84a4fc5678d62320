/*
 * Maps TextPush objects to rows of the four-column TEXT_PUSH table through greenDAO, and keeps the
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets in the same order. Loaded and inserted entities are given back the session and this DAO
 * through attachEntity.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.TextPush;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

public class TextPushDao extends AbstractDao<TextPush, Long> {

    public static final String TABLENAME = "TEXT_PUSH";

    /**
     * Properties of entity TextPush.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and one less than the bind index; for example, SchemeId
         * is read at offset 3 and bound at index 4.
         */
        public final static Property TextPushId = new Property(0, Long.class, "textPushId", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Interval = new Property(2, int.class, "interval", false, "INTERVAL");
        public final static Property SchemeId = new Property(3, Long.class, "schemeId", false, "SCHEME_ID");
    }

    /**
     * This is null when the one-argument constructor was used; attachEntity then gives entities
     * null references.
     */
    private DaoSession daoSession;

    public TextPushDao(DaoConfig config) {
        super(config);
    }

    public TextPushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_PUSH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: textPushId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"INTERVAL\" INTEGER NOT NULL ," + // 2: interval
                "\"SCHEME_ID\" INTEGER);"); // 3: schemeId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TextPush entity) {
        // Bindings are cleared so that a null id or schemeId, which is skipped below, goes in as
        // SQL NULL and not as a stale value; a null id lets SQLite assign the AUTOINCREMENT key.
        stmt.clearBindings();

        Long textPushId = entity.id;
        if (textPushId != null) {
            stmt.bindLong(1, textPushId);
        }
        // status and interval are primitives, so they are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(2, entity.status);
        stmt.bindLong(3, entity.interval);

        Long schemeId = entity.schemeId;
        if (schemeId != null) {
            stmt.bindLong(4, schemeId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TextPush entity) {
        // This does the same as the SQLiteStatement overload, for greenDAO's wrapper type; keep
        // the two in step.
        stmt.clearBindings();

        Long textPushId = entity.id;
        if (textPushId != null) {
            stmt.bindLong(1, textPushId);
        }
        stmt.bindLong(2, entity.status);
        stmt.bindLong(3, entity.interval);

        Long schemeId = entity.schemeId;
        if (schemeId != null) {
            stmt.bindLong(4, schemeId);
        }
    }

    @Override
    public final void attachEntity(TextPush entity) {
        super.attachEntity(entity);
        DaoSession daoSession = this.daoSession;
        // The entity receives the session and the DAO reference, and both are null if this DAO has
        // no session.
        entity.daoSession = daoSession;
        entity.textPushDao = daoSession != null ? daoSession.getTextPushDao() : null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextPush readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order 0–3; only the two Long columns are
        // null-checked, because status and interval are NOT NULL.
        TextPush entity = new TextPush(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // textPushId
                cursor.getInt(offset + 1), // status
                cursor.getInt(offset + 2), // interval
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // schemeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextPush entity, int offset) {
        // This refreshes an existing instance in place with the same offsets as the constructor
        // path.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.status = cursor.getInt(offset + 1);
        entity.interval = cursor.getInt(offset + 2);
        entity.schemeId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public final Long updateKeyAfterInsert(TextPush entity, long rowId) {
        // This writes SQLite's assigned rowid back so the entity can be updated or deleted later.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TextPush entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextPush entity) {
        // This throws on a null entity, unlike getKey; an id of null means the entity has not been
        // inserted.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
