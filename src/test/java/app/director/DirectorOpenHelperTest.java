/*
 * Checks the migration from schema version 1. The test hand-builds a version-1 database: one
 * scheme linked to two voices through bridge rows. It then opens the database through
 * DirectorOpenHelper and reads it back with a DaoSession. The asserts require that the scheme
 * keeps its title and duration, that each former voice link becomes a commodity with one voice,
 * and that no voice rows are added or lost.
 */
package app.director;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevan.database.dao.DaoMaster;
import com.dramevan.database.dao.DaoSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectorOpenHelperTest {

    @Test
    public void upgradeFromVersion1KeepsRowsAndTurnsSchemeVoicesIntoCommodities() {
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("director-db"); // the app's start already made a current one
        // version 1 layout: voices hung on schemes directly through BRIDGE_SCHEME_VOICE
        SQLiteDatabase old = context.openOrCreateDatabase("director-db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE SCHEME (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DURATION INTEGER NOT NULL,"
                + " TOTAL_PLAY_DURATION INTEGER NOT NULL, INTERVAL INTEGER NOT NULL, QR_INTERVAL INTEGER NOT NULL, USER_ID INTEGER)");
        old.execSQL("CREATE TABLE VOICE (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, DURATION INTEGER NOT NULL,"
                + " Q_REPLY_ID INTEGER NOT NULL, IN_COMMON_LIB INTEGER NOT NULL, USER_ID INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE BRIDGE_SCHEME_VOICE (_id INTEGER PRIMARY KEY AUTOINCREMENT, SCHEME_ID INTEGER, VOICE_ID INTEGER)");
        // The scheme's DURATION is 17000 and its owner is 7; both voices belong to user 7.
        old.execSQL("INSERT INTO SCHEME VALUES (?,?,?,?,?,?,?)", new Object[]{1, "old show", 17000, 0, 1000, 5000, 7});
        old.execSQL("INSERT INTO VOICE VALUES (?,?,?,?,?,?,?)", new Object[]{11, "hello", "/sdcard/hello.mp3", 8000, 0, 0, 7});
        old.execSQL("INSERT INTO VOICE VALUES (?,?,?,?,?,?,?)", new Object[]{12, "bye", "/sdcard/bye.mp3", 9000, 0, 0, 7});
        // Two bridge rows link scheme 1 to voices 11 and 12; these are the links the upgrade must
        // turn into commodities.
        old.execSQL("INSERT INTO BRIDGE_SCHEME_VOICE VALUES (?,?,?)", new Object[]{1, 1, 11});
        old.execSQL("INSERT INTO BRIDGE_SCHEME_VOICE VALUES (?,?,?)", new Object[]{2, 1, 12});
        // Stamping version 1 makes the next open see an older database and run the helper's
        // upgrade.
        old.setVersion(1);
        old.close();

        // getWritableDb opens the file and triggers the upgrade before any DAO reads it.
        DaoSession session = new DaoMaster(new DirectorOpenHelper(context, "director-db").getWritableDb()).newSession();

        List<Scheme> schemes = session.getSchemeDao().loadAll();
        assertEquals(1, schemes.size());
        Scheme scheme = schemes.get(0);
        assertEquals("old show", scheme.title);
        // The old DURATION value, 17000, must survive as totalDuration.
        assertEquals(17000L, scheme.totalDuration);
        assertEquals(-1, scheme.index);
        List<Commodity> commodities = scheme.getCommodities();
        // One commodity per former bridge row: 2 rows give 2 commodities.
        assertEquals(2, commodities.size());
        for (Commodity commodity : commodities) {
            List<Voice> voices = commodity.getVoices();
            assertEquals(1, voices.size());
            // Each commodity reuses the id and the description of the voice it was made from.
            assertEquals(commodity.commodityId, voices.get(0).voiceId);
            assertEquals(commodity.description, voices.get(0).description);
        }
        // Still 2 voices, so the upgrade only relinks the voices and neither duplicates nor drops
        // them.
        assertEquals(2, session.getVoiceDao().count());
    }
}
