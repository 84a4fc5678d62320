/*
 * Handles a click on one of two activities, picked by kind. Kind 0 treats target as a
 * FeedbackActivity: it reports the form fields to Analytics, shows a toast and closes the screen.
 * Any other kind treats target as a NewSchemeActivity and either posts an EventMessage(41, 83)
 * carrying a string resource on the default EventBus or sets result 0 and finishes. The kind given
 * to the constructor must match the target's real class, because onClick casts by kind.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.FeedbackActivity;
import com.dramevan.voicedirector.NewSchemeActivity;

import app.analytics.Analytics;
import app.director.Scheme;
import app.event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import app.ui.util.AppUtils;

import java.util.HashMap;

public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the feedback screen, and every other value is the scheme
     * screen.
     */
    public final int kind;
    public final BaseActivity target;

    public ActivityActionClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                feedbackActivity.getClass();
                HashMap hashMap = new HashMap();
                // Title and address are checked for a null getText and sent as an empty string in
                // that case; detail, name and contact are converted directly.
                hashMap.put("title", feedbackActivity.binding.titleInput.getText() != null ? feedbackActivity.binding.titleInput.getText().toString() : "");
                hashMap.put("detail", feedbackActivity.binding.detailInput.getText().toString());
                hashMap.put("name", feedbackActivity.binding.nameInput.getText().toString());
                hashMap.put("contact", feedbackActivity.binding.contactInput.getText().toString());
                hashMap.put("address", feedbackActivity.binding.addressInput.getText() != null ? feedbackActivity.binding.addressInput.getText().toString() : "");
                Analytics.onEvent("feedback_setting", hashMap);
                AppUtils.showToast(feedbackActivity, 0, feedbackActivity.getString(2131624403));
                feedbackActivity.finish();
                return;
            default:
                NewSchemeActivity newSchemeActivity = (NewSchemeActivity) this.target;
                Scheme scheme = newSchemeActivity.scheme;
                // A scheme that already has an id posts the event if any part is switched on
                // (active, selected background music, an enabled time voice or enabled text push),
                // with null parts counted as off; otherwise the screen closes with result 0.
                // Example: active false, music null and time voice enabled posts the event.
                if (scheme.schemeId != null) {
                    org.greenrobot.eventbus.EventBus eventBus;
                    EventMessage eventMessage;
                    if (scheme.active || ((scheme.backgroundMusic != null && scheme.backgroundMusic.selected) || ((scheme.timeVoice != null && scheme.timeVoice.enabled) || (scheme.textPush != null && scheme.textPush.enabled)))) {
                        eventBus = EventBus.getDefault();
                        eventMessage = new EventMessage(41, 83);
                        eventMessage.data = newSchemeActivity.getString(2131624387);
                        eventBus.post(eventMessage);
                        return;
                    } else {
                        newSchemeActivity.setResult(0);
                        newSchemeActivity.finish();
                        return;
                    }
                }
                // A scheme without an id has all its switches turned off first, skipping null
                // parts. After that, only the save button's enabled state decides between posting
                // the event and closing with result 0.
                scheme.active = false;
                if (scheme.backgroundMusic != null) {
                    scheme.backgroundMusic.selected = false;
                }
                if (scheme.textPush != null) {
                    scheme.textPush.enabled = false;
                }
                if (scheme.timeVoice != null) {
                    scheme.timeVoice.enabled = false;
                }
                if (newSchemeActivity.binding.saveButton.isEnabled()) {
                    org.greenrobot.eventbus.EventBus eventBus2 = EventBus.getDefault();
                    EventMessage eventMessage2 = new EventMessage(41, 83);
                    eventMessage2.data = newSchemeActivity.getString(2131624387);
                    eventBus2.post(eventMessage2);
                    return;
                }
                newSchemeActivity.setResult(0);
                newSchemeActivity.finish();
                return;
        }
    }
}
