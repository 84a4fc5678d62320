/*
 * Maps DescribedItem objects to rows of the WORD table, each holding an id, a KEY_WORD text and an
 * optional Q_REPLY_ID. The bindValues and readEntity overloads share one column order with the
 * CREATE statement and the Properties ordinals. _queryQReply_KeyWords returns the items whose
 * Q_REPLY_ID equals a given id through one cached, per-thread query.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import app.director.DescribedItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/** 
 * DAO for table "WORD".
*/
public class WordDao extends AbstractDao<DescribedItem, Long> {

    public static final String TABLENAME = "WORD";
 
    public WordDao(DaoConfig config) {
        super(config);
    }
    
    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both non-key columns accept NULL; Q_REPLY_ID is a nullable INTEGER matching the Long
        // ownerId field.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: wordId
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"Q_REPLY_ID\" INTEGER);"); // 2: qReplyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DescribedItem entity) {
        // Clearing first means a null id, description or ownerId is written as NULL instead of
        // keeping the previous entity's value on the reused statement.
        stmt.clearBindings();
 
        Long key = entity.recordId;
        if (key != null) {
            stmt.bindLong(1, key.longValue());
        }
 
        // The entity's description goes to KEY_WORD (parameter 2), and ownerId goes to Q_REPLY_ID
        // (parameter 3).
        String keyWord = entity.description;
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
 
        Long qReplyId = entity.ownerId;
        if (qReplyId != null) {
            stmt.bindLong(3, qReplyId.longValue());
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DescribedItem entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; keep both in
        // step.
        stmt.clearBindings();
 
        Long key = entity.recordId;
        if (key != null) {
            stmt.bindLong(1, key);
        }
 
        String keyWord = entity.description;
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
 
        Long qReplyId = entity.ownerId;
        if (qReplyId != null) {
            stmt.bindLong(3, qReplyId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DescribedItem readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, key word, then the QReply link, each null when its
        // column is NULL.
        DescribedItem entity = new DescribedItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // qReplyId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DescribedItem entity, int offset) {
        // Refills an existing object; with offset 0 the three fields come from cursor columns 0, 1
        // and 2.
        entity.recordId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.description = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ownerId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DescribedItem entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so later updates address the row.
        entity.recordId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DescribedItem entity) {
        if(entity != null) {
            return entity.recordId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DescribedItem entity) {
        // The entity must not be null; returns false while recordId is unset.
        return entity.recordId != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "keyWords" to-many relationship of QReply. */
    public List<DescribedItem> _queryQReply_KeyWords(Long qReplyId) {
        synchronized (this) {
            // Built once under synchronized (this); eq(null) reserves parameter 0 for the id
            // passed on each call.
            if (qReply_KeyWordsQuery == null) {
                QueryBuilder<DescribedItem> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QReplyId.eq(null));
                qReply_KeyWordsQuery = queryBuilder.build();
            }
        }
        // The per-thread instance lets concurrent callers set their own parameter on the shared
        // cached query.
        Query<DescribedItem> query = qReply_KeyWordsQuery.forCurrentThread();
        query.setParameter(0, qReplyId);
        return query.list();
    }

    /** Properties of entity DescribedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets in readEntity; only WordId is flagged as primary key.
         */
        public final static Property WordId = new Property(0, Long.class, "wordId", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property QReplyId = new Property(2, Long.class, "qReplyId", false, "Q_REPLY_ID");
    };

    /**
     * Built once by _queryQReply_KeyWords and reused on every later call.
     */
    private Query<DescribedItem> qReply_KeyWordsQuery;

}
