/*
 * Maps Scheme objects to the SCHEME SQLite table through greenDAO. bindValues writes eight fields
 * into a statement by position, and readEntity and readKey rebuild an entity or its key from a
 * cursor at an offset. The Properties ordinals keep both aligned with the column order of
 * createTable. The deep methods LEFT JOIN USER, load the user from the columns that follow the
 * scheme columns, and set groupId from that user; they take the user DAO from the session passed
 * to the second constructor.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.Scheme;
import app.director.User2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

public class SchemeDao extends AbstractDao<Scheme, Long> {
   private DaoSession daoSession;
   /**
    * Filled on the first getSelectDeep call and reused afterwards; its trailing space lets
    * loadDeep and queryDeep append a clause directly.
    */
   private String selectDeep;
   public static final String TABLENAME = "SCHEME";

   public SchemeDao(DaoConfig config) {
      super(config);
   }

   public SchemeDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
      this.daoSession = daoSession;
   }

   /**
    * Eight columns in this order; TITLE and USER_ID accept NULL, and the five numeric columns
    * between them are NOT NULL.
    */
   public static void createTable(Database database, boolean ifNotExists) {
      database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SCHEME\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"TITLE\" TEXT," + "\"DURATION\" INTEGER NOT NULL ," + "\"TOTAL_PLAY_DURATION\" INTEGER NOT NULL ," + "\"INTERVAL\" INTEGER NOT NULL ," + "\"QR_INTERVAL\" INTEGER NOT NULL ," + "\"PLATFORM\" INTEGER NOT NULL ," + "\"USER_ID\" INTEGER);");
   }

   public static void dropTable(Database database, boolean ifExists) {
      database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEME\"");
   }

   // Selects the scheme columns followed by the columns of its user
   public String getSelectDeep() {
      if (this.selectDeep == null) {
         StringBuilder builder = new StringBuilder();
         builder.append("SELECT ");
         SqlUtils.appendColumns(builder, "T", this.getAllColumns());
         builder.append(',');
         SqlUtils.appendColumns(builder, "T0", this.daoSession.getUserDao().getAllColumns());
         builder.append(" FROM SCHEME T");
         // LEFT JOIN keeps schemes with no matching user; for those rows the user columns are
         // NULL.
         builder.append(" LEFT JOIN USER T0 ON T.\"USER_ID\"=T0.\"_id\"");
         builder.append(' ');
         this.selectDeep = builder.toString();
      }

      return this.selectDeep;
   }

   @Override
   public final void attachEntity(Scheme entity) {
      super.attachEntity(entity);
      entity.attachDao(this.daoSession);
   }

   @Override
   public final void bindValues(DatabaseStatement statement, Scheme entity) {
      // Clearing first stops a reused statement from keeping the previous row's values; a null
      // schemeId, title or groupId leaves NULL. A NULL _id lets SQLite pick the key, which
      // updateKeyAfterInsert copies back.
      statement.clearBindings();
      Long id = entity.schemeId;
      if (id != null) {
         statement.bindLong(1, id);
      }

      String title = entity.title;
      if (title != null) {
         statement.bindString(2, title);
      }

      // getDuration() fills DURATION and startTime fills TOTAL_PLAY_DURATION; interval, count and
      // index fill INTERVAL, QR_INTERVAL and PLATFORM in that order. All five are NOT NULL and are
      // always bound.
      statement.bindLong(3, entity.getDuration());
      statement.bindLong(4, entity.startTime);
      statement.bindLong(5, (long)entity.interval);
      statement.bindLong(6, (long)entity.count);
      statement.bindLong(7, (long)entity.index);
      // groupId fills USER_ID, the column the deep select joins on.
      id = entity.groupId;
      if (id != null) {
         statement.bindLong(8, id);
      }

   }

   @Override
   public final void bindValues(SQLiteStatement statement, Scheme entity) {
      // Binds the same way as the DatabaseStatement overload; both must keep the column positions
      // of createTable.
      statement.clearBindings();
      Long id = entity.schemeId;
      if (id != null) {
         statement.bindLong(1, id);
      }

      String title = entity.title;
      if (title != null) {
         statement.bindString(2, title);
      }

      statement.bindLong(3, entity.getDuration());
      statement.bindLong(4, entity.startTime);
      statement.bindLong(5, (long)entity.interval);
      statement.bindLong(6, (long)entity.count);
      statement.bindLong(7, (long)entity.index);
      id = entity.groupId;
      if (id != null) {
         statement.bindLong(8, id);
      }

   }

   /**
    * Returns null both for a null entity and for a scheme not yet inserted.
    */
   @Override
   public Long getKey(Scheme entity) {
      Long key;
      if (entity != null) {
         key = entity.schemeId;
      } else {
         key = null;
      }

      return key;
   }

   /**
    * True only once schemeId is set, whether by the caller or after an insert.
    */
   @Override
   public boolean hasKey(Scheme entity) {
      boolean result;
      if (entity.schemeId != null) {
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
    * Holds the identity-scope lock across the whole cursor, sizing it for every row, so each row
    * loads with lock false. finally releases the lock even if a row throws. A cursor with no rows
    * returns an empty list and never takes the lock.
    */
   public List<Scheme> loadAllDeepFromCursor(Cursor cursor) {
      int count = cursor.getCount();
      ArrayList<Scheme> list = new ArrayList<>(count);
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

   // The user columns follow the scheme columns in the deep select
   public Scheme loadCurrentDeep(Cursor cursor, boolean lock) {
      // The scheme is read starting at column 0; with eight SCHEME columns, the user columns begin
      // at index 8. groupId then takes the loaded user's id, or null when no user object comes
      // back.
      Scheme entity = (Scheme)this.loadCurrent(cursor, 0, lock);
      int offset = this.getAllColumns().length;
      User2 user = (User2)this.loadCurrentOther(this.daoSession.getUserDao(), cursor, offset);
      synchronized(entity) {
         entity.groupId = user == null ? null : user.id;
      }

      return entity;
   }

   /**
    * A null key or no matching row returns null, and exactly one row returns the entity. More than
    * one row throws IllegalStateException.
    */
   public Scheme loadDeep(Long key) {
      this.assertSinglePk();
      Scheme result = null;
      if (key == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder(this.getSelectDeep());
         builder.append("WHERE ");
         // Appends the key-column equality with one placeholder, which key.toString() fills.
         SqlUtils.appendColumnsEqValue(builder, "T", this.getPkColumns());
         Cursor cursor = this.db.rawQuery(builder.toString(), new String[]{key.toString()});

         try {
            boolean available = cursor.moveToFirst();
            if (!available) {
               return result;
            } else if (cursor.isLast()) {
               // Passes lock true because no batch lock is held for this single load.
               Scheme entity = this.loadCurrentDeep(cursor, true);
               return entity;
            } else {
               int count = cursor.getCount();
               throw new IllegalStateException("Expected unique result, but count was " + count);
            }
         } finally {
            // The cursor is closed on every path, including the exception.
            cursor.close();
         }
      }
   }

   /**
    * Closes the cursor whether loading succeeds or throws.
    */
   public List<Scheme> loadDeepAllAndCloseCursor(Cursor cursor) {
      try {
         List<Scheme> list = this.loadAllDeepFromCursor(cursor);
         return list;
      } finally {
         cursor.close();
      }
   }

   /**
    * where follows the deep select's trailing space, so the caller supplies its own WHERE, ORDER
    * BY or similar keyword and may refer to the T and T0 aliases. selectionArgs fill its
    * placeholders in order.
    */
   public List<Scheme> queryDeep(String where, String... selectionArgs) {
      Database database = this.db;
      StringBuilder builder = new StringBuilder();
      builder.append(this.getSelectDeep());
      builder.append(where);
      Cursor cursor = database.rawQuery(builder.toString(), selectionArgs);
      return this.loadDeepAllAndCloseCursor(cursor);
   }

   /**
    * Reads relative to offset so that the code works at offset 0 or inside a join. Only _id, TITLE
    * and USER_ID are checked with isNull, and the remaining values are passed positionally to the
    * eight-argument constructor.
    */
   @Override
   public Scheme readEntity(Cursor cursor, int offset) {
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

      long duration = cursor.getLong(offset + 2);
      long totalPlayDuration = cursor.getLong(offset + 3);
      int interval = cursor.getInt(offset + 4);
      int qrInterval = cursor.getInt(offset + 5);
      int platform = cursor.getInt(offset + 6);
      int userIdIndex = offset + 7;
      Long userId;
      if (cursor.isNull(userIdIndex)) {
         userId = null;
      } else {
         userId = cursor.getLong(userIdIndex);
      }

      Scheme entity = new Scheme(id, title, duration, totalPlayDuration, interval, qrInterval, platform, userId);
      return entity;
   }

   /**
    * Refreshes an existing instance in place.
    */
   @Override
   public void readEntity(Cursor cursor, Scheme entity, int offset) {
      int idIndex = offset + 0;
      Long id;
      if (cursor.isNull(idIndex)) {
         id = null;
      } else {
         id = cursor.getLong(idIndex);
      }

      entity.schemeId = id;
      String title;
      if (cursor.isNull(offset + 1)) {
         title = null;
      } else {
         title = cursor.getString(offset + 1);
      }

      entity.title = title;
      // DURATION is written to totalDuration here, and TOTAL_PLAY_DURATION to startTime;
      // QR_INTERVAL goes to count and PLATFORM to index.
      entity.totalDuration = cursor.getLong(offset + 2);
      entity.startTime = cursor.getLong(offset + 3);
      entity.interval = cursor.getInt(offset + 4);
      entity.count = cursor.getInt(offset + 5);
      entity.index = cursor.getInt(offset + 6);
      int userIdIndex = offset + 7;
      Long userId;
      if (cursor.isNull(userIdIndex)) {
         userId = null;
      } else {
         userId = cursor.getLong(userIdIndex);
      }

      entity.groupId = userId;
   }

   /**
    * Uses isNull so that a NULL _id gives null rather than a number.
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
    * The SQLite row id of the inserted row becomes schemeId, since _id is an INTEGER PRIMARY KEY.
    */
   @Override
   public final Long updateKeyAfterInsert(Scheme entity, long rowId) {
      entity.schemeId = rowId;
      return rowId;
   }

   /**
    * Each ordinal equals the cursor offset readEntity uses and one less than the bindValues
    * parameter; for example, UserId at ordinal 7 is parameter 8. Queries built from these use the
    * listed column names.
    */
   public static class Properties {
      public static final Property Duration;
      public static final Property Interval;
      public static final Property Platform;
      public static final Property QrInterval;
      public static final Property SchemeId;
      public static final Property Title;
      public static final Property TotalPlayDuration;
      public static final Property UserId;


      static {
         SchemeId = new Property(0, Long.class, "schemeId", true, "_id");
         Title = new Property(1, String.class, "title", false, "TITLE");
         Duration = new Property(2, Long.TYPE, "duration", false, "DURATION");
         TotalPlayDuration = new Property(3, Long.TYPE, "totalPlayDuration", false, "TOTAL_PLAY_DURATION");
         Interval = new Property(4, Integer.TYPE, "interval", false, "INTERVAL");
         QrInterval = new Property(5, Integer.TYPE, "qrInterval", false, "QR_INTERVAL");
         Platform = new Property(6, Integer.TYPE, "platform", false, "PLATFORM");
         UserId = new Property(7, Long.class, "userId", false, "USER_ID");
      }
   }
}
