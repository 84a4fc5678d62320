/*
 * Handles two buttons, chosen by kind. Kind 0 is the decline button of SplashActivity's privacy
 * dialog: it reports refusal, prepares the preset files and continues into TryModeActivity. Any
 * other kind forwards the click to RecordAudioPopup's record button.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import app.ui.util.PresetFiles;
import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.TryModeActivity;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.umeng.commonsdk.UMConfigure;

public final class SplashPolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;


    public SplashPolicyClickListener(final KeyEvent.Callback data, final int kind) {
        this.kind = kind;
        this.target = data;
    }


    @Override
    public void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                // Privacy policy declined: continue in try mode
                final SplashActivity activity = (SplashActivity) this.target;

                activity.privacyDialog.dismiss();
                UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), false);

                // While the saved flag is false, the preset resources are copied in full. Once it
                // is true, only the license file is copied, and only if it is missing.
                if (!AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false)) {
                    activity.resourceHelper.startCopy();
                } else {
                    PresetFiles.copyLicenseIfMissing();
                }

                // Try mode is entered whichever copy path ran.
                activity.navigateTo(TryModeActivity.class);
                break;
            }
            default: {
                ((RecordAudioPopup) this.target).binding11.recordButton.callOnClick();
                break;
            }
        }
    }
}
