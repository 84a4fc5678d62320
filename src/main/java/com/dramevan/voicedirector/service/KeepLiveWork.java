/*
 * WorkManager worker that asks PushService to handle its keep-alive action. PushService enqueues
 * it as periodic work tagged with that same action after each successful MQTT connection, and
 * cancels it by that tag when the connection is lost or closed.
 */
package com.dramevan.voicedirector.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class KeepLiveWork extends Worker
{
    public KeepLiveWork(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result doWork()
    {
        Log.d("KeepLiveWork", "Task is running");
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PushService.class);
        intent.setAction(PushService.keepAliveAction);
        // Any exception from starting the service is reported to WorkManager as a failed run
        // instead of propagating out of doWork.
        try
        {
            getApplicationContext().startService(intent);
        }
        catch (Exception e)
        {
            return new ListenableWorker.Result.Failure();
        }
        return new ListenableWorker.Result.Success();
    }
}
