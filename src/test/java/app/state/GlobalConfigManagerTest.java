/*
 * Checks that GlobalConfigManager starts from the bundled config at version 0. After
 * checkForUpdate it takes the stub server's version 1, caches that JSON in preferences, writes a
 * file under the external live directory and posts a ConfigUpdateEvent. The test instance
 * subscribes to the default EventBus between setUp and tearDown to collect those events.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.ConfigUpdateEvent;
import app.listener.AppPrefs;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.ConfigBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;
import testsupport.TestBackend;

/** Remote config: the bundled update_config.json first, then the stub server's newer one. */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigManagerTest {
    public final List<ConfigUpdateEvent> events = new ArrayList<>();

    @Subscribe
    public void onConfig(ConfigUpdateEvent event) {
        // The event may be posted from another thread, so both this writer and the polling reader
        // lock the list.
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        GlobalConfigManager.instance = null; // static: one per process
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static int cachedVersion() {
        // Reads the version back from the JSON cached in preferences, apart from the in-memory
        // config.
        return new Gson().fromJson(AppPrefs.prefs.getString("global_update_config_json_common", null), ConfigBean.class).versionCode;
    }

    @Test
    public void newerRemoteConfigReplacesCachedOneAndIsAnnounced() {
        GlobalConfigManager manager = GlobalConfigManager.getInstance();
        assertEquals(0, manager.config.versionCode);
        assertEquals(0, cachedVersion());

        manager.checkForUpdate();
        Await.until(() -> {
            synchronized (events) {
                // Waits for both the announcement and the in-memory version 1 before the cache and
                // the file are checked.
                return !events.isEmpty() && manager.config.versionCode == 1;
            }
        });
        assertEquals(1, cachedVersion());
        assertTrue(new File(DirectorApp.instance.getExternalFilesDir("live"), "1_com.ss.android.ugc.aweme").isFile());
    }
}
