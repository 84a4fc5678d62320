/*
 * Posted work that shows the help screen's hint view and marks it selected. It does nothing once
 * the activity is finishing or destroyed, so a delayed run never touches the views of a closed
 * screen.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.HelpActivity;

public final class HelpRefreshRunnable implements Runnable {

    public final HelpActivity activity;

    public HelpRefreshRunnable(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HelpActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.binding.hintView.setVisibility(View.VISIBLE);
            activity.binding.hintView.setSelected(true);
        }
    }
}
