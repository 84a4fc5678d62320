/*
 * Saves a scheme built in memory, with two commodities and two quick replies, each holding words,
 * voices and comments. The test then clears the session cache and loads the scheme back by id, so
 * the data must come from the database through the bridges and relations. The asserts check the
 * scalar fields, the computed total duration, and each nested item's text and path.
 */
package app.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import com.dramevan.database.dao.DaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeSaveTest {

    /**
     * Builds an unsaved voice with a null id and a path under /sdcard named after the voice; only
     * name and duration vary.
     */
    private static Voice voice(String name, long duration) {
        return new Voice(null, name, "/sdcard/" + name + ".mp3", duration, 0, 0, 0, 0, null, 0, 0);
    }

    @Test
    public void savedSchemeIsReadBackThroughBridgesAndRelations() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing both statics makes DaoManager build a new master and session for this test's
        // application, instead of reusing one from another test.
        DaoManager.daoMaster = null;
        DaoManager.session = null;

        Scheme scheme = new Scheme();
        scheme.title = "show";
        scheme.interval = 2000;
        scheme.groupId = 7L;
        scheme.commodities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Commodity commodity = new Commodity(null, "item" + i, 0, null, 0, 7L);
            commodity.voices = new ArrayList<>(Arrays.asList(voice("a" + i, 10000), voice("b" + i, 5000)));
            scheme.commodities.add(commodity);
        }
        scheme.replies = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            QReply reply = new QReply(null, "reply" + i, 0, 0, 7L);
            reply.words = new ArrayList<>(Arrays.asList(new DescribedItem(null, "price" + i, null)));
            reply.voices = new ArrayList<>(Arrays.asList(voice("r" + i, 3000)));
            reply.comments = new ArrayList<>(Arrays.asList(new Comment(null, "thanks" + i, null, null)));
            scheme.replies.add(reply);
        }
        // save assigns scheme.schemeId, which is used to load the scheme back.
        scheme.save(context);

        DaoSession session = DaoManager.getDaoSession(context);
        // Clearing the identity scope makes load read from the database, so the loaded object
        // differs from the saved one.
        session.clear();
        Scheme loaded = session.getSchemeDao().load(scheme.schemeId);
        assertNotSame(scheme, loaded);
        assertEquals("show", loaded.title);
        assertEquals(Long.valueOf(7L), loaded.groupId);
        // 4 voices of 10000 + 5000 ms each pair, plus 3 gaps of 2000 ms
        assertEquals(36000L, loaded.totalDuration);

        List<String> items = new ArrayList<>();
        for (Commodity commodity : loaded.getCommodities()) {
            for (Voice v : commodity.getVoices()) {
                items.add(commodity.description + "/" + v.description + "/" + v.getDuration());
            }
        }
        // Sorting makes the check independent of the order the relations return rows in.
        Collections.sort(items);
        assertEquals(Arrays.asList("item0/a0/10000", "item0/b0/5000", "item1/a1/10000", "item1/b1/5000"), items);

        List<String> replies = new ArrayList<>();
        for (QReply reply : loaded.getReplies()) {
            replies.add(reply.description + "/" + reply.getWords().get(0).description + "/"
                    + reply.getVoices().get(0).path + "/" + reply.getComments().get(0).text);
        }
        Collections.sort(replies);
        // The double slash comes from joining "/" with a path that starts with "/", e.g. "price0"
        // + "/" + "/sdcard/r0.mp3".
        assertEquals(Arrays.asList("reply0/price0//sdcard/r0.mp3/thanks0", "reply1/price1//sdcard/r1.mp3/thanks1"), replies);
    }
}
