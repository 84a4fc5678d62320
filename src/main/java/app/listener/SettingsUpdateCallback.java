package app.listener;

import android.util.Log;

import app.state.AppState;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import p9.DownloadEvent;

public final class SettingsUpdateCallback implements AppState.UpdateCallback {
    @Override
    public void onNoUpdate() {

    }

    /**
     * A null info is logged and dropped; otherwise the bean travels to subscribers inside a
     * DownloadEvent with code 257.
     */
    @Override
    public void onUpdateChecked(final boolean manual, final DownloadBean info) {
        Log.d("SettingActivity", "onUpdateCheck " + manual + "," + (info == null));
        if (info == null) {
            return;
        } else {
            final qc.c_2 bus = qc.c_2.b();
            final DownloadEvent event = new DownloadEvent(257);
            event.downloadBean = info;
            bus.f(event);
        }
    }
}
