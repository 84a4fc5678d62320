/*
 * Maps BackgroundMusic objects to rows of the BACKGROUND_MUSIC table through greenDAO's
 * AbstractDao. The Properties indices, the column order in createTable, the 1-based parameters in
 * bindValues and the cursor offsets in readEntity all follow the same order (0 id, 1 title, 2
 * volume, 3 mode, 4 scheme id). The entity fields differ from the column names: entityId,
 * description, volume, mode and timestamp fill _id, TITLE, BG_VOLUME, BG_MODE and SCHEME_ID in
 * that order. After an insert the generated row id is written back into the entity. Attached
 * entities get the session and this DAO.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.director.BackgroundMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BackgroundMusicDao extends AbstractDao<BackgroundMusic, Long> 
{
    public static final String TABLENAME = "BACKGROUND_MUSIC";

    public static class Properties 
    {
        /**
         * The first number is the column position that readEntity adds to its cursor offset; it
         * must stay equal to the column's place in createTable. Only BgmId is the primary key,
         * stored in the _id column.
         */
        public final static Property BgmId = new Property(0, Long.class, "bgmId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property BgVolume = new Property(2, int.class, "bgVolume", false, "BG_VOLUME");
        public final static Property BgMode = new Property(3, int.class, "bgMode", false, "BG_MODE");
        /**
         * Although named SchemeId, this column is filled from and read into the entity field
         * timestamp.
         */
        public final static Property SchemeId = new Property(4, long.class, "schemeId", false, "SCHEME_ID");
    }

    /**
     * Null when the one-argument constructor was used, so attachEntity then gives the entity a
     * null session and a null DAO.
     */
    private DaoSession daoSession;

    public BackgroundMusicDao(org.greenrobot.greendao.internal.DaoConfig config) 
    {
        super(config);
    }
    
    public BackgroundMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) 
    {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) 
    {
        // With IF NOT EXISTS, calling this on a database that already has the table does nothing
        // instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bgmId
                "\"TITLE\" TEXT," + // 1: title
                "\"BG_VOLUME\" INTEGER NOT NULL ," + // 2: bgVolume
                "\"BG_MODE\" INTEGER NOT NULL ," + // 3: bgMode
                "\"SCHEME_ID\" INTEGER NOT NULL );"); // 4: schemeId
    }

    public static void dropTable(Database db, boolean ifExists) 
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BackgroundMusic entity) 
    {
        // A null id or title is skipped rather than bound, so old bindings must be cleared first;
        // otherwise a reused statement would keep the previous entity's values. An unbound id goes
        // in as NULL, and AUTOINCREMENT then picks the key.
        stmt.clearBindings();
 
        Long bgmId = entity.entityId;
        if (bgmId != null) 
        {
            stmt.bindLong(1, bgmId);
        }
 
        String title = entity.description;
        if (title != null) 
        {
            stmt.bindString(2, title);
        }
        // Parameters are 1-based, so column i takes parameter i+1. The three primitive fields are
        // always bound, which matches their NOT NULL columns.
        stmt.bindLong(3, entity.volume);
        stmt.bindLong(4, entity.mode);
        stmt.bindLong(5, entity.timestamp);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BackgroundMusic entity) 
    {
        // Binds the same five parameters as the SQLiteStatement overload, through greenDAO's
        // statement wrapper.
        stmt.clearBindings();
 
        Long bgmId = entity.entityId;
        if (bgmId != null) 
        {
            stmt.bindLong(1, bgmId);
        }
 
        String title = entity.description;
        if (title != null) 
        {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.volume);
        stmt.bindLong(4, entity.mode);
        stmt.bindLong(5, entity.timestamp);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) 
    {
        // offset is where this entity's columns start in the cursor, so in a joined row starting
        // at column 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null :cursor.getLong(offset + 0);
    }    

    @Override
    public BackgroundMusic readEntity(Cursor cursor, int offset) 
    {
        // Only the id and title are checked for NULL; columns 2 to 4 are declared NOT NULL and are
        // read directly.
        BackgroundMusic entity = new BackgroundMusic( //
            cursor.isNull(offset + 0) ? null :cursor.getLong(offset + 0), //Id
            cursor.isNull(offset + 1)? null:cursor.getString(offset + 1), //title
            cursor.getInt(offset + 2), //volume
            cursor.getInt(offset + 3), //mode
            cursor.getLong(offset + 4) //Schemeid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundMusic entity, int offset) 
    {
        // Refills an existing instance in place, using the same column-to-field mapping as the
        // constructor call above.
        entity.entityId = cursor.isNull(offset + 0)?null:cursor.getLong(offset + 0); // bgmId
        entity.description = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1); //title
        entity.volume = cursor.getInt(offset + 2); // BgVolume
        entity.mode = cursor.getInt(offset + 3); // mode
        entity.timestamp = cursor.getLong(offset + 4); // schemeId
    }
    
    @Override
    public final Long updateKeyAfterInsert(BackgroundMusic entity, long rowId) 
    {
        // Stores the id SQLite assigned, so later updates, deletes and identity lookups find this
        // row.
        entity.entityId = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(BackgroundMusic entity) 
    {
        if(entity != null) 
        {
            return entity.entityId;
        } 
        else 
        {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackgroundMusic entity) 
    {
        // A false result marks an entity that has not been inserted yet.
        return entity.entityId != null;
    }

    @Override
    public final boolean isEntityUpdateable() 
    {
        return true;
    }
    
    @Override  
    public final void attachEntity(BackgroundMusic entity) {
        super.attachEntity(entity);
        // Gives the entity its session and this DAO, looked up through the session, so its own
        // code can reach the database.
        entity.session = daoSession;
        entity.backgroundMusicDao = daoSession != null ? daoSession.getBackgroundMusicDao() : null;

    }

}
