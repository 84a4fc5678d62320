/*
 * Handles two unrelated buttons, chosen by kind. Kind 0 is the accept button of SplashActivity's
 * privacy dialog: it records consent, sets up analytics and continues to the login check. Any
 * other kind starts recording in RecordAudioPopup. The target must be the type its kind expects,
 * or the cast throws.
 */
package app.listener;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.ui.util.AppUtils;
import app.audiofile.AudioRecorder;
import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;

public final class RecordOrSplashClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public RecordOrSplashClickListener(final KeyEvent.Callback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Privacy policy accepted: initialise analytics and continue
                final SplashActivity activity = (SplashActivity) target;
                final int code = SplashActivity.DEFAULT_CODE;
                // Consent is stored and reported through UMConfigure before UMConfigure.init runs,
                // so the grant is in place when setup starts.
                AppPrefs.setPrivacyAccepted(true);
                UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), true);

                final Context ctx = activity.getApplicationContext();

                Log.d("MobclickAgent", "start UMInit 9.8.8");

                UMConfigure.init(ctx, AppUtils.getUmengAppKey(), AppUtils.getChannel(ctx), 1, "");
                // Uncaught exceptions are left to the app, process events are enabled, and pages
                // are collected automatically.
                MobclickAgent.setCatchUncaughtExceptions(false);
                UMConfigure.setProcessEvent(true);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

                // The dialog is closed only after setup, and then checkLogin continues the splash
                // flow.
                activity.privacyDialog.dismiss();
                activity.checkLogin();
                break;
            }
            default: {
                final RecordAudioPopup popup = (RecordAudioPopup) target;
                final int defValue = RecordAudioPopup.DEFAULT_VALUE;

                // The popup's audio track is released before recording starts.
                popup.releaseAudioTrack();

                final AudioRecorder audiorecord = popup.writer;

                try {
                    audiorecord.startRecord();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException, the recorder's callback receives the message if one is
                    // set. Without a callback, the error is only printed.
                    if (audiorecord.callback != null) {
                        audiorecord.callback.onError(e.toString());
                    }
                }

                break;
            }
        }
    }
}
