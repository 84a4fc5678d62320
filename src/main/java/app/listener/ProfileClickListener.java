/*
 * Click handler for three screens picked by kind: 0 is MainActivity, 1 is SettingActivity and any
 * other value is a ProfileFragment, and target must be of that class. On MainActivity it posts a
 * LiveEvent(39) with the user id, with repeated clicks held off by lastClickTime. On settings it
 * shows a DeleteUserPopup. On the profile it opens the VIP screen for a logged-in user and sends
 * anyone else to login.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.SettingActivity;
import com.dramevan.voicedirector.ui.main.popup.DeleteUserPopup;

import app.analytics.Analytics;
import app.director3.ProfileFragment;
import app.login.LoginImpl;
import app.event.LiveEvent;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProfileClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore repeated clicks within 500 ms
                if (currentTimeMillis - mainActivity.lastClickTime >= 500) {
                    // lastClickTime moves only on an accepted click. A click 400 ms after an
                    // accepted one is dropped, and one 500 ms after it passes.
                    mainActivity.lastClickTime = currentTimeMillis;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LiveEvent(39, mainActivity.userId));
                    return;
                }
                return;
            case 1:
                SettingActivity settingActivity = (SettingActivity) this.target;
                settingActivity.getClass();
                settingActivity.showPopup(new DeleteUserPopup(settingActivity, settingActivity), null);
                return;
            default:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                if (LoginImpl.getInstance().getUser() != null) {
                    profileFragment.startActivity(new Intent(profileFragment.getActivity(), OpenVIPActivity.class));
                    Analytics.onEvent("profile_vip_click");
                    return;
                }
                // Without a user, LoginActivity is opened with next set to 1 through the host
                // activity's launchNextPage, so the host must be a BaseActivity.
                Intent intent = new Intent(profileFragment.getActivity(), LoginActivity.class);
                intent.putExtra("next", 1);
                BaseActivity baseActivity = (BaseActivity) profileFragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.launchNextPage(intent);
                    return;
                }
                return;
        }
    }
}
