/*
 * Started-only service: each start command posts ServiceEvent code 10 on the default EventBus, and
 * binding is refused by returning null from onBind.
 */
package com.dramevan.voicedirector.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        EventBus.getDefault().post(new ServiceEvent(10));
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which is harmless here because the intent is never read.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("PlayService", "onDestroy");
    }



}
