/*
 * Saves the live-broadcast notification switch for each user. Turning it on with no stored access
 * token reverts the switch and posts error 114 through ErrorNotifier instead of saving. Otherwise
 * the state is stored under a key ending in the user's id, after a toast for non-VIP users who
 * switch it on.
 */
package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.director.User2;
import app.util.ErrorNotifier;
import org.greenrobot.eventbus.EventBus;
import app.listener.AppPrefs;
import app.ui.util.AppUtils;

public final class LiveBroadcastCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final User2 user;
    public final Context context;

    public LiveBroadcastCheckListener(User2 user, Context context) {
        this.user = user;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compound, boolean checked) {
        String token = AppPrefs.getAccessToken();
        if (checked && TextUtils.isEmpty(token)) {
            // Unchecking fires this listener again with checked false, which takes the save branch
            // and stores false for the user.
            compound.setChecked(false);
            ErrorNotifier.post(114, EventBus.getDefault());
        } else {
            if (checked && user != null && !user.vip) {
                AppUtils.showToast(context, Toast.LENGTH_SHORT, context.getString(2131624358));
            }
            long userId = user.id;
            AppPrefs.prefs.edit().putBoolean("live_broadcast_notify_" + userId, checked).apply();
        }
    }
}
