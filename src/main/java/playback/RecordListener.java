package playback;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

import app.listener.AppPrefs;
import permission.PermissionNames;

/**
 * Asks NewCommodityActivity for the permissions the record popup lacks. A grant reopens the popup
 * through onPermissionResult.
 */
public final class RecordListener implements RecordAudioPopup.RecordListener {
    public final NewCommodityActivity activity;

    public RecordListener(NewCommodityActivity activity) {
        this.activity = activity;
    }

    // Request codes are 4097 for storage alone, 4098 for recording alone, and 4096 otherwise. If
    // never requested, or a rationale may be shown, the tip is shown and the permission requested;
    // otherwise the settings popup is shown.
    @Override
    public final void requestPermissions(boolean storage, boolean record) {
        NewCommodityActivity activity = this.activity;
        String permission;
        int requestCode;
        if (storage && !record) {
            Log.d("NewCommodityActivity", "需要申请单独的存储权限");
            permission = PermissionNames.storage();
            requestCode = 4097;
        } else if (!storage && record) {
            Log.d("NewCommodityActivity", "需要申请单独的录音权限");
            permission = "android.permission.RECORD_AUDIO";
            requestCode = 4098;
        } else {
            Log.d("NewCommodityActivity", "需要申请录音和存储权限");
            permission = "android.permission.RECORD_AUDIO";
            requestCode = 4096;
        }
        if (!AppPrefs.isPermissionRequested(permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.showPermissionTip(requestCode);
            ActivityCompat.requestPermissions(activity, requestCode == 4096 ? new String[]{PermissionNames.storage(), permission} : new String[]{permission}, requestCode);
        } else {
            activity.showPermissionPopup(requestCode);
        }
    }
}
