/*
 * Links the volume seek bar to the music's volume and, while the player's state is 1, also to the
 * live player.
 */
package app.director3;

import android.widget.SeekBar;

import app.director2.SxsPlayerController;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ReplyListFragment fragment;

    public ProgressSeekListener(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.music.volume = seekBar.getProgress();
        SxsPlayerController player = fragment.player;
        if (player != null && player.state == 1) {
            // Progress is divided by 100 as a float, so 40 gives 0.4f; the float cast keeps 40 /
            // 100 from rounding to 0. Message 6 tells the player's handler to apply the new
            // volume.
            player.volume = (float) fragment.music.volume / 100;
            player.handler.obtainMessage(6).sendToTarget();
        }
        // Marks the music as changed.
        fragment.music.selected = true;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        fragment.music.volume = seekBar.getProgress();
    }
}
