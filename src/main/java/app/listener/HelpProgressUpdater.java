/*
 * Carries a snapshot of playback progress to the help screen and applies it to three views when
 * run: the progress bar, the elapsed time and the time left. The values are captured in the
 * constructor, so each run shows the numbers it was built with.
 */
package app.listener;

import app.ui.util.DateFormats;
import com.dramevan.voicedirector.HelpActivity;

public final class HelpProgressUpdater implements Runnable {
    public final HelpActivity activity;
    public final long duration;
    public final int progress;
    public final long position;

    public HelpProgressUpdater(HelpActivity helpActivity, int progress, long position, long duration) {
        this.activity = helpActivity;
        this.progress = progress;
        this.position = position;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public void run() {
        HelpActivity helpActivity = this.activity;
        int progress = this.progress;
        long position = this.position;
        long duration = this.duration;
        helpActivity.binding.progressBar.setProgress(progress);
        // The elapsed text formats position, and the remaining text formats duration minus
        // position; for duration 90000 and position 30000 it is "-" plus formatDuration(60000).
        helpActivity.binding.currentTimeText.setText(DateFormats.formatDuration(position));
        // Remaining time is shown with a leading minus sign
        helpActivity.binding.remainingTimeText.setText(new StringBuilder("-")
                .append(DateFormats.formatDuration(duration - position))
                .toString());
    }
}
