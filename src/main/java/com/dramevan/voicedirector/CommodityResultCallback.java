/*
 * Receives the result of the commodity editor that NewSchemeActivity starts through
 * commodityLauncher, and passes it on over EventBus. A result that is not RESULT_OK or has no data
 * is dropped. A returned Serializable "commodity" extra is posted as SetResultEvent code 531. An
 * intent without that extra posts nothing.
 */
package com.dramevan.voicedirector;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.director.Commodity;
import app.event.SetResultEvent;

import org.greenrobot.eventbus.EventBus;

public final class CommodityResultCallback implements ActivityResultCallback<ActivityResult> {

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result == null || result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent intent = result.getData();
        if (intent.hasExtra("commodity")) {
            Commodity commodity = (Commodity) intent.getSerializableExtra("commodity");
            EventBus.getDefault().post(new SetResultEvent(531, commodity));
        }
    }
}
