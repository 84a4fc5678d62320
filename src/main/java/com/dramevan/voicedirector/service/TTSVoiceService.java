/*
 * Runs as a sticky Android service that drives voice generation through EventBus and RxJava.
 * onCreate creates a fresh TtsState, registers for ServiceEvent posts and starts a config poll on
 * the io scheduler, handing the mapped result to TtsManager.INSTANCE on the main thread. It also
 * hands the service to an ActionConsumer on the single scheduler. onServiceEvent reacts to codes
 * 30, 32 and 33: code 33 inserts a voice row and reposts code 30 carrying the new key, and code 30
 * looks up that voice and generates it. onDestroy disposes pending subscriptions, resets state,
 * and schedules a restart if the database still holds rows with status 0 or 1.
 */
package com.dramevan.voicedirector.service;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.listener.TtsConfigPoller;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.DirectorApp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import app.director.DaoManager;
import app.director.TtsVoice;

import app.event.ServiceEvent;

import functions.ErrorConsumer;
import functions.PollResultMapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import queue.ActionConsumer;
import app.feature.TtsState;

import app.tts.MapLoadConsumer;
import app.tts.TtsManager;

/**
 * TTSVoiceService是一个Android服务，用于管理和控制语音合成过程，支持通过队列来处理语音配置，并提供生成和发送语音数据的功能。
 */
public class TTSVoiceService extends Service {
    /**
     * Created fresh in onCreate and reset in onDestroy; its queue is fed by code 32 events.
     */
    public TtsState ttsState;


    public static final int DEFAULT_VALUE = 0;

    // 静态方法，检查服务是否正在运行
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            // Integer.MAX_VALUE asks for every running service rather than capping the list.
            List<ActivityManager.RunningServiceInfo> serviceList =
                    activityManager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
                Log.d("TTSVoiceService", "isServiceRunning:" + runningServiceInfo.service.getClassName());
                if (className.equals(runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 重写的方法，服务创建时调用
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TTSVoiceService", "onCreate");
        ttsState = new TtsState();  // 创建TTS服务的状态实例

        // This registration lets onServiceEvent receive posts; onStartCommand registers again only
        // when this instance is not already registered, since EventBus throws on a second register
        // of the same subscriber.
        EventBus.getDefault().register(this);  // 注册EventBus对象（当前实例）

        // 获取TTS管理器实例
        TtsManager ttsVoiceManager = TtsManager.INSTANCE;

        // The poll and the PollResultMapper step run off the main thread, only MapLoadConsumer
        // runs on the main thread, and any error goes to ErrorConsumer instead of being thrown.
        io.reactivex.rxjava3.disposables.Disposable disposable2 = Observable.create(new TtsConfigPoller())
                .subscribeOn(Schedulers.io())
                .map(new PollResultMapper())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MapLoadConsumer(ttsVoiceManager), new ErrorConsumer(1));

        // Adding the disposable to the pending voices list
        ttsVoiceManager.pendingVoices.add(disposable2);

        // A single item is emitted on the shared single-thread scheduler, so the ActionConsumer
        // work for this service starts off the main thread.
        Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe(new ActionConsumer(0, this));
    }

    // 重写的方法，服务销毁时调用
    @Override
    public void onDestroy() {
        super.onDestroy();

        TtsManager ttsVoiceManager = TtsManager.INSTANCE;
        // 处理在TTS管理器中的等待语音列表
        for (int i = 0; i < ttsVoiceManager.pendingVoices.size(); i++) {
            if (!((io.reactivex.rxjava3.disposables.Disposable) ttsVoiceManager.pendingVoices.get(i)).isDisposed()) {
                ((io.reactivex.rxjava3.disposables.Disposable) ttsVoiceManager.pendingVoices.get(i)).dispose();
            }
        }

        // 检查数据库中是否有未处理的数据
        QueryBuilder<TtsVoice> queryBuilder = DaoManager.getDaoSession(DirectorApp.instance)
                .getTTSVoiceDao().queryBuilder();
        // Rows with status 0 or 1 count as unfinished work; one such row is enough to make
        // needRestart true.
        queryBuilder.whereOr(
                TTSVoiceDao.Properties.Status.eq(0),
                TTSVoiceDao.Properties.Status.eq(1)
        );
        boolean needRestart = queryBuilder.count() > 0;
        Log.d("TTSVoiceService", "onDestroy " + needRestart);

        // 重置服务的状态
        TtsState state = this.ttsState;
        state.running.set(false);
        state.processing.set(false);
        state.queue.clear();
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().detachAll();

        // 注销EventBus
        EventBus.getDefault().unregister(this);

        // After a 3000 ms delay a start intent for this class is sent from the main thread; a
        // failure inside startService is printed, and errors from the delay chain are only logged.
        if (needRestart) {
            // 启动定时任务，准备重启服务
            Observable.just(1)
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Integer value) {
                            // startService is called from onNext, after the delay. Any exception it
                            // throws is printed and then dropped.
                            try {
                                startService(
                                        new Intent(DirectorApp.instance, TTSVoiceService.class)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TTSVoiceService", "onError " + e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Runs on an EventBus background thread, so the database work in each case stays off the main
     * thread. Codes other than 30, 32 and 33, and payloads of the wrong type, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceEvent(ServiceEvent event) {
        Log.d("TTSVoiceService", "onServiceEvent event:" + event.code);
        switch (event.code) {
            // Code 30 carries a Long that is matched against the VoiceId column; when no row
            // matches, the case ends without generating anything.
            case 30: {
                if (event.data instanceof Long) {
                    Long requestId = (Long) event.data;
                    TTSVoiceDao ttsVoiceDao = DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao();
                    TtsVoice voice = ttsVoiceDao.queryBuilder()
                            .where(TTSVoiceDao.Properties.VoiceId.eq(requestId))
                            .build().unique();
                    if (voice == null) {
                        break;
                    }
                    Log.d("TTSVoiceService", "ttsSendRequest event:" + voice.title);

                    TtsManager.generateVoice(voice);
                }
                break;
            }

            // Code 33 clears id so insert assigns a new key, writes that key back onto the voice,
            // posts code 31 with 0, then posts code 30 whose data is the new key so case 30
            // handles it next.
            case 33: {
                if (event.data instanceof TtsVoice) {
                    TtsVoice voice = (TtsVoice) event.data;
                    TTSVoiceDao dao = DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao();
                    voice.id = null;
                    long voiceId = dao.insert(voice);
                    voice.id = voiceId;
                    EventBus.getDefault().post(new ServiceEvent(31, 0));
                    ServiceEvent confirmEvent = new ServiceEvent(30, 0);
                    confirmEvent.data = voiceId;
                    EventBus.getDefault().post(confirmEvent);

                }
                break;
            }

            // Code 32 passes the voice straight to TtsState.addToQueue without touching the
            // database.
            case 32: {
                if (event.data instanceof TtsVoice) {
                    ttsState.addToQueue((TtsVoice) event.data);
                }
                break;
            }
        }
    }

    // 重写的方法，返回null，因为这是单向服务，无需绑定
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, in which case the
     * intent may be null; here it is only logged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TTSVoiceService", "onStartCommand " + EventBus.getDefault().isRegistered(this) + "," + intent);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return START_STICKY;
    }
}
