/*
 * Checks TemplateActivity with a preset scheme. The main test copies the preset resources, waits
 * for the flag that marks the copy done and reads a preset scheme, one with userId -1. It reopens
 * the preset session to confirm voice file paths survive. It then opens the template, clicks the
 * action and checks that the NewSchemeActivity request carries the preset. Last, it feeds back an
 * add_scheme result that must come out as create_scheme with RESULT_OK. Without a template extra
 * the screen cancels at once.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.director.PresetDaoManager;
import app.director.TtsVoice;
import app.director.Scheme;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import app.ui.util.PresetFiles;
import com.dramevan.database.dao.SchemeDao;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Await;
import testsupport.TestBackend;

/** Template preview: a signed-in user's preset goes to the editor; its scheme comes back as create_scheme. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        PresetDaoManager.daoMaster = null;
        PresetDaoManager.daoSession = null;
    }

    @Test
    public void aSignedInUserCreatesASchemeFromThePreset() {
        AppPrefs.setPrivacyAccepted(true);
        // Gson's lenient reader accepts the unquoted keys and values in this JSON.
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13800000004',userStatus:'0'}", User.class));
        new PresetFiles().startCopy();
        // The copy runs asynchronously; the flag flips once it has finished.
        Await.until(() -> AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false));
        Scheme preset = PresetDaoManager.getSession(RuntimeEnvironment.getApplication()).getSchemeDao().queryBuilder()
                .where(SchemeDao.Properties.UserId.eq(-1L)).list().get(0);
        // the next start of the app keeps the preset voices' paths as this start made them
        TtsVoice voice = PresetDaoManager.getSession(RuntimeEnvironment.getApplication()).getTTSVoiceDao().queryBuilder().limit(1).unique();
        // Dropping the cached session makes the next getSession reopen the database, as a new app
        // start would.
        PresetDaoManager.daoMaster = null;
        PresetDaoManager.daoSession = null;
        assertEquals(voice.filePath, PresetDaoManager.getSession(RuntimeEnvironment.getApplication()).getTTSVoiceDao().load(voice.id).filePath);

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("template", preset)).setup().get();
        activity.binding.actionView.performClick();
        // The editor is started for a result, so the request is read from that queue rather than
        // the plain started-activity one.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewSchemeActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(preset.title, ((Scheme) editor.getSerializableExtra("preset_scheme")).title);

        // receiveResult delivers the editor's result to the activity as onActivityResult would.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("add_scheme", preset));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(preset.title, ((Scheme) shadowOf(activity).getResultIntent().getSerializableExtra("create_scheme")).title);
    }

    @Test
    public void withoutATemplateTheScreenCancels() {
        // No "template" extra is given, so the screen has nothing to preview.
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
