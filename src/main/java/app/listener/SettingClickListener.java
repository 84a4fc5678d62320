/*
 * Click handler with three behaviors by kind: kind 0 toggles the login checkbox, kind 1 clears the
 * external cache and shows its new size, and any other kind opens SettingActivity from a
 * ProfileFragment.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.SettingActivity;

import app.director3.ProfileFragment;
import app.ui.util.AppUtils;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((LoginActivity) target).binding.checkBox.toggle();
                return;
            case 1:
                SettingActivity activity = (SettingActivity) target;
                Context ctx = activity.getApplicationContext();
                // Deletion runs only while external storage is mounted; the size is still
                // refreshed and the toast shown either way.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    com.google.common.collect.ChildViews.deleteContents(ctx.getExternalCacheDir());
                }
                try {
                    // If reading the size fails, the error is printed, the old text stays in place
                    // and the toast still follows.
                    String cache = com.google.common.collect.ChildViews.sizeText(activity.getExternalCacheDir());
                    activity.binding.cacheSizeText.setText(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.showToast(activity.getApplicationContext(), 0, activity.getString(2131624303));
                return;
            default:
                ProfileFragment host = (ProfileFragment) target;
                host.startActivity(new Intent(host.getActivity(), SettingActivity.class));
                return;
        }
    }
}
