/*
 * Maps BridgeSchemeQReply rows, each pairing a scheme id with a QReply id, to the
 * BRIDGE_SCHEME_QREPLY table through greenDAO's AbstractDao. Column order is fixed as id,
 * schemeId, qReplyId across Properties, createTable, the 1-based parameters of bindValues and the
 * cursor offsets of readEntity. All three values are nullable Longs, and any null is stored as SQL
 * NULL. After an insert the generated row id is written into the entity's id field.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.BridgeSchemeQReply;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BridgeSchemeQReplyDao extends AbstractDao<BridgeSchemeQReply, Long> 
{
    public static final String TABLENAME = "BRIDGE_SCHEME_QREPLY";

    public static class Properties 
    {
        /**
         * Each index is a column position; changing one without changing createTable and
         * readEntity would read the wrong column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SchemeId = new Property(1, Long.class, "schemeId", false, "SCHEME_ID");
        public static final Property QReplyId = new Property(2, Long.class, "qReplyId", false, "Q_REPLY_ID");
    }

    public BridgeSchemeQReplyDao(org.greenrobot.greendao.internal.DaoConfig config) 
    {
        super(config);
    }
    
    public BridgeSchemeQReplyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) 
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) 
    {
        // Adds IF NOT EXISTS only on request, so repeated creation can be made harmless.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Neither foreign key column is NOT NULL, so a link row can be saved with either side
        // missing.
        db.execSQL("CREATE TABLE " + constraint + "\"BRIDGE_SCHEME_QREPLY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SCHEME_ID\" INTEGER," + // 1: SchemeId
                "\"Q_REPLY_ID\" INTEGER);"); // 2: QReplyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) 
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRIDGE_SCHEME_QREPLY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BridgeSchemeQReply entity) 
    {
 
        // Nulls are skipped rather than bound, so the statement is cleared first to drop values
        // left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) 
        {
            // Parameters are 1-based: column 0 (_id) is parameter 1, SCHEME_ID is 2 and Q_REPLY_ID
            // is 3.
            stmt.bindLong(1, id);
        }
 
        Long schemeId = entity.schemeId;
        if (schemeId != null) 
        {
            stmt.bindLong(2, schemeId);
        }
 
        Long qReplyId = entity.qReplyId;
        if (qReplyId != null) 
        {
            stmt.bindLong(3, qReplyId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BridgeSchemeQReply entity) 
    {
        // Same rules as the SQLiteStatement overload, through greenDAO's statement wrapper.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) 
        {
            stmt.bindLong(1, id);
        }
 
        Long schemeId = entity.schemeId;
        if (schemeId != null) 
        {
            stmt.bindLong(2, schemeId);
        }
 
        Long qReplyId = entity.qReplyId;
        if (qReplyId != null) 
        {
            stmt.bindLong(3, qReplyId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) 
    {
        // The key is the first of this entity's columns, found at offset in rows that may also
        // hold other entities' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BridgeSchemeQReply readEntity(Cursor cursor, int offset) 
    {
        // Each column is checked for NULL so that a missing id becomes null instead of a number.
        BridgeSchemeQReply entity = new BridgeSchemeQReply( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // schemeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // qReplyId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BridgeSchemeQReply entity, int offset) 
    {
        // Refreshes an existing instance field by field, with the same mapping as the constructor
        // call above.
        entity.id =  cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0); // id
        entity.schemeId =  cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1); // schemeId
        entity.qReplyId =  cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2); // qReplyId
     }
     
    @Override
    public final Long updateKeyAfterInsert(BridgeSchemeQReply entity, long rowId) 
    {
        // Copies the new row id into the entity, so hasKey returns true from now on.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(BridgeSchemeQReply entity) 
    {
        // A null entity gives a null key instead of an exception.
        if(entity != null) 
        {
            return entity.id;
        } 
        else 
        {
            return null;
        }
    }

    @Override
    public boolean hasKey(BridgeSchemeQReply entity) 
    {
        // False means the entity has no row yet, so saving it needs an insert.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() 
    {
        return true;
    }
}
