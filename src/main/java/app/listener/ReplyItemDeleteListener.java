/*
 * Deletes the reply at a bound position from the activity's qreply voice list. It keeps the
 * activity's selection index, current player and change flags consistent with the removal.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.NewQReplyAdapter;

import app.director.Voice;
import app.director2.SxsPlayerController;

public final class ReplyItemDeleteListener implements View.OnClickListener {

    public final NewQReplyAdapter owner;
    public final int position;

    public ReplyItemDeleteListener(NewQReplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        NewQReplyAdapter adapter = owner;
        int index = position;
        long now = System.currentTimeMillis();
        NewQReplyActivity activity = adapter.activity;
        // Ignore taps within 500 ms of the previous one
        if (now - activity.lastSavedTime >= 500) {
            activity.lastSavedTime = now;
            // The index is the one captured at bind time, so the list must not have shrunk below
            // it since then, or remove throws IndexOutOfBoundsException.
            Voice voice = (Voice) activity.qreply.getVoices().remove(index);
            if (voice.checked) {
                voice.checked = false;
                // Deleting the checked voice clears the selection, then releases and drops the
                // current player while holding the activity's lock.
                synchronized (adapter.activity) {
                    adapter.activity.selectedIndex = -1;
                    SxsPlayerController currentPlayer = adapter.activity.currentPlayer;
                    if (currentPlayer != null) {
                        currentPlayer.release(true);
                    }
                    adapter.activity.currentPlayer = null;
                }
            } else if (activity.selectedIndex != -1 && activity.selectedIndex > index) {
                activity.selectedIndex--;
            }
            // Only voices listed in addedReplies get cleanup with the application context.
            if (adapter.activity.addedReplies.contains(voice)) {
                voice.cleanup(adapter.activity.getApplicationContext());
            }
            adapter.activity.replyAdapter.notifyDataSetChanged();
            // After the removal, the list is redrawn and the screen is marked changed so the save
            // control refreshes.
            activity.qreply.selected = true;
            activity.hasChanges = true;
            activity.refreshSaveEnabled();
        }
    }
}
