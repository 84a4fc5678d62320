/*
 * Runs when the user accepts the privacy dialog on the try-mode screen. It records acceptance in
 * AppPrefs, reports the grant to UMConfigure and initialises Umeng analytics with the app key and
 * channel. Then it dismisses the dialog, opens LoginActivity and finishes this screen.
 */
package app.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.TryModeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public final class TryModeAgreeListener implements View.OnClickListener {

    public final TryModeActivity activity;
    public final Dialog dialog;

    public TryModeAgreeListener(TryModeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TryModeActivity tryModeActivity = activity;
        Dialog dialog = this.dialog;
        AppPrefs.setPrivacyAccepted(true);
        // The grant result is submitted before UMConfigure.init, so the SDK is started only after
        // consent has been reported.
        UMConfigure.submitPolicyGrantResult(tryModeActivity.getApplicationContext(), true);
        Context applicationContext = tryModeActivity.getApplicationContext();
        Log.d("MobclickAgent", "start UMInit 9.8.8");
        UMConfigure.init(applicationContext, AppUtils.getUmengAppKey(), AppUtils.getChannel(applicationContext), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Analytics is set to leave uncaught exceptions alone and to collect page views
        // automatically.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        dialog.dismiss();
        tryModeActivity.startActivity(new Intent(tryModeActivity, LoginActivity.class));
        // finish removes the try-mode screen so that back from login does not return to it.
        tryModeActivity.finish();
    }
}
