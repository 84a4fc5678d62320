/*
 * WorkManager worker that asks PushService to handle reconnectAction. PushService enqueues it as
 * one-time work with a computed initial delay after a failed connect, and cancels it by the same
 * tag when the connection is stopped.
 */
package com.dramevan.voicedirector.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ReconnectWork extends Worker
{
    public ReconnectWork(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result doWork()
    {
        Log.d("ReconnectWork", "Task is running");
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PushService.class);
        intent.setAction(PushService.reconnectAction);
        // An exception from starting the service is printed and reported as a failed run, so
        // WorkManager records the failure instead of the worker crashing.
        try {
            getApplicationContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }
        return new ListenableWorker.Result.Success();
    }
}
