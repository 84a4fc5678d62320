package app.feature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.director2.DirectorController;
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
}
