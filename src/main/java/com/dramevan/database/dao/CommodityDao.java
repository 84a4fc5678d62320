/*
 * Maps Commodity entities to the COMMODITY table, covering table creation and removal, statement
 * binding, cursor reading, key handling and joined loads. Write paths go through the two
 * bindValues methods, and read paths go through readEntity or readKey, all using the same
 * six-column order that createTable declares. The session passed to the constructor is kept for
 * attaching entities and for reaching the user DAO, so the "deep" methods need the two-argument
 * constructor. getSelectDeep builds and caches a COMMODITY-to-USER left join, which loadDeep,
 * queryDeep and the cursor helpers then read row by row through loadCurrentDeep.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.BridgeSchemeCommodity;
import app.director.Commodity;
import app.director.User2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CommodityDao extends AbstractDao<Commodity, Long> {

    public static final String TABLENAME = "COMMODITY";

    /**
     * Null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all dereference it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryScheme_Commodities and reused afterwards, with only its
     * parameter replaced on each call.
     */
    private Query<Commodity> scheme_CommoditiesQuery;

    public CommodityDao(DaoConfig config) {
        super(config);
    }

    public CommodityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "COMMODITY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: commodityId
                "\"TITLE\" TEXT," + // 1: title
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"COMMODITY\" TEXT," + // 3: commodity
                "\"IN_COMMON_LIB\" INTEGER NOT NULL ," + // 4: inCommonLib
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a database that lacks the table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Commodity entity) {
        // Bindings are cleared first because null fields are skipped below and must end up as SQL
        // NULL rather than a value left over from the previous entity; a null commodityId leaves
        // _id unbound, so the AUTOINCREMENT key assigns it.
        stmt.clearBindings();
 
        // Bind positions 1 to 6 follow the column order in createTable: _id, TITLE, TYPE,
        // COMMODITY, IN_COMMON_LIB, USER_ID.
        Long commodityId = entity.commodityId;
        if (commodityId != null) {
            stmt.bindLong(1, commodityId);
        }
 
        String title = entity.description;
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.sort);
 
        String commodity = entity.path;
        if (commodity != null) {
            stmt.bindString(4, commodity);
        }
        stmt.bindLong(5, entity.position);
 
        Long userId = entity.backgroundMusicId;
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Commodity entity) {
        // Same binding as the DatabaseStatement overload, for callers holding a raw
        // SQLiteStatement; the two must stay in step when a column changes.
        stmt.clearBindings();
 
        Long commodityId = entity.commodityId;
        if (commodityId != null) {
            stmt.bindLong(1, commodityId);
        }
 
        String title = entity.description;
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.sort);
 
        String commodity = entity.path;
        if (commodity != null) {
            stmt.bindString(4, commodity);
        }
        stmt.bindLong(5, entity.position);
 
        Long userId = entity.backgroundMusicId;
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    public final void attachEntity(Commodity entity) {
        super.attachEntity(entity);
        // Gives the entity the session so that it can reach other DAOs after being loaded or
        // inserted.
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, which is _id; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Commodity readEntity(Cursor cursor, int offset) {
        // Offsets add to the starting column, so in a joined row the commodity columns sit at 0 to
        // 5. The NOT NULL TYPE and IN_COMMON_LIB columns are read without null checks.
        Commodity entity = new Commodity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // commodityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // commodity
            cursor.getInt(offset + 4), // inCommonLib
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Commodity entity, int offset) {
        // Refreshes an existing instance in place, field by field in the same column order as the
        // constructor call above.
        entity.commodityId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.description = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sort = cursor.getInt(offset + 2);
        entity.path = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.position = cursor.getInt(offset + 4);
        entity.backgroundMusicId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Commodity entity, long rowId) {
        // Writes the SQLite row id back into commodityId so that the inserted entity carries its
        // new key.
        entity.commodityId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Commodity entity) {
        if(entity != null) {
            return entity.commodityId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Commodity entity) {
        // Unlike getKey, a null entity throws here.
        return entity.commodityId != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Queries the commodities linked to the given scheme through the bridge table. */
    public List<Commodity> _queryScheme_Commodities(Long schemeId) {
        synchronized (this) {
            // The lock covers only the one-time build; the query is compiled with the first
            // caller's schemeId, which is why the parameter is set again below.
            if (scheme_CommoditiesQuery == null) {
                QueryBuilder<Commodity> queryBuilder = queryBuilder();
                Join join = queryBuilder.join(BridgeSchemeCommodity.class, BridgeSchemeCommodityDao.Properties.CommodityId);
                join.where(BridgeSchemeCommodityDao.Properties.SchemeId.eq(schemeId));
                scheme_CommoditiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting parameter 0 here cannot race
        // with another thread's call. Parameter 0 is the SchemeId value in the join condition.
        Query<Commodity> query = scheme_CommoditiesQuery.forCurrentThread();
        query.setParameter(0, schemeId);
        return query.list();
    }

    private String selectDeep;

    public String getSelectDeep() {
        // Cached after the first build; the result ends in a space so that a WHERE clause can be
        // appended directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // "T" aliases COMMODITY and "T0" aliases USER, and every commodity column is listed
            // before every user column, which is the layout loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(" FROM COMMODITY T");
            builder.append(" LEFT JOIN USER T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Expects a cursor from getSelectDeep. Commodity columns start at 0, and user columns start
     * right after them, at offset 6 for the six columns created here.
     */
    public Commodity loadCurrentDeep(Cursor cursor, boolean lock) {
        Commodity entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        User2 user = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
        synchronized (entity) {
            // The left join leaves the user columns NULL when no USER row matches, and
            // loadCurrentOther then gives null, so the field becomes null; otherwise it takes the
            // joined user's id.
            entity.backgroundMusicId = user == null ? null : user.id;
        }

        return entity;    
    }

    public Commodity loadDeep(Long key) {
        // Fails for a table with more than one key column, since a single key value is bound
        // below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key with a placeholder that keyArray fills, for
        // example key 7 binds "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result gives null, and more than one row throws, reporting the count; the
            // cursor is closed in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Commodity objects. */
    public List<Commodity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Commodity> list = new ArrayList<Commodity>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, so loadCurrentDeep is called
            // with lock false; reserveRoom sizes it for count rows. An empty cursor skips this and
            // returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<Commodity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Commodity> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the cached SELECT ... LEFT JOIN string, so it
        // must begin with a clause such as "WHERE T.TYPE=?", using the T and T0 aliases. The
        // cursor is closed before returning.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Each ordinal matches the column position used by readEntity and the bind position minus one;
     * CommodityId is the only one flagged as primary key.
     */
    public static class Properties {
        public final static Property CommodityId = new Property(0, Long.class, "commodityId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Commodity = new Property(3, String.class, "commodity", false, "COMMODITY");
        public final static Property InCommonLib = new Property(4, int.class, "inCommonLib", false, "IN_COMMON_LIB");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

}
