package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

import app.permission.PermissionNames;

/**
 * 录音主按钮点击监听器：录音中则停止录音，否则检查权限后开始录音
 */
public final class RecordButtonClickListener implements View.OnClickListener {
    public final RecordAudioPopup popup;

    public RecordButtonClickListener(RecordAudioPopup recordAudioPopup) {
        popup = recordAudioPopup;
    }

    @Override
    public final void onClick(View view) {
        RecordAudioPopup popup = this.popup;
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are dropped; lastClickTime is shared with
        // RecordToggleClickListener, which uses 500 ms.
        if (currentTimeMillis - popup.lastClickTime >= 1000L) {
            popup.lastClickTime = currentTimeMillis;
            popup.stopPlay();
            if (popup.recording) {
                popup.stopRecord();
            } else {
                // Microphone and storage permission must both return 0 to start; otherwise
                // permissionCallback, if set, receives both results.
                boolean audioGranted = d8.d_2.b(popup.getContext(), "android.permission.RECORD_AUDIO") == 0;
                int permitted = 1;
                boolean storageGranted = d8.d_2.b(popup.getContext(), PermissionNames.storagePermission()) == 0;
                if (audioGranted && storageGranted) {
                    ad.f_2 recorder = popup.recorder;
                    if (!TextUtils.isEmpty(null) && recorder.d != null) {
                        recorder.a.getExternalFilesDir(null).getAbsolutePath();
                        recorder.a.getCacheDir().getAbsolutePath();
                        throw null;
                    }
                    recorder.e = false;
                    recorder.d.b = null;
                    ad.f_2 configuredRecorder = popup.recorder;
                    // Remaining time for this take, e.g. maxDuration 60000 with recordedDuration
                    // 15000 gives 45000.
                    configuredRecorder.h = popup.maxDuration - popup.recordedDuration;
                    ad.f_2.d_2 recordConfig = popup.recordConfig;
                    // The same recordConfig is set on the recorder and on d and f, so all three
                    // share one configuration.
                    configuredRecorder.c = recordConfig;
                    configuredRecorder.d.e = recordConfig;
                    configuredRecorder.f.a = recordConfig;
                    configuredRecorder.i = 1000L;
                    configuredRecorder.g = popup.statusListener;
                    // compareAndSet on l from false to true lets only one start proceed; when it
                    // is already true the start is refused with an error log.
                    if (configuredRecorder.l.compareAndSet(false, true)) {
                        cd.a_2 recordThread = configuredRecorder.f;
                        recordThread.e = true;
                        // 启动录音线程；未能启动时重置运行标记
                        startRecord: {
                            // permitted starts at 1 and drops to 0 only when the permission
                            // recheck fails; without callback c the recheck is skipped.
                            synchronized (recordThread) {
                                cd.b_2 callback = recordThread.c;
                                if (callback != null) {
                                    ad.f_2 owner = (ad.f_2) callback;
                                    Context context = owner.a;
                                    if (context == null) {
                                        throw new IllegalStateException("\u8bf7\u5148\u5728Application\u6216Activity\u4e2d\u8c03\u7528 IdealRecorder.getInstance.init() \u521d\u59cb\u5316\uff01");
                                    }
                                    if (y.a_2.a(context, "android.permission.RECORD_AUDIO") != 0) {
                                        Log.e("IdealRecorder",
                                                "set recorder failed,because no RECORD_AUDIO permission was granted");
                                        if (owner.e) {
                                            owner.d.a();
                                        }
                                        owner.b(new ad.d_2(owner, 3));
                                    }
                                    Context checkContext = owner.a;
                                    if (checkContext == null) {
                                        throw new IllegalStateException("\u8bf7\u5148\u5728Application\u6216Activity\u4e2d\u8c03\u7528 IdealRecorder.getInstance.init() \u521d\u59cb\u5316\uff01");
                                    }
                                    if (y.a_2.a(checkContext, "android.permission.RECORD_AUDIO") != 0) {
                                        permitted = 0;
                                    }
                                }
                                // The thread starts only when permission holds and
                                // recordThread.a() succeeds; breaking out of startRecord then
                                // skips resetting recordThread.e.
                                if (permitted != 0) {
                                    Log.d("Recorder", "doRecordReady");
                                    if (recordThread.a()) {
                                        Log.d("Recorder", "initializeRecord");
                                        cd.b_2 startCallback = recordThread.c;
                                        if (startCallback != null) {
                                            ad.f_2 owner = (ad.f_2) startCallback;
                                            if (owner.e) {
                                                owner.d.d();
                                            }
                                            owner.j = 0;
                                            owner.k.reset();
                                            owner.b(new ad.a_2(owner));
                                        }
                                        Log.d("Recorder", "doRecordStart");
                                        (recordThread.f = new Thread(recordThread.h)).start();
                                        break startRecord;
                                    }
                                }
                            }
                            // Reached when permission is missing or a() fails, so e is cleared
                            // again.
                            recordThread.e = false;
                        }
                        Log.d("IdealRecorder", "Ideal Recorder Started");
                    } else {
                        Log.e("IdealRecorder", "Start failed , Because the Ideal Recorder already started");
                    }
                } else {
                    RecordAudioPopup.PermissionCallback permissionCallback = popup.permissionCallback;
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionResult(audioGranted, storageGranted);
                    }
                }
            }
        }
    }
}
