package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.User;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;
import com.dramevan.voicedirector.ui.main.widget.WebViewProxy;
import com.dramevan.voicedirector.update.bean.ConfigBean;
import com.google.gson.Gson;
import com.lzf.easyfloat.EasyFloat;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.director.Comment;
import app.director.DaoManager;
import app.director.Scheme;
import app.director.TextPush;
import app.director2.DirectorController;
import app.director3.DirectorFragment;
import app.event.LiveEvent;
import app.login.LoginImpl;
import app.state.GlobalConfigManager;
import stubs.server.StubServer;
import testsupport.Playing;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        for (Object listener : DirectorController.instance.listeners) {
            if (listener instanceof UIPlayController.PlayerCallback) {
                ((UIPlayController.PlayerCallback) listener).playController.onDetach();
            }
        }
        EasyFloat.dismiss("FloatController");
        if (main != null) {
            main.destroy();
        }
        Playing.stop();
    }

    @Test
    public void pauseButtonPausesTheDirector() throws Exception {
        TestBackend.use();
        Playing.start();
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).create();
        ShadowLooper.idleMainLooper();

        View start = EasyFloat.getFloatView("FloatController").findViewById(R.id.voice_director_pop_start);
        assertTrue(start.isAttachedToWindow());
        assertTrue(start.isSelected());
        start.performClick();
        Playing.until(() -> DirectorController.instance.playState == 2);
        assertFalse(start.isSelected());
    }

    /** Without the overlay permission the main screen's popup asks for it; a grant shows the controller. */
    @Test
    public void withoutThePermissionItsPopupAsksAndAGrantShowsTheController() throws Exception {
        TestBackend.use();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertNull(EasyFloat.getFloatView("FloatController"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(main.get().getString(R.string.permission_floating_title),
                ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        popup.getContentView().findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertTrue(EasyFloat.getFloatView("FloatController").isAttachedToWindow());
    }

    /** Saves a scheme of the user whose text push sends these comments every second in the live room of platform 1. */
    private static void pushing(String... comments) throws Exception {
        Scheme scheme = Playing.scheme();
        scheme.groupId = LoginImpl.getInstance().getUser().id;
        scheme.index = 1; // the live room of platform 1
        scheme.textPush = new TextPush(0);
        scheme.textPush.status = 1;
        scheme.textPush.interval = 1;
        scheme.textPush.comments = new ArrayList<>();
        for (String comment : comments) {
            scheme.textPush.comments.add(new Comment(null, comment, null, null));
        }
        scheme.save(RuntimeEnvironment.getApplication());
    }

    /**
     * The float's live-room page, once its last loaded url passes the check. A new start may keep
     * the float, whose page has its room already, or replace it with one whose page loads the room
     * again, so the page is looked up on each try and a page that has loaded its room is finished
     * once.
     */
    private static WebViewProxy loadedPage(Predicate<String> lastUrl) {
        Supplier<WebViewProxy> shown = () -> {
            View view = EasyFloat.getFloatView("FloatController");
            return view == null ? null : view.findViewById(R.id.ff_householdgoods_webfloatview);
        };
        Set<WebViewProxy> finished = new HashSet<>();
        boolean[] passed = {false};
        Playing.until(() -> {
            WebViewProxy page = shown.get();
            String url = page == null ? "" : String.valueOf(shadowOf(page.webView).getLastLoadedUrl());
            if (url.startsWith("http") && finished.add(page)) {
                page.webViewClient.onPageFinished(page.webView, url);
            }
            passed[0] |= lastUrl.test(url);
            return passed[0];
        });
        return shown.get();
    }

    /**
     * The text push of a scheme played from the project list sends its comments in turn to the live room's page;
     * when another scheme takes over, only the new scheme's comments follow.
     */
    @Test
    public void theTextPushOfThePlayingSchemeRepliesInTheLiveRoomInTurn() throws Exception {
        StubServer server = TestBackend.use();
        GlobalConfigManager.getInstance().config = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "/app/director/update_config.json").openStream()), ConfigBean.class);
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000017',userStatus:'1',freeSec:'0'}", User.class));
        pushing("first", "second");
        pushing("third", "fourth");
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        DirectorFragment projects = (DirectorFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        projects.playScheme(projects.projects.get(1)); // the list puts the newest first
        WebViewProxy page = loadedPage(url -> url.startsWith("http"));
        List<String> replies = new ArrayList<>();
        BooleanSupplier seen = () -> {
            Matcher reply = Pattern.compile("sxs_startTextCommentReply\\('(\\w+)'\\)").matcher(String.valueOf(shadowOf(page.webView).getLastLoadedUrl()));
            if (reply.find() && (replies.isEmpty() || !replies.get(replies.size() - 1).equals(reply.group(1)))) {
                replies.add(reply.group(1));
            }
            return replies.contains("second");
        };
        Playing.until(seen);
        assertEquals(List.of("first", "second"), replies);

        projects.playScheme(projects.projects.get(0));
        Playing.until(() -> seen.getAsBoolean() && replies.contains("fourth"));
        List<String> afterTheSwitch = replies.subList(replies.indexOf("third"), replies.size());
        assertEquals(List.of("third", "fourth"), afterTheSwitch);

        // stopped from the list (the playing project's icon), then played again: the float comes
        // back and the new play's text push reaches its page
        LiveEvent stop = new LiveEvent(28);
        stop.data = DirectorController.instance.schedule;
        EventBus.getDefault().post(stop);
        Playing.until(() -> DirectorController.instance.playState == 0);
        projects.playScheme(projects.projects.get(1));
        Playing.until(() -> EasyFloat.getFloatView("FloatController").getVisibility() == View.VISIBLE);
        loadedPage(url -> url.contains("sxs_startTextCommentReply('first')"));
    }
}
