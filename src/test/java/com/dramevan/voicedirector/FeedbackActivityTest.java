/*
 * Drives the feedback screen under Robolectric with a shadow of the analytics agent, so a
 * submitted form can be checked through the event map it records. The test fills the three text
 * fields after create and then steps through the type choices. After each choice it asserts
 * whether submit is enabled, then clicks submit and reads back the recorded map.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Feedback: submit needs a type and the three fields; it ends in the analytics event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedbackActivityTest.ShadowMobclickAgent.class)
public class FeedbackActivityTest {

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so it outlives each test and is shared by every test of the class; the test
         * clears it before acting. Each entry is the map passed to onEvent, added as is.
         */
        static final List<Map<String, String>> feedback = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            // Other event ids are not recorded, so the size check counts only feedback
            // submissions.
            if (eventId.equals("feedback_setting")) {
                feedback.add(map);
            }
        }
    }

    @Test
    public void withoutTypeRefusedWithTypeSendsAnalyticsEvent() {
        ShadowMobclickAgent.feedback.clear();
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).create();
        FeedbackActivity activity = controller.get();
        // The fields are filled after create but before start and resume, so the screen's first
        // checks already see detail, name and contact set; only the type is missing.
        activity.binding.detailInput.setText("crash");
        activity.binding.nameInput.setText("n");
        activity.binding.contactInput.setText("13800000009");
        controller.start().resume().visible();
        // With every text field filled, the missing type alone keeps submit disabled.
        assertFalse(activity.binding.submitButton.isEnabled());

        // "Other" shows its reason box and needs the reason before submit.
        ((RadioButton) activity.findViewById(R.id.rb_question_alias)).setChecked(true);
        assertEquals(View.VISIBLE, activity.binding.otherInput.getVisibility());
        // Choosing the other type while its reason is still empty keeps submit off.
        assertFalse(activity.binding.submitButton.isEnabled());
        EditText reason = activity.findViewById(R.id.et_other_reason);
        reason.setText("spam");
        // The reason is taken when its box loses focus; the test calls that listener itself, and
        // only after this call does the button turn on.
        reason.getOnFocusChangeListener().onFocusChange(reason, false);
        assertTrue(activity.binding.submitButton.isEnabled());
        ((RadioButton) activity.findViewById(R.id.rb_disu)).setChecked(true);
        // Switching to a listed type hides the reason box, and submit stays enabled because that
        // type needs no reason.
        assertEquals(View.GONE, activity.binding.otherInput.getVisibility());
        assertTrue(activity.binding.submitButton.isEnabled());
        activity.binding.submitButton.performClick();

        // One click yields exactly one feedback_setting event, whose detail entry is the text
        // typed before start.
        assertEquals(1, ShadowMobclickAgent.feedback.size());
        assertEquals("crash", ShadowMobclickAgent.feedback.get(0).get("detail"));
        // A successful submit also closes the screen.
        assertTrue(activity.isFinishing());
    }
}
