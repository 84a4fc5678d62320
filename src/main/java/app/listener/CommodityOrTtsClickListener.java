package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.TTSActivity;

import app.director.Commodity;
import app.director.DaoManager;

/**
 * Kind 0 saves the commodity and returns it as the result; any other kind just closes TTSActivity.
 */
public final class CommodityOrTtsClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public CommodityOrTtsClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            NewCommodityActivity commodityActivity = (NewCommodityActivity) activity;
            commodityActivity.readOnly = true;
            Commodity commodity = commodityActivity.commodity;
            // Cleared before the result is built, so the returned object is not marked as changed.
            commodity.shuffled = false;
            // Fall back to the hint text when no name was entered
            if (TextUtils.isEmpty(commodity.description)) {
                commodityActivity.commodity.description = commodityActivity.binding.nameInput.getHint().toString();
            }
            // The database write happens only when saveToDB is set; the result intent is sent
            // either way.
            if (commodityActivity.saveToDB) {
                // The session is attached before update or insert is called.
                commodityActivity.commodity.attachSession(DaoManager.getDaoSession(commodityActivity.getApplicationContext()));
                Commodity current = commodityActivity.commodity;
                // A null id means no row exists yet, so the commodity is inserted with position 1.
                // Otherwise it is updated.
                if (current.commodityId != null) {
                    current.update(commodityActivity.getApplicationContext());
                } else {
                    current.position = 1;
                    current.insert2(commodityActivity.getApplicationContext());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("commodity", commodityActivity.commodity);
            // -1 is Activity.RESULT_OK.
            commodityActivity.setResult(-1, intent);
            commodityActivity.finish();
            return;
        }

        Activity ttsActivity = (TTSActivity) activity;
        ttsActivity.finish();
    }
}
