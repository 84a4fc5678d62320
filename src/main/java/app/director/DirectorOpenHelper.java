/*
 * Opens the app's greenDAO database and upgrades it. On create or upgrade, every DAO table missing
 * from the file is created. An upgrade of the database named director-db then runs MigrationHelper
 * with a listener whose run calls migrateCommodityTables. That method uses tableExists and
 * copyTable to move voice-based rows into the commodity tables. The DAO column-name constants tie
 * the SQL here to the generated DAO classes.
 */
package app.director;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dramevan.database.dao.BridgeSchemeCommodityDao;
import com.dramevan.database.dao.CommentDao;
import com.dramevan.database.dao.CommodityDao;
import com.dramevan.database.dao.DaoMaster;
import com.dramevan.database.dao.SchemeDao;
import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.database.dao.VoiceDao;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;


public final class DirectorOpenHelper extends DaoMaster.OpenHelper {

    public static final int schemaVersion = 0;

    /**
     * Kept so onUpgrade can limit data migrations to the database named director-db; any other
     * name only gets missing tables created.
     */
    public String databaseName;

    public DirectorOpenHelper(Context context, String name) {
        // Passes a null cursor factory, so the default cursor type is used.
        super(context, name, null);
        databaseName = name;
    }

    @Override
    public void onCreate(Database db) {
        Log.d("XLiveOpenHelper", "onCreate " + databaseName);

        // The true flag makes greenDAO use CREATE TABLE IF NOT EXISTS, so existing tables and
        // their rows are left untouched.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs before any migration so that target tables such as COMMODITY and
        // BRIDGE_SCHEME_COMMODITY exist before rows are copied into them.
        DaoMaster.createAllTables(db, true);
        if ("director-db".equals(databaseName)) {
            Log.d("XLiveOpenHelper", "onUpgrade " + oldVersion + " to " + newVersion);
            // For targets 2 and 3 data is migrated only when coming from version 1; any other old
            // version just gets its missing tables.
            if (newVersion == 2) {
                if (oldVersion == 1) {
                    MigrationHelper helper = new MigrationHelper();
                    helper.listener = new MigrationStep2(this, db);
                    helper.migrate(db, VoiceDao.class, SchemeDao.class, CommodityDao.class);
                }
            } else if (newVersion == 3) {
                if (oldVersion == 1) {
                    MigrationHelper helper = new MigrationHelper();
                    helper.listener = new MigrationStep3(this, db);
                    helper.migrate(db, VoiceDao.class, SchemeDao.class, CommodityDao.class);
                }
            } else if (newVersion == 4) {
                if (oldVersion == 1) {
                    MigrationHelper helper = new MigrationHelper();
                    helper.listener = new MigrationStep3(this, db);
                    helper.migrate(db, VoiceDao.class, SchemeDao.class, CommodityDao.class);
                }
                {
                    // This second pass runs for any old version when the target is 4, after the
                    // version-1 pass when that one applies.
                    MigrationHelper helper = new MigrationHelper();
                    helper.listener = new MigrationStep3(this, db);
                    helper.migrate(db, VoiceDao.class, TTSVoiceDao.class, CommentDao.class);
                }
            }
        }
    }

    /**
     * Builds one INSERT ... SELECT in which columns pair by position, so src and dst must have the
     * same length and order. Example: from T, to U, src [A,B], dst [X,Y] and a null where give
     * INSERT INTO U (X,Y) SELECT A,B FROM T;. A non-null where is appended verbatim.
     */
    public static void copyTable(Database db, String from, String to, ArrayList<String> src,
                                 ArrayList<String> dst, String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(to).append(" (")
                .append(TextUtils.join(",", dst)).append(") ")
                .append("SELECT ").append(TextUtils.join(",", src)).append(" FROM ").append(from);
        if (where != null) sb.append(" WHERE ").append(where);
        db.execSQL(sb.append(";").toString());
    }

    /**
     * Migrate data in voice/scheme/bridge_scheme_voice tables to commodity and bridge_scheme_commodity
     */
    public static void migrateCommodityTables(Database db) {
        // Any SQL failure is printed and rethrown, so the upgrade does not complete. If the old
        // bridge table is already gone, the data was moved before and nothing runs.
        try {
            // The old bridge table is dropped only as the last step, so its absence marks a
            // finished migration and makes a repeated call do nothing.
            if (!tableExists(db, "BRIDGE_SCHEME_VOICE")) return;
            // copy the voice bridge rows into the commodity bridge table
            ArrayList<String> cols1 = new ArrayList<>(), cols2 = new ArrayList<>();
            cols2.add(BridgeSchemeCommodityDao.Properties.Id.columnName);
            cols2.add(BridgeSchemeCommodityDao.Properties.SchemeId.columnName);
            cols2.add(BridgeSchemeCommodityDao.Properties.CommodityId.columnName);
            cols1.add(BridgeSchemeCommodityDao.Properties.Id.columnName);
            cols1.add(BridgeSchemeCommodityDao.Properties.SchemeId.columnName);
            // The old bridge's VOICE_ID lands in the new CommodityId column, so each scheme link
            // keeps pointing at the same id.
            cols1.add("VOICE_ID");
            copyTable(db, "BRIDGE_SCHEME_VOICE", "BRIDGE_SCHEME_COMMODITY", cols1, cols2, null);

            cols2.clear();
            cols1.clear();
            cols2.add(VoiceDao.Properties.VoiceId.columnName);
            cols2.add(VoiceDao.Properties.Title.columnName);
            cols2.add(CommodityDao.Properties.InCommonLib.columnName);
            cols2.add(CommodityDao.Properties.UserId.columnName);
            cols1.add(CommodityDao.Properties.CommodityId.columnName);
            cols1.add(CommodityDao.Properties.Title.columnName);
            cols1.add(CommodityDao.Properties.InCommonLib.columnName);
            cols1.add(CommodityDao.Properties.UserId.columnName);

            // Only voices whose QReplyId is 0 become commodities. Each keeps its VoiceId as its
            // CommodityId, and the title, common-library flag and user id are read from VOICE
            // under the commodity column names.
            copyTable(db, "VOICE", "COMMODITY", cols2, cols1, VoiceDao.Properties.QReplyId.columnName + "==0 ");

            // update Platform field to -1
            db.execSQL("UPDATE SCHEME SET " + SchemeDao.Properties.Platform.columnName + "=-1;");

            // Sets each voice's CommodityId to its own VoiceId; for the voices copied above, that
            // is the id of their new commodity row.
            db.execSQL("UPDATE VOICE SET " + VoiceDao.Properties.CommodityId.columnName + "=" + VoiceDao.Properties.VoiceId.columnName);

            // delete old bridge_scheme_voice table
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"BRIDGE_SCHEME_VOICE\"");

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a query parameter. moveToFirst is true when sqlite_master has
        // a matching row, and the finally block closes the cursor on every path.
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
