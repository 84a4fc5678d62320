/*
 * Exercises the main screen with its project fragment: tabs, the preset grid, the per-project
 * menu, the low-battery notice, and playing projects through DirectorController. setUp resets the
 * static event bus, database sessions and login singleton, then signs in a fixed user with two
 * saved schemes. It waits for the preset files copy, builds the screen and takes its first
 * fragment as the project list. The helpers lay lists out by hand and drain the main looper after
 * each click, so posted work is done before the asserts.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.database.dao.SchemeDao;
import com.dramevan.voicedirector.net.bean.response.User;
import com.dramevan.voicedirector.ui.main.popup.AccessbilityPopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.PlaybackDevicePopup;
import com.dramevan.voicedirector.ui.main.popup.SchemeMenuPopup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.director.DaoManager;
import app.director.PresetDaoManager;
import app.director.Scheme;
import app.director.User2;
import app.director2.DirectorController;
import app.director3.DirectorFragment;
import app.listener.AppPrefs;
import app.event.SetResultEvent;
import app.login.LoginImpl;
import app.ui.util.PresetFiles;
import event.BarrageBatchEvent;
import ui.controls.FilterableListAdapter;
import stubs.server.StubServer;
import testsupport.AccessibilityOn;
import testsupport.Await;
import testsupport.Playing;
import testsupport.TestBackend;
import testsupport.TestUser;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The main screen's first fragment, holding the project and preset lists.
     */
    private DirectorFragment projects;
    /**
     * Counts BarrageBatchEvents with code 1280 that onCommonUIEvent receives once a test registers
     * on the bus.
     */
    private int lowBatteryNotices;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        // a fresh default bus: screens that other test classes left alive must not answer this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Nulling the DAO and login statics forces them to be built again for this test, so no
        // session or user left by an earlier test is reused.
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        PresetDaoManager.daoMaster = null;
        PresetDaoManager.daoSession = null;
        LoginImpl.instance = null;
        // The JSON uses unquoted keys and values, which Gson's lenient fromJson reader accepts.
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000006',userStatus:'0',freeSec:'600'}", User.class));
        // Saved in this order, so Morning show gets the lower scheme id and savedTitles lists it
        // first.
        for (String title : new String[]{"Morning show", "Evening show"}) {
            Scheme scheme = new Scheme();
            scheme.title = title;
            scheme.groupId = LoginImpl.getInstance().getUser().id;
            scheme.commodities = new ArrayList<>();
            scheme.replies = new ArrayList<>();
            scheme.save(RuntimeEnvironment.getApplication());
        }
        new PresetFiles().startCopy(); // as the splash screen does before the main screen
        // The copy runs off the main thread, and the pref flag marks it done; the screen is built
        // only after that.
        Await.until(() -> AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // The looper is idled first so the fragment work posted during setup has run.
        projects = (DirectorFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Runs everything queued on the main looper now; clicks that post work need this before
     * asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Titles of every stored scheme in ascending scheme id, which is save order; reading the
     * database rather than the screen shows what was persisted.
     */
    private static List<String> savedTitles() {
        List<String> titles = new ArrayList<>();
        for (Scheme s : DaoManager.getDaoSession(RuntimeEnvironment.getApplication()).getSchemeDao().queryBuilder()
                .orderAsc(SchemeDao.Properties.SchemeId).list()) {
            titles.add(s.title);
        }
        return titles;
    }

    /** Opens the menu of the project in this row (its content click) and clicks the menu's entry. */
    private void menu(int row, int entry) {
        // The menu opens in its own window, so it is searched for among all window root views
        // rather than in the activity's hierarchy.
        projects.binding.projectsView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_edit).performClick();
        idle();
        SchemeMenuPopup popup = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Keeps the first match found across the windows.
            popup = popup != null ? popup : find(window, SchemeMenuPopup.class);
        }
        clickRow(popup.recyclerView, entry);
        idle();
    }

    private static void clickRow(RecyclerView list, int i) {
        // Without measure and layout the list binds no holders and
        // findViewHolderForAdapterPosition returns null; 1000 by 2000 leaves room for the rows
        // used here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((FilterableListAdapter.ContainerViewHolder) list.findViewHolderForAdapterPosition(i)).headerView.getChildAt(0).performClick();
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, the first match
     * in child order is returned, and null comes back when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Views that are not groups have no children, so the loop runs zero times for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the play icon of the project in this row. */
    private void play(int row) {
        RecyclerView list = projects.binding.projectsView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_play).performClick();
        idle();
    }

    /** The name popup of the main screen, answered. */
    private void answer(String name) {
        InputTextPopup popup = (InputTextPopup) main.popupWindow.getContentView();
        // A null name confirms without touching the input, as the delete prompt needs no text.
        if (name != null) {
            popup.contentBinding.inputEdit.setText(name);
        }
        popup.contentBinding.sureButton.performClick();
        idle();
    }

    @Test
    public void showsItsThreeTabsAndTheUsersSchemes() {
        CommonNavigator navigator = (CommonNavigator) main.magicIndicator.getNavigator();
        // Three title views, one per tab.
        assertEquals(3, navigator.getTitleContainer().getChildCount());
        ((View) navigator.getPagerTitleView(2)).performClick();
        idle();
        // Clicking tab title 2 moves the pager to that page.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, projects.binding.projectsView.getAdapter().getItemCount());
        // The list shows newest first: Evening show was saved second, yet it sits at position 0.
        assertEquals("Evening show", projects.projects.get(0).title);
    }

    /** The preset grid's button opens the preset's template, from which a new project is made. */
    @Test
    public void thePresetGridsButtonOpensItsTemplate() {
        RecyclerView grid = projects.binding.presetsView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // checkedPerformClick also asserts that the view is shown and clickable before clicking
        // it.
        shadowOf((View) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_description)).checkedPerformClick();
        idle();
        Intent template = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        // The template passed on is the scheme at position 0 of allProjects.
        assertEquals(projects.allProjects.get(0).title, ((Scheme) template.getSerializableExtra("template")).title);
    }

    @Test
    public void theSchemeMenuRenamesCopiesAndDeletes() {
        // Row 0 is Evening show; entry 2 renames it, so the stored titles become Morning show and
        // Late show.
        menu(0, 2);
        answer("Late show");
        assertEquals(List.of("Morning show", "Late show"), savedTitles());
        // Row 1 is Morning show; entry 3 copies it, adding a scheme titled with the -COPY suffix
        // under the next id.
        menu(1, 3);
        assertEquals(List.of("Morning show", "Late show", "Morning show-COPY"), savedTitles());
        // The copy is now the newest, so row 0 is the copy; entry 1 with an empty confirm deletes
        // it, leaving two stored schemes and two rows.
        menu(0, 1);
        answer(null);
        assertEquals(List.of("Morning show", "Late show"), savedTitles());
        assertEquals(2, projects.binding.projectsView.getAdapter().getItemCount());
    }

    @Subscribe
    public void onCommonUIEvent(BarrageBatchEvent event) {
        // Counts only code 1280; other batch events are ignored.
        lowBatteryNotices += event.code == 1280 ? 1 : 0;
    }

    /** The battery-low broadcast posts the LOW_BATTERY notice (BarrageBatchEvent 1280) only while the user's switch is on. */
    @Test
    public void batteryLowPostsTheNoticeOnlyWithTheSwitchOn() {
        // Registered only in this test, on the fresh bus from setUp.
        EventBus.getDefault().register(this);
        for (boolean on : new boolean[]{false, true}) {
            // The switch key is per user id; commit writes synchronously, so the receiver sees the
            // new value at once.
            AppPrefs.prefs.edit().putBoolean("low_battery_sw_" + LoginImpl.getInstance().getUser().id, on).commit();
            main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
            idle();
            // The count is cumulative: 0 after the off pass and 1 after the on pass, so the off
            // pass posts nothing and the on pass posts once.
            assertEquals(on ? 1 : 0, lowBatteryNotices);
        }
    }

    @Test
    public void aNonVipUserSeesNoMembershipAndIsRefusedTheCopyToThePlaybackDevice() {
        // For this non-VIP user, the membership label shows the offer string.
        assertEquals(main.getString(R.string.self_open_vip_auto_payment), projects.binding.vipText.getText().toString());
        play(0); // the accessibility service is off: its guide, whose "later" offers the copy (535)
        ((AccessbilityPopup) main.popupWindow.getContentView()).binding2.cancelButton.performClick();
        idle();
        // After cancel, the popup window holds the playback-device popup in place of the guide.
        assertTrue(main.popupWindow.getContentView() instanceof PlaybackDevicePopup);
    }

    /** A new project comes back from its editor parcelled, as on a device, and can still be renamed, played and stopped. */
    @Test
    public void aNewProjectHandedBackThroughAParcelIsRenamedPlayedAndStopped() throws Exception {
        // Marks the accessibility service as on, so play starts the project instead of showing the
        // guide.
        AccessibilityOn.set(main);
        Scheme scheme = Playing.scheme();
        scheme.groupId = LoginImpl.getInstance().getUser().id;
        scheme.save(main);
        // Writing the intent to a parcel and reading it back hands the activity a deserialized
        // copy of the scheme, as another process would.
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("add_scheme", scheme).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // The extras need the app's class loader to rebuild the Scheme.
        result.setExtrasClassLoader(main.getClassLoader());
        // Request code 1 with RESULT_OK hands the scheme back as a new project.
        main.onActivityResult(1, Activity.RESULT_OK, result);
        idle();
        menu(0, 2);
        answer("Late show");
        assertTrue(savedTitles().contains("Late show"));
        play(0);
        // Playing.until moves time on until DirectorController reports play state 1.
        Playing.until(() -> DirectorController.instance.playState == 1);
        play(0); // the playing project's icon stops it
        Playing.until(() -> DirectorController.instance.schedule == null); // stored and let go
    }

    @Test
    public void aNonVipUsersFreeTimeRunsDownWhileASchemePlaysAndItStopsWhenNoneIsLeft() throws Exception {
        User2 user = TestUser.login(server, "13800000016");
        // Cuts the signed-in user's free time to 2, so it is used up while the scheme plays.
        user.freeTime = 2;
        AccessibilityOn.set(main);
        Scheme scheme = Playing.scheme();
        scheme.save(main);
        // The scheme reaches the screen through this bus event, so it is row 0 when played.
        EventBus.getDefault().post(new SetResultEvent(1025, scheme));
        play(0);
        Playing.until(() -> DirectorController.instance.playState == 1);
        Playing.until(() -> DirectorController.instance.schedule == null);
        // The controller stops on its own once free time is gone, and the screen offers the
        // playback-device popup.
        assertFalse(DirectorController.instance.isRunning);
        assertTrue(main.popupWindow.getContentView() instanceof PlaybackDevicePopup);
        // detachAll empties the DAO's entity cache, so the load reads the stored row and not the
        // user object changed above.
        DaoManager.getDaoSession(main).getUserDao().detachAll();
        assertEquals(0, DaoManager.getDaoSession(main).getUserDao().load(user.id).freeTime);
        // The used time is also reported to the server, whose freeSec for the phone reaches 0.
        Await.until(() -> server.user("13800000016").get("freeSec").getAsString().equals("0"));
    }
}
