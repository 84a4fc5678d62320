/*
 * Turns an update check result into a LiveEvent with code 80 carrying the download info. A check
 * with no DownloadBean posts nothing, and check errors are ignored.
 */
package app.listener;

import android.util.Log;

import app.state.AppState;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import app.event.LiveEvent;

public final class UpdateCheckCallback implements AppState.UpdateCallback {
    @Override // app.state.AppState.UpdateCallback
    public final void onUpdateCheck(boolean hasUpdate, DownloadBean downloadBean) {
        Log.d("MainActivity", "onUpdateCheck " + hasUpdate + "," + (downloadBean == null));
        // Posting depends only on the bean being present, not on hasUpdate.
        if (downloadBean != null) {
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            LiveEvent liveEvent = new LiveEvent(80);
            liveEvent.data = downloadBean;
            eventBus.post(liveEvent);
        }
    }

    @Override // app.state.AppState.UpdateCallback
    public final void onCheckError() {
    }
}
