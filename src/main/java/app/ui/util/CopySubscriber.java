package app.ui.util;

import android.util.Log;

import da.u_2;

import app.listener.AppPrefs;

import app.event.BarrageBatchEvent;

/**
 * Only completion has an effect; errors and emitted items are ignored.
 */
public final class CopySubscriber implements u_2 {
    public ea.b_2 disposable;

    public CopySubscriber() {
    }

    @Override
    public final void onSubscribe(ea.b_2 disposable) {
        Log.d("PresetData", "onSubscribe ");
        this.disposable = disposable;
    }

    @Override
    public final void onNext(Object obj) {
        String str = (String) obj;
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
        Log.d("PresetData", "CopyResource Done ");
        // apply() updates the in-memory preferences at once, so receivers of event 1025 already
        // see the flag.
        AppPrefs.preferences.edit().putBoolean("preset_resource_save_v_80", true).apply();
        qc.c_2.b().f(new BarrageBatchEvent(1025));
    }
}
