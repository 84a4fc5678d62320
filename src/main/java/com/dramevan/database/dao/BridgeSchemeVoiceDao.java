/*
 * Maps BridgeSchemeVoice entities, each holding an id, a scheme id and a voice id, to and from
 * rows of the BRIDGE_SCHEME_VOICE table for the BaseDao framework. Writes go through one of the
 * two bind methods, which fill a statement with 1-based parameters. After an insert,
 * updateKeyAfterInsert stores the generated row id back on the entity. Reads go through readEntity
 * or readKey, which take 0-based cursor columns in the same order: id, scheme id, voice id.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

import db.DaoSession;

import model.BridgeSchemeVoice;

import orm.BaseDao;
import orm.EntityProperty;

import ormconfig.TableConfig;

public final class BridgeSchemeVoiceDao extends BaseDao {
    public static final String TABLENAME = "BRIDGE_SCHEME_VOICE";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor column indexes used when reading. Only Id is flagged
         * true, and it maps to the "_id" column.
         */
        public static final EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public static final EntityProperty SchemeId = new EntityProperty(1, Long.class, "schemeId", false, "SCHEME_ID");
        public static final EntityProperty VoiceId = new EntityProperty(2, Long.class, "voiceId", false, "VOICE_ID");
    }

    @Override
    public final Long updateKeyAfterInsert(long key, Object entity) {
        ((BridgeSchemeVoice) entity).id = key;
        return key;
    }

    @Override
    public final void bindSqliteValues(SQLiteStatement statement, Object entity) {
        BridgeSchemeVoice bridgeSchemeVoice = (BridgeSchemeVoice) entity;
        // Clearing first matters because null fields are skipped rather than bound; without it a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        statement.clearBindings();
        Long id = bridgeSchemeVoice.id;
        if (id != null) {
            statement.bindLong(1, id);
        }
        Long schemeId = bridgeSchemeVoice.schemeId;
        if (schemeId != null) {
            statement.bindLong(2, schemeId);
        }
        Long voiceId = bridgeSchemeVoice.voiceId;
        if (voiceId != null) {
            statement.bindLong(3, voiceId);
        }
    }

    @Override
    public final void bindValues(Object entity, DatabaseStatement statement) {
        BridgeSchemeVoice bridgeSchemeVoice = (BridgeSchemeVoice) entity;
        statement.clearBindings();
        Long id = bridgeSchemeVoice.id;
        if (id != null) {
            statement.bindLong(1, id);
        }
        Long schemeId = bridgeSchemeVoice.schemeId;
        if (schemeId != null) {
            statement.bindLong(2, schemeId);
        }
        Long voiceId = bridgeSchemeVoice.voiceId;
        if (voiceId != null) {
            statement.bindLong(3, voiceId);
        }
    }

    public BridgeSchemeVoiceDao(TableConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    public final Long getKey(Object entity) {
        BridgeSchemeVoice bridgeSchemeVoice = (BridgeSchemeVoice) entity;
        // A null entity yields a null key rather than a cast or field-access exception.
        return bridgeSchemeVoice != null ? bridgeSchemeVoice.id : null;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        Long schemeId;
        Long voiceId = null;
        // Each column is null-checked first, so a NULL column becomes a null field rather than
        // whatever getLong would return for it.
        Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
        if (cursor.isNull(1)) {
            schemeId = null;
        } else {
            schemeId = Long.valueOf(cursor.getLong(1));
        }
        if (!cursor.isNull(2)) {
            voiceId = Long.valueOf(cursor.getLong(2));
        }
        return new BridgeSchemeVoice(id, schemeId, voiceId);
    }

    @Override
    public final Long readKey(Cursor cursor) {
        if (cursor.isNull(0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }
}
