/*
 * Checks the dialog that edits a TimeVoice. Text without the {hh:mm} placeholder is refused with a
 * toast and leaves the voice and the services untouched. Text with it enables the voice, stores
 * the template, starts TTSVoiceService and closes the dialog. A second test shows that recreating
 * the host activity drops this dialog and TtsDialogFragment instead of restoring them.
 */
package app.tts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.service.TTSVoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.director.TimeVoice;

@RunWith(RobolectricTestRunner.class)
public class NewTtsDialogTest {
    @Test
    public void textWithoutTimePlaceholderIsRefusedWithToast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeVoice timeVoice = new TimeVoice(0);
        NewTtsDialog dialog = new NewTtsDialog(timeVoice);
        dialog.show(activity.getSupportFragmentManager(), "timeVoiceDialog");
        // Idling runs the pending fragment transaction so the dialog's binding exists before it is
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.binding.inputText.setText("It is 12:30");
        dialog.binding.submitLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from toast_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(activity.getString(2131624422), toast.getText().toString());
        assertFalse(timeVoice.enabled);
        // A refusal has no side effects: no service is started and the dialog stays open for
        // another try.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertTrue(dialog.isAdded());

        dialog.binding.inputText.setText("It is {hh:mm}");
        dialog.binding.submitLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timeVoice.enabled);
        assertEquals("It is {hh:mm}", timeVoice.template);
        // getNextStartedService takes the next recorded start, which here is the one made by this
        // submit.
        assertEquals(TTSVoiceService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }

    /** Turning the screen recreates a shown dialog without what it edits: the screen stays and the dialog closes. */
    @Test
    public void aRecreatedDialogClosesAndTheScreenStays() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new NewTtsDialog(new TimeVoice(0)).show(controller.get().getSupportFragmentManager(), "timeVoiceDialog");
        new TtsDialogFragment(null).show(controller.get().getSupportFragmentManager(), "tts_dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation runs the destroy and create cycle that would restore shown fragments; neither
        // dialog may come back from it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("timeVoiceDialog"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tts_dialog"));
    }
}
