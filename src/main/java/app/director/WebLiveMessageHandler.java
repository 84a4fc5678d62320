/*
 * Serves two roles, depending on what it was built with. As a MigrationHelper listener, activity
 * holds a DirectorOpenHelper and message a Database, and run migrates the commodity tables. As an
 * RxJava Consumer, activity holds a WebLiveActivity and message a text command from the web page.
 * In that role, accept stores the live account or the product list for the current platform and
 * closes the activity once the values it needs are present.
 */
package app.director;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.WebLiveActivity;
import com.dramevan.voicedirector.bean.DouyinWebLiveItem;

import org.greenrobot.greendao.database.Database;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import app.listener.AppPrefs;
import app.ui.util.AppUtils;

public final class WebLiveMessageHandler implements MigrationHelper.Listener, Consumer {

    /**
     * Typed as Object because its class depends on which interface is in use; each method casts it
     * to the type that its role needs.
     */
    public final Object activity;
    public final Object message;

    public WebLiveMessageHandler(Object activity, Object message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ((DirectorOpenHelper) activity).migrateCommodityTables((Database) message);
    }

    @Override
    public void accept(Object o) {
        WebLiveActivity activity = (WebLiveActivity) this.activity;
        String message = (String) this.message;
        Integer actionId = (Integer) o;
        int NO_FLAG_INITED = WebLiveActivity.NO_FLAG;
        if (message.startsWith("getLiveAccount ")) {
            Log.d("WebLiveActivity", "callAndroid:" + message);
            // Everything after the prefix is kept as the account value and saved under the current
            // room's platform.
            activity.pendingUrl = message.replace("getLiveAccount ", "");
            if (!TextUtils.isEmpty(activity.pendingUrl)) {
                AppPrefs.saveLiveAccount(activity.currentRoom.platformId, activity.pendingUrl);
            }
        } else if (message.startsWith("getProductList none")) {
            AppUtils.showToast(activity, Toast.LENGTH_LONG, activity.getString(R.string.product_field_unavailable));
            activity.binding.subtitleText.setEnabled(true);
            return;
        } else if (message.startsWith("getProductList ")) {
            // 15 is the length of "getProductList ", so the rest of the message is the JSON
            // payload.
            activity.savedUrl = message.substring(15);
            DouyinWebLiveItem item = null;
            try {
                item = (DouyinWebLiveItem) new com.google.gson.Gson().fromJson(activity.savedUrl, DouyinWebLiveItem.class);
                Log.d("WebLiveActivity", "callAndroid product:" + item);
                if (item != null) {
                    List<DouyinWebLiveItem.CardItem> productList = item.card_list;
                    // A payload that fails to parse, parses to null or has no cards clears
                    // savedUrl, and the check below turns that into a warning toast.
                    if (productList == null || productList.size() == 0) activity.savedUrl = "";
                } else {
                    activity.savedUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.savedUrl = "";
            }
            if (TextUtils.isEmpty(activity.savedUrl)) {
                AppUtils.showToast(activity, Toast.LENGTH_LONG, activity.getString(R.string.product_field_unavailable));
                activity.binding.subtitleText.setEnabled(true);
                return;
            }
            // Stores the parsed item serialized again by Gson, not the raw message text.
            AppPrefs.saveProductList(activity.currentRoom.platformId, new com.google.gson.Gson().toJson(item));
        } else if (message.startsWith("logout success")) {
            Log.i("WebLiveActivity", "callAndroid: clear platform data " + activity.currentRoom.platformId);
            // Clearing both fields means the completion check below returns without closing the
            // activity.
            activity.pendingUrl = "";
            activity.savedUrl = "";
            AppPrefs.saveLiveAccount(activity.currentRoom.platformId, "");
            AppPrefs.saveProductList(activity.currentRoom.platformId, "");
        }
        // These fields persist across messages. In sync mode only the account is required;
        // otherwise both account and product list must be set. For example, an account message
        // that arrives after a product list was saved finishes the activity.
        if (activity.isAccountSyncMode) {
            if (TextUtils.isEmpty(activity.pendingUrl)) return;
        } else {
            if (TextUtils.isEmpty(activity.pendingUrl) || TextUtils.isEmpty(activity.savedUrl))
                return;
        }
        AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(activity.isAccountSyncMode ? R.string.account_synced : R.string.product_field_synced));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
