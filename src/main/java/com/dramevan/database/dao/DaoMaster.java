/*
 * Opens and describes the database schema as a whole, registering every DAO class and creating or
 * dropping every table in one call. An OpenHelper subclass opens the file at SCHEMA_VERSION and
 * builds all tables on first creation. DevOpenHelper handles a version change by dropping all
 * tables and recreating them, which deletes existing rows. A DaoMaster built on the opened
 * database registers each DAO class so that newSession can hand the collected configurations to a
 * DaoSession.
 */
package com.dramevan.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both OpenHelper constructors and to the superclass; a database file stored with a
     * different version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // createAllTables and dropAllTables cover the same thirteen DAOs, so adding an entity
        // means adding it to both lists and to the constructor below.
        BackgroundMusicDao.createTable(db, ifNotExists);
        BridgeSchemeCommodityDao.createTable(db, ifNotExists);
        BridgeSchemeQReplyDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        CommodityDao.createTable(db, ifNotExists);
        QReplyDao.createTable(db, ifNotExists);
        SchemeDao.createTable(db, ifNotExists);
        TTSVoiceDao.createTable(db, ifNotExists);
        TextPushDao.createTable(db, ifNotExists);
        TimeVoiceDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        VoiceDao.createTable(db, ifNotExists);
        WordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BackgroundMusicDao.dropTable(db, ifExists);
        BridgeSchemeCommodityDao.dropTable(db, ifExists);
        BridgeSchemeQReplyDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        CommodityDao.dropTable(db, ifExists);
        QReplyDao.dropTable(db, ifExists);
        SchemeDao.dropTable(db, ifExists);
        TTSVoiceDao.dropTable(db, ifExists);
        TextPushDao.dropTable(db, ifExists);
        TimeVoiceDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        VoiceDao.dropTable(db, ifExists);
        WordDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs only for a database that has no schema yet; a plain
            // CREATE TABLE fails if a table already exists.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Uses true so that tables missing from the older schema do not make the drop fail;
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BackgroundMusicDao.class);
        registerDaoClass(BridgeSchemeCommodityDao.class);
        registerDaoClass(BridgeSchemeQReplyDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(CommodityDao.class);
        registerDaoClass(QReplyDao.class);
        registerDaoClass(SchemeDao.class);
        registerDaoClass(TTSVoiceDao.class);
        registerDaoClass(TextPushDao.class);
        registerDaoClass(TimeVoiceDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(VoiceDao.class);
        registerDaoClass(WordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so loading the same key twice within one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file, running onCreate or the dropping onUpgrade, before the
        // DaoMaster is built on the result.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
