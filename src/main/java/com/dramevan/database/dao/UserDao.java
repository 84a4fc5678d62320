/*
 * Maps User2 objects to rows of the USER table through greenDAO. createTable and dropTable manage
 * the schema, the two bindValues overloads copy an entity into nine statement parameters for
 * insert or update, and readKey and the two readEntity overloads read a cursor row back starting
 * at a column offset. One column order is shared by the CREATE statement, the one-based bind
 * indexes, the zero-based cursor offsets and the Properties ordinals, so a column added or moved
 * must change in all four. After an insert with no id, updateKeyAfterInsert writes SQLite's new
 * row id into the entity.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.User2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User2, Long> {

    /**
     * Table name matching the quoted identifier used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "USER";
    public UserDao(DaoConfig config) {
        super(config);
    }
    /**
     * The session goes only to AbstractDao; this class keeps no field of its own for it.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets a fresh
        // row id. VIP and COST_TIME_TODAY are NOT NULL because their entity fields are primitives
        // and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"HEAD_ADDR\" TEXT," + // 3: headAddr
                "\"HEAD_STR\" TEXT," + // 4: headStr
                "\"VIP\" INTEGER NOT NULL ," + // 5: vip
                "\"VALIDATE\" TEXT," + // 6: validate
                "\"LAST_COST_DATE\" TEXT," + // 7: lastCostDate
                "\"COST_TIME_TODAY\" INTEGER NOT NULL );"); // 8: costTimeToday
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, User2 entity) {
        // greenDAO reuses the compiled statement, and a null field below is skipped rather than
        // bound. Without this clear, such a field would keep the previous entity's value instead
        // of being written as NULL.
        stmt.clearBindings();
 
        Long key = entity.id;
        // A null id leaves parameter 1 unbound, so SQLite assigns the key on insert.
        if (key != null) {
            stmt.bindLong(1, key.longValue());
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // Indexes follow the column order: the entity's phone field goes to HEAD_ADDR (parameter
        // 4) and email to HEAD_STR (parameter 5).
        String headAddr = entity.phone;
        if (headAddr != null) {
            stmt.bindString(4, headAddr);
        }
 
        String headStr = entity.email;
        if (headStr != null) {
            stmt.bindString(5, headStr);
        }
        // The boolean is stored as an integer, true as 1 and false as 0; readEntity maps any
        // non-zero value back to true.
        stmt.bindLong(6, entity.vip ? 1L: 0L);
 
        String validate = entity.validate;
        if (validate != null) {
            stmt.bindString(7, validate);
        }
 
        // freeDate fills LAST_COST_DATE (parameter 8) and freeTime fills COST_TIME_TODAY
        // (parameter 9).
        String lastCostDate = entity.freeDate;
        if (lastCostDate != null) {
            stmt.bindString(8, lastCostDate);
        }
        stmt.bindLong(9, entity.freeTime);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, User2 entity) {
        // Same binding as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement interface; both must stay in step so either statement type writes
        // identical rows.
        stmt.clearBindings();
 
        Long key = entity.id;
        if (key != null) {
            stmt.bindLong(1, key);
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String headAddr = entity.phone;
        if (headAddr != null) {
            stmt.bindString(4, headAddr);
        }
 
        String headStr = entity.email;
        if (headStr != null) {
            stmt.bindString(5, headStr);
        }
        stmt.bindLong(6, entity.vip ? 1L: 0L);
 
        String validate = entity.validate;
        if (validate != null) {
            stmt.bindString(7, validate);
        }
 
        String lastCostDate = entity.freeDate;
        if (lastCostDate != null) {
            stmt.bindString(8, lastCostDate);
        }
        stmt.bindLong(9, entity.freeTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL _id yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User2 readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so this relies on the User2 constructor taking id,
        // userId, name, the two head columns, vip, validate, lastCostDate and costTimeToday in
        // exactly that order.
        User2 entity = new User2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headAddr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headStr
            cursor.getShort(offset + 5) != 0, // vip
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastCostDate
            cursor.getLong(offset + 8) // costTimeToday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User2 entity, int offset) {
        // Refills an existing object in place, which isEntityUpdateable permits. Every index is
        // shifted by offset: with offset 3 the id comes from cursor column 3 and costTimeToday
        // from column 11.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.phone = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.email = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // VIP is NOT NULL, so there is no isNull check: a stored 1 gives true and 0 gives false.
        entity.vip = cursor.getShort(offset + 5) != 0;
        entity.validate = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.freeDate = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.freeTime = cursor.getLong(offset + 8);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(User2 entity, long rowId) {
        // rowId is the id SQLite returned for the insert; keeping it on the entity lets later
        // update and delete calls address the row.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User2 entity) {
        // A null entity yields null here, whereas hasKey dereferences its argument directly.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(User2 entity) {
        // Returns false while id is still null; entity itself must not be null.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True lets the framework refresh an existing object through the three-argument readEntity
        // instead of only creating new ones.
        return true;
    }
    

    /** Properties of entity User2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinals match the readEntity offsets, and only Id is flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HeadAddr = new Property(3, String.class, "headAddr", false, "HEAD_ADDR");
        public final static Property HeadStr = new Property(4, String.class, "headStr", false, "HEAD_STR");
        public final static Property Vip = new Property(5, boolean.class, "vip", false, "VIP");
        public final static Property Validate = new Property(6, String.class, "validate", false, "VALIDATE");
        public final static Property LastCostDate = new Property(7, String.class, "lastCostDate", false, "LAST_COST_DATE");
        /**
         * Primitive long.class, matching the NOT NULL column that bindValues always fills.
         */
        public final static Property CostTimeToday = new Property(8, long.class, "costTimeToday", false, "COST_TIME_TODAY");
    };

}
