/*
 * Maps Comment objects to the COMMENT table through greenDAO's AbstractDao, and lists the comments
 * that belong to a given QReply or TextPush. A comment row stores its text plus two nullable
 * parent ids, Q_REPLY_ID and TEXT_PUSH_ID. The entity field parentId is the one that goes into
 * TEXT_PUSH_ID. Each of the two lookup queries is built once on first use and cached in this DAO.
 * Each call then takes a copy for the current thread and sets the parent id as its only parameter.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import app.director.Comment;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CommentDao extends AbstractDao<Comment, Long> 
{
    public static final String TABLENAME = "COMMENT";

    public static class Properties 
    {
        public final static Property CommentId = new Property(0, Long.class, "commentId", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property QReplyId = new Property(2, Long.class, "qReplyId", false, "Q_REPLY_ID");
        /**
         * Stored from and read into the entity field parentId, not a field named textPushId.
         */
        public final static Property TextPushId = new Property(3, Long.class, "textPushId", false, "TEXT_PUSH_ID");
    }

    /**
     * Built once when first needed and reused afterwards; guarded by synchronized on this DAO.
     */
    private Query<Comment> qReply_CommentReplyQuery;
    private Query<Comment> textPush_CommentPushQuery;

    public CommentDao(org.greenrobot.greendao.internal.DaoConfig config) 
    {
        super(config);
    }
    
    public CommentDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) 
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) 
    {
        // With IF NOT EXISTS, creating the table a second time is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: commentId
                "\"CONTENT\" TEXT," + // 1: content
                "\"Q_REPLY_ID\" INTEGER," + // 2: qReplyId
                "\"TEXT_PUSH_ID\" INTEGER);"); // 3: textPushId
    }

    public static void dropTable(Database db, boolean ifExists) 
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Comment entity) 
    {
        // Null fields are not bound, so old bindings are cleared first to keep a reused statement
        // from carrying over another comment's values.
        stmt.clearBindings();
 
        Long commentId = entity.commentId;
        if (commentId != null) 
        {
            stmt.bindLong(1, commentId);
        }
 
        String content = entity.text;
        if (content != null) 
        {
            stmt.bindString(2, content);
        }
 
        Long qReplyId = entity.qReplyId;
        if (qReplyId != null) 
        {
            stmt.bindLong(3, qReplyId);
        }
 
        // Parameter 4 goes to TEXT_PUSH_ID and is filled from parentId.
        Long textPushId = entity.parentId;
        if (textPushId != null) 
        {
            stmt.bindLong(4, textPushId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Comment entity) 
    {
        // Same binding order and null handling as the SQLiteStatement overload.
        stmt.clearBindings();
 
        Long commentId = entity.commentId;
        if (commentId != null) 
        {
            stmt.bindLong(1, commentId);
        }
 
        String content = entity.text;
        if (content != null) 
        {
            stmt.bindString(2, content);
        }
 
        Long qReplyId = entity.qReplyId;
        if (qReplyId != null) 
        {
            stmt.bindLong(3, qReplyId);
        }
 
        Long textPushId = entity.parentId;
        if (textPushId != null) 
        {
            stmt.bindLong(4, textPushId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) 
    {
        // Reads the key from the first of this entity's columns, which starts at offset in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Comment readEntity(Cursor cursor, int offset) 
    {
        // All four columns are nullable, so each one is checked before it is read.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //commentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //qReplyId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) //textPushId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) 
    {
        // Overwrites all four fields of the given instance from the cursor row.
        entity.commentId =  cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0); // commentId
        entity.text =  cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1); //content
        entity.qReplyId =  cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2); //qReplyId
        entity.parentId =  cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3); //textPushId
     }
     
    @Override
    public final Long updateKeyAfterInsert(Comment entity, long rowId) 
    {
        // Puts the assigned row id into commentId so the comment can be found by key afterwards.
        entity.commentId = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(Comment entity) 
    {
        // Returns null for a null entity instead of throwing.
        if(entity != null) 
        {
            return entity.commentId;
        } 
        else 
        {
            return null;
        }
    }

    @Override
    public boolean hasKey(Comment entity) 
    {
        // False means the comment has not been inserted.
        return entity.commentId != null;
    }

    @Override
    public final boolean isEntityUpdateable() 
    {
        // Allows greenDAO to refresh a cached Comment in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "commentReply" to-many relationship of Q_REPLY. */
    public List<Comment> _queryQReply_CommentReply(Long qReplyId) 
    {
        // Synchronizing keeps two threads from each building and storing their own query. eq(null)
        // only reserves parameter 0 and is replaced on each call.
        synchronized (this) 
        {
            if(qReply_CommentReplyQuery == null) 
            {
                QueryBuilder<Comment> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QReplyId.eq(null));
                qReply_CommentReplyQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot change a query running on another thread.
        Query<Comment> query = qReply_CommentReplyQuery.forCurrentThread();
        // Fills the single where parameter. For example, qReplyId 7 lists every comment whose
        // Q_REPLY_ID is 7.
        query.setParameter(0, qReplyId);
        return query.list();
    }

    /** Internal query to resolve the "commentPush" to-many relationship of TEXT_PUSH. */
    public List<Comment> _queryTextPush_CommentPush(Long textPushId) 
    {
        // Same lazy, synchronized build as the QReply query, but filtering on TEXT_PUSH_ID.
        synchronized (this) 
        {
            if(textPush_CommentPushQuery == null) 
            {
                QueryBuilder<Comment> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TextPushId.eq(null));
                textPush_CommentPushQuery = queryBuilder.build();
            }
        }
        Query<Comment> query = textPush_CommentPushQuery.forCurrentThread();
        // The TextPush id becomes parameter 0. For example, 12 returns the comments whose
        // TEXT_PUSH_ID, that is parentId, is 12.
        query.setParameter(0, textPushId);
        return query.list();
    }

}
