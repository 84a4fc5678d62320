/*
 * Runs on the main thread as the subscriber that CommodityLoader attaches for each player state
 * change; the emitted value is ignored. Only state code 5 has an effect: it shows a file-format
 * error toast and clears the activity's currently selected row.
 */
package app.listener;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;

public final class CommodityErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final CommodityLoader owner;
    public final int code;

    public CommodityErrorConsumer(CommodityLoader owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void accept(Object obj) {
        CommodityLoader listener = owner;
        int code = this.code;
        if (code == 5) {
            AppUtils.showToastResource(listener.activity.getApplicationContext(), R.string.player_file_format_error);
            NewCommodityActivity activity = listener.activity;
            activity.clearSelection(activity.selectedIndex);
        }
    }
}
