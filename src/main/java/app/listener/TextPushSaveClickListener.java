package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.NewTextPushActivity;

public final class TextPushSaveClickListener implements View.OnClickListener {
    public final NewTextPushActivity activity;

    public TextPushSaveClickListener(NewTextPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Flags are set before the result is built, so the returned object already has its edit flag
        // (enabled) cleared. -1 is Activity.RESULT_OK.
        activity.restoring = true;
        activity.pushData.enabled = false;
        Intent intent = new Intent();
        intent.putExtra("txtpush_return", activity.pushData);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
