/*
 * Checks that the library tab lists only the logged-in user's commodities and quick replies, and
 * narrows each list by the text typed into its search box. setUp resets the static EventBus,
 * database session and login singletons, then logs in one user. It stores three commodities and
 * three replies for that user plus one of each for another id, then opens MainActivity on page 1.
 * Each test reads the adapter's count before and after typing.
 */
package app.director3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.director.Commodity;
import app.director.DaoManager;
import app.director.QReply;
import app.login.LoginImpl;
import testsupport.Await;
import testsupport.TestBackend;

/** The library tab of the main screen: the user's commodities and quick replies, with search. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private ActivityController<MainActivity> controller;
    private ManageFragment library;

    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        // a fresh default bus: screens that other test classes left alive must not answer this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Cleared so getDaoSession opens a new session rather than one left by an earlier test.
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        // Dropped so getInstance builds a new login that holds only this test's user.
        LoginImpl.instance = null;
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000007',userStatus:'0',freeSec:'0',ttsUseTimes:'0'}", User.class));
        // The seeded rows belong to this id; me + 1 stands for a different user.
        long me = LoginImpl.getInstance().getUser().id;
        Context context = RuntimeEnvironment.getApplication();
        DaoSession db = DaoManager.getDaoSession(context);
        for (String title : new String[]{"Salmon fillet", "Salmon roe", "Tuna"}) {
            db.getCommodityDao().insert(new Commodity(null, title, 0, null, 1, me));
            db.getQReplyDao().insert(new QReply(null, title + " price", 0, 1, me));
        }
        // This title also contains Salmon, so the search test shows that filtering still excludes
        // other users' rows.
        db.getCommodityDao().insert(new Commodity(null, "Salmon of another user", 0, null, 1, me + 1));
        db.getQReplyDao().insert(new QReply(null, "Salmon of another user", 0, 1, me + 1));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().switchPage(1);
        // Idling lets the page switch commit its fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        library = (ManageFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void commodityLibraryListsTheUsersItemsAndFilters() {
        CommodityListFragment commodities = (CommodityListFragment) library.fragments.get(0);
        // The count is 3, not 4, because the other user's row is left out.
        assertEquals(3, commodities.adapter.getItemCount());
        commodities.binding.edInput.setText("Salmon");
        // Filtering may finish after setText returns, so the count is polled until only Salmon
        // fillet and Salmon roe remain.
        Await.until(() -> commodities.adapter.getItemCount() == 2);
    }

    @Test
    public void replyLibraryListsTheUsersItemsAndFilters() {
        QReplyListFragment replies = (QReplyListFragment) library.fragments.get(1);
        assertEquals(3, replies.adapter.getItemCount());
        replies.binding.edInput.setText("Tuna");
        Await.until(() -> replies.adapter.getItemCount() == 1);
    }
}
