/*
 * Saves the low-battery switch for each user under "low_battery_sw_" plus the user's id, through
 * an asynchronous apply(). A non-VIP user who switches it on also sees a short toast, and the
 * value is saved either way.
 */
package app.tts.ui;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.director.User2;
import app.listener.AppPrefs;
import app.ui.util.AppUtils;

public final class LowBatteryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final User2 user;
    public final Context context;

    public LowBatteryCheckListener(User2 user, Context context) {
        this.user = user;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked && user != null && !user.vip) {
            AppUtils.showToast(context, Toast.LENGTH_SHORT, context.getString(2131624358));
        }
        long userId = user.id;
        AppPrefs.prefs.edit().putBoolean("low_battery_sw_" + userId, checked).apply();
    }
}
