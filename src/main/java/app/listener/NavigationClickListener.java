/*
 * Click handler for three navigation actions chosen by kind. Kind 0 leaves a LoginActivity, kind 1
 * opens a fixed web page from a SettingActivity, and any other kind opens HelpActivity from a
 * ProfileFragment. Target must match the type for its kind or the cast throws ClassCastException.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.SettingActivity;

import app.director3.ProfileFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                LoginActivity activity = (LoginActivity) target;
                // A negative nextCode goes on to MainActivity; zero or above returns
                // RESULT_CANCELED to the caller instead. The activity finishes in both cases.
                if (activity.nextCode < 0) {
                    Intent intent = new Intent();
                    intent.setFlags(67108864);
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                activity.finish();
                return;
            case 1:
                SettingActivity activity0 = (SettingActivity) target;
                // A missing browser or any other launch failure is caught and only printed, so the
                // click cannot crash the screen.
                try {
                    Intent intent0 = new Intent(Intent.ACTION_VIEW);
                    intent0.setData(Uri.parse("https://beian.miit.gov.cn"));
                    activity0.startActivity(intent0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                ProfileFragment host = (ProfileFragment) target;
                try {
                    // If the fragment is detached, getActivity() is null and building the Intent
                    // throws inside the try, leaving only a printed stack trace.
                    Intent intent = new Intent(host.getActivity(), HelpActivity.class);
                    host.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
