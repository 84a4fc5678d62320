/*
 * Observes, on the main thread, the preset copy started by PresetFiles.startCopy. On completion it
 * sets the preset_resource_save_v_80 preference and posts a BarrageBatchEvent with code 1025 on
 * the default EventBus. Errors are dropped, so after a failed copy the flag is not set.
 */
package app.ui.util;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;

import app.listener.AppPrefs;

import event.BarrageBatchEvent;

public final class CopySubscriber implements Observer {
    public io.reactivex.rxjava3.disposables.Disposable disposable;

    public CopySubscriber() {
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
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
        AppPrefs.prefs.edit().putBoolean("preset_resource_save_v_80", true).apply();
        org.greenrobot.eventbus.EventBus.getDefault().post(new BarrageBatchEvent(1025));
    }
}
