/*
 * Serves four callback interfaces from one object, and each callback casts the single stored
 * target to a different type, so an instance only works for the callback that matches what it was
 * built with. requestPermissions drives a NewQReplyActivity through a tip-then-request flow.
 * accept re-enables the title fields of the WebLiveActivity behind a LiveWebClient. onResult
 * forwards a live-detection result to a UIPlayController, and onDismiss closes a PopupWindow.
 */
package app.listener;

import android.util.Log;
import android.widget.PopupWindow;

import app.login.LoginImpl;
import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.WebLiveActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;
import androidx.core.app.ActivityCompat;
import permission.PermissionNames;
import io.reactivex.rxjava3.functions.Consumer;

public final class CallbackAdapter implements RecordAudioPopup.RecordListener, Consumer, BasePopup.DismissListener, LoginImpl.ResultCallback {

    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    // Requests the storage and/or record-audio permission, or shows the settings hint when it can no longer be asked
    @Override
    public final void requestPermissions(boolean storage, boolean record) {
        // The target must be a NewQReplyActivity, or the cast throws ClassCastException. There are
        // three branches: storage only uses code 4097, record only uses 4098, and every other case
        // uses the combined code 4096. That other case includes both flags being false.
        BaseActivity activity = (NewQReplyActivity) target;
        if (storage && !record) {
            Log.d("NewQReplyActivity", "\u9700\u8981\u7533\u8bf7\u5355\u72ec\u7684\u5b58\u50a8\u6743\u9650");
            // The tip and the system request are shown if AppPrefs says this permission was never
            // asked, or if Android says a rationale is due. Otherwise only the permission popup is
            // shown, with no system request.
            if (!AppPrefs.isPermissionRequested(PermissionNames.storage())) {
                activity.showPermissionTip(4097);
                ActivityCompat.requestPermissions(activity, new String[]{PermissionNames.storage()}, 4097);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PermissionNames.storage())) {
                activity.showPermissionTip(4097);
                ActivityCompat.requestPermissions(activity, new String[]{PermissionNames.storage()}, 4097);
            } else {
                activity.showPermissionPopup(4097);
            }
        } else {
            // requestCode is set in each branch before its checks, so the shared popup call at the
            // end uses the code of whichever branch ran.
            int requestCode;
            if (!storage && record) {
                Log.d("NewQReplyActivity", "\u9700\u8981\u7533\u8bf7\u5355\u72ec\u7684\u5f55\u97f3\u6743\u9650");
                boolean requested = AppPrefs.isPermissionRequested("android.permission.RECORD_AUDIO");
                requestCode = 4098;
                if (!requested) {
                    activity.showPermissionTip(4098);
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 4098);
                    return;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                    activity.showPermissionTip(4098);
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 4098);
                    return;
                }
            } else {
                Log.d("NewQReplyActivity", "\u9700\u8981\u7533\u8bf7\u5f55\u97f3\u548c\u5b58\u50a8\u6743\u9650");
                // In the combined case only RECORD_AUDIO is checked, and both permissions are
                // requested under code 4096.
                boolean requested = AppPrefs.isPermissionRequested("android.permission.RECORD_AUDIO");
                requestCode = 4096;
                if (!requested) {
                    activity.showPermissionTip(4096);
                    ActivityCompat.requestPermissions(activity, new String[]{PermissionNames.storage(), "android.permission.RECORD_AUDIO"}, 4096);
                    return;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                    activity.showPermissionTip(4096);
                    ActivityCompat.requestPermissions(activity, new String[]{PermissionNames.storage(), "android.permission.RECORD_AUDIO"}, 4096);
                    return;
                }
            }
            // Reached only when the permission was asked before and no rationale is due, because
            // every request path above returns first.
            activity.showPermissionPopup(requestCode);
        }
    }

    @Override
    public final void accept(Object consumable) {
        // The target must be a LiveWebClient. Its owning activity's title and subtitle views are
        // enabled again, whatever value the consumer receives.
        WebLiveActivity.LiveWebClient client = (WebLiveActivity.LiveWebClient) target;
        WebLiveActivity wla = client.activity;
        wla.binding.titleText.setEnabled(true);
        wla.binding.subtitleText.setEnabled(true);
    }

    @Override
    public final void onResult(int code, Object extra) {
        // The target is passed as the controller argument of the static handler, so the result
        // goes to the UIPlayController this adapter was created with.
        UIPlayController.onLiveDetectResult((UIPlayController) target, code, extra);
    }

    @Override
    public final void onDismiss() {
        // When the BasePopup reports that it was dismissed, the PopupWindow held as the target is
        // closed.
        PopupWindow popup = (PopupWindow) target;
        popup.dismiss();
    }

}
