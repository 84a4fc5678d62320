/*
 * Maps BridgeSchemeCommodity rows, each pairing a scheme id with a commodity id, to the
 * BRIDGE_SCHEME_COMMODITY table through greenDAO's AbstractDao. All three columns are nullable
 * integers and are always handled in the order id, schemeId, commodityId. bindValues writes them
 * as parameters 1 to 3 and readEntity reads them from the cursor at offset, offset+1 and offset+2.
 * After an insert the generated key is written back into the entity's id.
 */
package com.dramevan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.director.BridgeSchemeCommodity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BridgeSchemeCommodityDao extends AbstractDao<BridgeSchemeCommodity, Long> 
{
    public static final String TABLENAME = "BRIDGE_SCHEME_COMMODITY";

    public static class Properties 
    {
        /**
         * The first number of each Property is its column position and must match createTable and
         * the offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SchemeId = new Property(1, Long.class, "schemeId", false, "SCHEME_ID");
        public final static Property CommodityId = new Property(2, Long.class, "commodityId", false, "COMMODITY_ID");
    }


    public BridgeSchemeCommodityDao(org.greenrobot.greendao.internal.DaoConfig config) 
    {
        super(config);
    }
    
    public BridgeSchemeCommodityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) 
    {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) 
    {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCHEME_ID and COMMODITY_ID have no NOT NULL constraint, so a row may hold only one side
        // of the pairing, or neither.
        db.execSQL("CREATE TABLE " + constraint + "\"BRIDGE_SCHEME_COMMODITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SCHEME_ID\" INTEGER," + // 1: SchemeId
                "\"COMMODITY_ID\" INTEGER);"); // 2: CommodityId
        // The same IF NOT EXISTS prefix applies to the index, so calling this again with
        // ifNotExists false fails here even if the table statement did not.
        db.execSQL("CREATE INDEX " + constraint + "IDX_BRIDGE_SCHEME_COMMODITY__id" + " ON \"BRIDGE_SCHEME_COMMODITY\"" + " (\"_id\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) 
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRIDGE_SCHEME_COMMODITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BridgeSchemeCommodity entity) 
    {
 
        // Each null field is left unbound, so earlier bindings are cleared first. A reused
        // statement would otherwise write the previous entity's ids.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) 
        {
            // A null id stays unbound and is stored as NULL, which lets AUTOINCREMENT assign the
            // next key.
            stmt.bindLong(1, id);
        }
 
        Long schemeId = entity.schemeId;
        if (schemeId != null) 
        {
            stmt.bindLong(2, schemeId);
        }
 
        Long commodityId = entity.commodityId;
        if (commodityId != null) 
        {
            stmt.bindLong(3, commodityId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BridgeSchemeCommodity entity) 
    {
        // Same binding rules as the SQLiteStatement overload, through greenDAO's statement
        // wrapper.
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
 
        Long commodityId = entity.commodityId;
        if (commodityId != null) 
        {
            stmt.bindLong(3, commodityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) 
    {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of its three columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BridgeSchemeCommodity readEntity(Cursor cursor, int offset) 
    {
        // Every column is checked for NULL, because all three are nullable and map to Long fields.
        BridgeSchemeCommodity entity = new BridgeSchemeCommodity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // schemeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // commodityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BridgeSchemeCommodity entity, int offset) 
    {
        // Overwrites every field of the given instance, so nothing from its earlier state remains.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0); // id
        entity.schemeId =  cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1); // schemeId
        entity.commodityId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2); // commodityId
     }
     
    @Override
    public final Long updateKeyAfterInsert(BridgeSchemeCommodity entity, long rowId) 
    {
        // Writes the id assigned by the insert back, so the entity can later be updated or deleted
        // by key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(BridgeSchemeCommodity entity) 
    {
        // Returns null both for a null entity and for an entity that has not been inserted.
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
    public boolean hasKey(BridgeSchemeCommodity entity) 
    {
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() 
    {
        // True lets greenDAO refresh an existing entity in place through the three-argument
        // readEntity.
        return true;
    }
}
