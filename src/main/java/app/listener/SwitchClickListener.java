/*
 * Handles two clicks chosen by kind. Kind 0 opens the feedback screen from settings. Any other
 * kind handles a tap on the profile fragment, where the login state decides between posting an
 * event and opening the login screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.director3.ProfileFragment;
import app.login.LoginImpl;
import com.dramevan.voicedirector.FeedbackActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.SettingActivity;
import app.event.LiveEvent;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a SettingActivity for kind 0 and a ProfileFragment for every other kind; the casts
     * in onClick fail otherwise.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int defaultCode = SettingActivity.DEFAULT_CODE;
                settingActivity.getClass();
                settingActivity.startActivity(new Intent(settingActivity, FeedbackActivity.class));
                return;
            default:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                int defaultValue = ProfileFragment.DEFAULT_VALUE;
                profileFragment.getClass();
                // A logged-in user gets LiveEvent (23, 49) carrying the profile's name text.
                // Anyone else is sent to LoginActivity instead.
                if (LoginImpl.getInstance().getUser() != null) {
                    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                    LiveEvent liveEvent = new LiveEvent(23, 49);
                    // The name is taken from the view at click time, as the CharSequence currently
                    // shown.
                    liveEvent.data = profileFragment.binding.nameText.getText();
                    eventBus.post(liveEvent);
                    return;
                }
                // The login screen is opened here without extras, unlike the VIP entry in
                // ActionClickListener4.
                profileFragment.startActivity(new Intent(profileFragment.getActivity(), LoginActivity.class));
                return;
        }
    }
}
