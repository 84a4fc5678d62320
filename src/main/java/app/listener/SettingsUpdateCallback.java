/*
 * Receives update-check results for the settings screen. Any available update is forwarded as a
 * DownloadEvent with code 257 that carries the DownloadBean. No update, or a null result, posts
 * nothing.
 */
package app.listener;

import android.util.Log;

import app.state.AppState;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import app.event.DownloadEvent;

public final class SettingsUpdateCallback implements AppState.UpdateCallback {
    @Override
    public void onNoUpdate() {

    }

    @Override
    public void onUpdateChecked(final boolean manual, final DownloadBean info) {
        Log.d("SettingActivity", "onUpdateCheck " + manual + "," + (info == null));
        // A null info is only logged, even when the check was manual.
        if (info == null) {
            return;
        } else {
            final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            final DownloadEvent event = new DownloadEvent(257);
            event.payload = info;
            bus.post(event);
        }
    }
}
