/*
 * Rx consumer that shows a toast with the outcome of a VIP purchase attempt. The Integer passed in
 * is ignored; the result code and message are captured when the consumer is created.
 */
package app.listener;

import android.text.TextUtils;

import com.dramevan.voicedirector.OpenVIPActivity;

import app.ui.util.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class OpenVipResultListener implements Consumer {
    public final OpenVIPActivity activity;
    public final String code;
    public final String message;

    public OpenVipResultListener(OpenVIPActivity openVIPActivity, String str, String str2) {
        this.activity = openVIPActivity;
        this.code = str;
        this.message = str2;
    }

    @Override
    public final void accept(Object obj) {
        OpenVIPActivity openVIPActivity = this.activity;
        String str = this.code;
        String str2 = this.message;
        Integer num = (Integer) obj;
        openVIPActivity.getClass();
        // Each of the three listed codes picks its own string resource, and any other code,
        // including null, keeps the default. The message is appended after a space: code 6001 with
        // message X shows that resource's text, a space, then X.
        int i3 = 2131624263;
        if (TextUtils.equals(str, "5000")) {
            i3 = 2131624042;
        } else if (TextUtils.equals(str, "6001")) {
            i3 = 2131624262;
        } else if (TextUtils.equals(str, "6002")) {
            i3 = 2131624239;
        }
        AppUtils.showToast(openVIPActivity, 1, openVIPActivity.getString(i3) + " " + str2);
    }
}
