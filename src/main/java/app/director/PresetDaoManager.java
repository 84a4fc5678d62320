package app.director;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dramevan.database.dao.DaoMaster;
import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TTSVoiceDao;

import org.greenrobot.greendao.database.Database;

/**
 * Get database sessions for the preset database
 */
public final class PresetDaoManager {
public static volatile DaoMaster daoMaster = null;
public static volatile DaoSession daoSession = null;

public static DaoMaster getDaoMaster(Context c) {
if(daoMaster == null) {
synchronized(PresetDaoManager.class) {
if(daoMaster == null) {
// The preset database is opened read-only through a separate helper and file from "director-db".
SQLiteOpenHelper helper = new DirectorOpenHelper(c, "preset_sheme.db");
daoMaster = new DaoMaster(helper.getReadableDatabase());
}
}
}
return daoMaster;
}

public static DaoSession getSession(Context c) {
// The path rewrite below runs only when the session is first created, so once per process.
if(daoSession == null) {
synchronized(PresetDaoManager.class) {
if(daoSession == null) {
DaoSession session = getDaoMaster(c).newSession();
try {
// prefix relative voice paths with the app's external files directory
String path = c.getExternalFilesDir(null).getAbsolutePath() + "/";
Database db = session.getDatabase();
// Rows whose path already starts with /storage or with the prefix itself are skipped,
// so a second run does not prefix them twice.
String sql = "UPDATE TTSVOICE SET " +
TTSVoiceDao.Properties.Path.columnName + "=" +
"'" + path + "'" + " || " +
TTSVoiceDao.Properties.Path.columnName + " WHERE " +
TTSVoiceDao.Properties.Path.columnName + " NOT LIKE " +
"'/storage%'" + " AND substr(" +
TTSVoiceDao.Properties.Path.columnName + ", 1, length(?)) <> ?";
db.execSQL(sql, new Object[]{path, path});
Log.d("PresetDB", "update path done");
}
catch(Exception e) {
Log.e("PresetDB", "update path failed", e);
}
daoSession = session;
}
}
}
return daoSession;
}
}
