package app.listener;

import android.view.View;

import event.ActivityEvent;
import qc.c_2;

/**
 * Posts ActivityEvent 36 on every click and holds no state.
 */
public final class ReplyEventClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        c_2.b().f(new ActivityEvent(36));
    }
}
