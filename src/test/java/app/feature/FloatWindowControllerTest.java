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
import java.util.List;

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

    /** The text push of a scheme played from the project list sends its two comments in turn to the live room's page (job 17). */
    @Test
    public void theTextPushRepliesInTheLiveRoomInTurn() throws Exception {
        StubServer server = TestBackend.use();
        GlobalConfigManager.getInstance().config = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "/app/director/update_config.json").openStream()), ConfigBean.class);
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000017',userStatus:'1',freeSec:'0'}", User.class));
        Scheme scheme = Playing.scheme();
        scheme.groupId = LoginImpl.getInstance().getUser().id;
        scheme.index = 1; // the live room of platform 1
        scheme.textPush = new TextPush(0);
        scheme.textPush.status = 1;
        scheme.textPush.interval = 1;
        scheme.textPush.comments = new ArrayList<>(List.of(new Comment(null, "first", null, null), new Comment(null, "second", null, null)));
        scheme.save(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        DirectorFragment projects = (DirectorFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        projects.playScheme(projects.projects.get(0));
        WebViewProxy page = EasyFloat.getFloatView("FloatController").findViewById(R.id.ff_householdgoods_webfloatview);
        Playing.until(() -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).startsWith("http"));
        page.webViewClient.onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        for (String comment : new String[]{"first", "second"}) {
            Playing.until(() -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).contains("sxs_startTextCommentReply('" + comment + "')"));
        }
    }
}
