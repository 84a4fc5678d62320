/*
 * Closes the settings screen when the attached view is clicked, by calling finish on the
 * SettingActivity given at construction.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.dramevan.voicedirector.SettingActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CloseClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        int defaultCode = SettingActivity.DEFAULT_CODE;
        activity.finish();
    }
}
