package app.task;

import android.view.View;

import com.dramevan.voicedirector.TemplateActivity;

/**
 * Kind 1 (target a TemplateActivity): posted after the video view was resized to the video's
 * ratio; unless the activity is finishing or destroyed, the video view is shown.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            TemplateActivity activity = (TemplateActivity) target;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.binding.videoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
