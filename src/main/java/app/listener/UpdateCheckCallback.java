package app.listener;

import android.util.Log;

import app.state.AppState;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import events.LiveEvent;

public final class UpdateCheckCallback implements AppState.UpdateCallback {
    @Override // app.state.AppState.UpdateCallback
    public final void onUpdateCheck(boolean hasUpdate, DownloadBean downloadBean) {
        Log.d("MainActivity", "onUpdateCheck " + hasUpdate + "," + (downloadBean == null));
        // A null DownloadBean posts nothing, whatever hasUpdate says. Check errors are ignored as
        // well.
        if (downloadBean != null) {
            qc.c_2 eventBus = qc.c_2.b();
            LiveEvent liveEvent = new LiveEvent(80);
            liveEvent.data = downloadBean;
            eventBus.f(liveEvent);
        }
    }

    @Override // app.state.AppState.UpdateCallback
    public final void onCheckError() {
    }
}
