/*
 * Maps QReply objects to the QREPLY SQLite table through greenDAO. bindValues writes an entity's
 * five fields into a statement by column position, and readEntity and readKey rebuild them from a
 * cursor at a given offset. The Properties ordinals tie both to the same column order. The deep
 * methods add a LEFT JOIN to USER, read the user columns that follow the reply columns, and copy
 * the user's id back onto the reply. _queryScheme_Replies lists the replies linked to a scheme
 * through the BridgeSchemeQReply table; the deep and join methods take the user DAO and bridge
 * properties from the session given to the second constructor.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.BridgeSchemeQReply;
import app.director.QReply;
import app.director.User2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class QReplyDao extends AbstractDao<QReply, Long> {
   private DaoSession daoSession;
   /**
    * Built once by getSelectDeep and then reused; it ends in a space so that a WHERE clause can be
    * appended straight after it.
    */
   private String selectDeep;
   /**
    * Built on the first _queryScheme_Replies call and shared afterwards; each call takes a
    * per-thread copy and rebinds the scheme id.
    */
   private Query<QReply> scheme_RepliesQuery;
   public static final String TABLENAME = "QREPLY";

   public QReplyDao(DaoConfig config) {
      super(config);
   }

   public QReplyDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
      this.daoSession = daoSession;
   }

   /**
    * The column order here is the order in which bindValues numbers parameters 1 to 5 and
    * readEntity reads offsets 0 to 4. TITLE and USER_ID accept NULL, while TYPE and IN_COMMON_LIB
    * are NOT NULL and are always bound.
    */
   public static void createTable(Database database, boolean ifNotExists) {
      database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"QREPLY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"TITLE\" TEXT," + "\"TYPE\" INTEGER NOT NULL ," + "\"IN_COMMON_LIB\" INTEGER NOT NULL ," + "\"USER_ID\" INTEGER);");
   }

   public static void dropTable(Database database, boolean ifExists) {
      database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QREPLY\"");
   }

   // Selects the reply columns followed by the columns of its user
   public String getSelectDeep() {
      if (this.selectDeep == null) {
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT ");
         SqlUtils.appendColumns(builder, "T", this.getAllColumns());
         builder.append(',');
         SqlUtils.appendColumns(builder, "T0", this.daoSession.getUserDao().getAllColumns());
         builder.append(" FROM QREPLY T");
         // LEFT JOIN keeps replies whose USER_ID is null or matches no user; their user columns
         // come back as NULL.
         builder.append(" LEFT JOIN USER T0 ON T.\"USER_ID\"=T0.\"_id\"");
         builder.append(' ');
         this.selectDeep = builder.toString();
      }

      return this.selectDeep;
   }

   public List<QReply> _queryScheme_Replies(Long schemeId) {
      // The lock guards only the building of the shared query, so two threads cannot both build it
      // and assign it.
      synchronized(this) {
         if (this.scheme_RepliesQuery == null) {
            QueryBuilder<QReply> queryBuilder = this.queryBuilder();
            // Joins the bridge table's QReplyId column to this table's key and filters on
            // SchemeId; the schemeId of the first call only fills the placeholder.
            queryBuilder.join(BridgeSchemeQReply.class, BridgeSchemeQReplyDao.Properties.QReplyId).where(BridgeSchemeQReplyDao.Properties.SchemeId.eq(schemeId));
            this.scheme_RepliesQuery = queryBuilder.build();
         }
      }

      // forCurrentThread gives this thread its own copy, so setting the parameter cannot race with
      // other callers. For example, a first call with 5 builds the query, and a later call with 9
      // rebinds parameter 0 to 9 before listing.
      Query<QReply> query = this.scheme_RepliesQuery.forCurrentThread();
      query.setParameter(0, schemeId);
      return query.list();
   }

   @Override
   public final void attachEntity(QReply entity) {
      super.attachEntity(entity);
      entity.attachSession(this.daoSession);
   }

   @Override
   public final void bindValues(DatabaseStatement statement, QReply entity) {
      // The statement is reused, so it is cleared first; a null id, description or commodityId
      // then leaves its parameter NULL instead of the previous row's value. A NULL _id lets SQLite
      // assign the key, which updateKeyAfterInsert then stores.
      statement.clearBindings();
      Long id = entity.qReplyId;
      if (id != null) {
         statement.bindLong(1, id);
      }

      String title = entity.description;
      if (title != null) {
         statement.bindString(2, title);
      }

      // kind and status fill the NOT NULL TYPE and IN_COMMON_LIB columns, and commodityId fills
      // USER_ID.
      statement.bindLong(3, (long)entity.kind);
      statement.bindLong(4, (long)entity.status);
      id = entity.commodityId;
      if (id != null) {
         statement.bindLong(5, id);
      }

   }

   @Override
   public final void bindValues(SQLiteStatement statement, QReply entity) {
      // Binds the same way as the DatabaseStatement overload; both must keep the column positions
      // of createTable.
      statement.clearBindings();
      Long id = entity.qReplyId;
      if (id != null) {
         statement.bindLong(1, id);
      }

      String title = entity.description;
      if (title != null) {
         statement.bindString(2, title);
      }

      statement.bindLong(3, (long)entity.kind);
      statement.bindLong(4, (long)entity.status);
      id = entity.commodityId;
      if (id != null) {
         statement.bindLong(5, id);
      }

   }

   /**
    * Returns null both for a null entity and for one not yet inserted.
    */
   @Override
   public Long getKey(QReply entity) {
      Long key;
      if (entity != null) {
         key = entity.qReplyId;
      } else {
         key = null;
      }

      return key;
   }

   /**
    * True only once qReplyId is set, whether by the caller or by updateKeyAfterInsert.
    */
   @Override
   public boolean hasKey(QReply entity) {
      boolean result;
      if (entity.qReplyId != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean isEntityUpdateable() {
      return true;
   }

   /**
    * Locks the identity scope once for the whole batch and reserves room for every row. Each row
    * then loads with lock false because the lock is already held, and finally releases it even if
    * a row fails. An empty cursor yields an empty list without any locking.
    */
   public List<QReply> loadAllDeepFromCursor(Cursor cursor) {
      int count = cursor.getCount();
      ArrayList<QReply> list = new ArrayList<>(count);
      if (cursor.moveToFirst()) {
         if (this.identityScope != null) {
            this.identityScope.lock();
            this.identityScope.reserveRoom(count);
         }

         try {
            do {
               list.add(this.loadCurrentDeep(cursor, false));
            } while(cursor.moveToNext());
         } finally {
            if (this.identityScope != null) {
               this.identityScope.unlock();
            }

         }
      }

      return list;
   }

   // The user columns follow the reply columns in the deep select
   public QReply loadCurrentDeep(Cursor cursor, boolean lock) {
      // Reads the reply starting at column 0; with five QREPLY columns, the user columns start at
      // index 5. commodityId is then replaced by the loaded user's id, or by null when no user
      // object comes back.
      QReply entity = (QReply)this.loadCurrent(cursor, 0, lock);
      int offset = this.getAllColumns().length;
      User2 user = (User2)this.loadCurrentOther(this.daoSession.getUserDao(), cursor, offset);
      synchronized(entity) {
         entity.commodityId = user == null ? null : user.id;
      }

      return entity;
   }

   /**
    * Returns null for a null key or when no row matches, and the entity when exactly one row
    * matches. It throws IllegalStateException when several rows match.
    */
   public QReply loadDeep(Long key) {
      this.assertSinglePk();
      QReply result = null;
      if (key == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder(this.getSelectDeep());
         builder.append("WHERE ");
         // Adds the key-column equality with one placeholder, which key.toString() fills.
         SqlUtils.appendColumnsEqValue(builder, "T", this.getPkColumns());
         Cursor cursor = this.db.rawQuery(builder.toString(), new String[]{key.toString()});

         try {
            boolean available = cursor.moveToFirst();
            if (!available) {
               return result;
            } else if (cursor.isLast()) {
               // Passes lock true because this single load does not already hold the
               // identity-scope lock.
               QReply entity = this.loadCurrentDeep(cursor, true);
               return entity;
            } else {
               int count = cursor.getCount();
               throw new IllegalStateException("Expected unique result, but count was " + count);
            }
         } finally {
            // Closes the cursor on every path, including the throw.
            cursor.close();
         }
      }
   }

   public List<QReply> loadDeepAllAndCloseCursor(Cursor cursor) {
      try {
         List<QReply> list = this.loadAllDeepFromCursor(cursor);
         return list;
      } finally {
         cursor.close();
      }
   }

   /**
    * where is appended right after the trailing space, so it must begin with its own keyword such
    * as WHERE; it may use the T and T0 aliases. selectionArgs fill its placeholders in order.
    */
   public List<QReply> queryDeep(String where, String... selectionArgs) {
      Database database = this.db;
      StringBuilder builder = new StringBuilder();
      builder.append(this.getSelectDeep());
      builder.append(where);
      Cursor cursor = database.rawQuery(builder.toString(), selectionArgs);
      return this.loadDeepAllAndCloseCursor(cursor);
   }

   /**
    * Reads relative to offset, so the same code serves a plain select at offset 0 and a position
    * inside a join. The nullable columns are checked with isNull, while TYPE and IN_COMMON_LIB are
    * read directly.
    */
   @Override
   public QReply readEntity(Cursor cursor, int offset) {
      int idIndex = offset + 0;
      Long id;
      if (cursor.isNull(idIndex)) {
         id = null;
      } else {
         id = cursor.getLong(idIndex);
      }

      int titleIndex = offset + 1;
      String title;
      if (cursor.isNull(titleIndex)) {
         title = null;
      } else {
         title = cursor.getString(titleIndex);
      }

      int type = cursor.getInt(offset + 2);
      int inCommonLib = cursor.getInt(offset + 3);
      int userIdIndex = offset + 4;
      Long userId;
      if (cursor.isNull(userIdIndex)) {
         userId = null;
      } else {
         userId = cursor.getLong(userIdIndex);
      }

      return new QReply(id, title, type, inCommonLib, userId);
   }

   /**
    * Refreshes an existing instance in place, reading columns in the same order as the constructor
    * form.
    */
   @Override
   public void readEntity(Cursor cursor, QReply entity, int offset) {
      int idIndex = offset + 0;
      Long id;
      if (cursor.isNull(idIndex)) {
         id = null;
      } else {
         id = cursor.getLong(idIndex);
      }

      entity.qReplyId = id;
      String title;
      if (cursor.isNull(offset + 1)) {
         title = null;
      } else {
         title = cursor.getString(offset + 1);
      }

      entity.description = title;
      entity.kind = cursor.getInt(offset + 2);
      entity.status = cursor.getInt(offset + 3);
      int userIdIndex = offset + 4;
      Long userId;
      if (cursor.isNull(userIdIndex)) {
         userId = null;
      } else {
         userId = cursor.getLong(userIdIndex);
      }

      entity.commodityId = userId;
   }

   /**
    * Checks isNull so that a NULL _id yields null rather than a number.
    */
   @Override
   public Long readKey(Cursor cursor, int offset) {
      int idIndex = offset + 0;
      Long key;
      if (cursor.isNull(idIndex)) {
         key = null;
      } else {
         key = cursor.getLong(idIndex);
      }

      return key;
   }

   /**
    * Stores the SQLite row id as the key; for an INTEGER PRIMARY KEY column, the row id is the _id
    * value.
    */
   @Override
   public final Long updateKeyAfterInsert(QReply entity, long rowId) {
      entity.qReplyId = rowId;
      return rowId;
   }

   /**
    * Each ordinal matches the position used by bindValues (ordinal plus one) and by readEntity
    * (offset plus ordinal); for example, UserId at ordinal 4 is parameter 5. Queries built from
    * these use the column names, not the entity field names.
    */
   public static class Properties {
      public static final Property InCommonLib = new Property(3, Integer.TYPE, "inCommonLib", false, "IN_COMMON_LIB");
      public static final Property QReplyId;
      public static final Property Title;
      public static final Property Type;
      public static final Property UserId;


      static {
         QReplyId = new Property(0, Long.class, "qReplyId", true, "_id");
         Title = new Property(1, String.class, "title", false, "TITLE");
         Type = new Property(2, Integer.TYPE, "type", false, "TYPE");
         UserId = new Property(4, Long.class, "userId", false, "USER_ID");
      }
   }
}
