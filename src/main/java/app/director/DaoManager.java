/*
 * Opens the director-db database once per process and hands out one shared DaoSession built on it.
 * Both are created lazily under a class lock, and the Context from the first call is the one used;
 * later contexts are ignored.
 */
package app.director;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramevan.database.dao.DaoMaster;
import com.dramevan.database.dao.DaoSession;

public final class DaoManager {
public static DaoMaster daoMaster = null;
public static DaoSession session = null;
public Context context = null;
public static DaoManager instance;

public DaoManager(Context context) { this.context = context; }

public static DaoMaster getDaoMaster(Context context) {
if (daoMaster == null) {
synchronized(DaoManager.class) {
if (daoMaster == null) {
SQLiteOpenHelper helper = new DirectorOpenHelper(context, "director-db");
daoMaster = new DaoMaster(helper.getWritableDatabase());
}
}
}
return daoMaster;
}

public static DaoSession getDaoSession(Context context) {
if (session == null) {
synchronized(DaoManager.class) {
if (session == null) {
session = getDaoMaster(context).newSession();
}
}
}
return session;
}
}
