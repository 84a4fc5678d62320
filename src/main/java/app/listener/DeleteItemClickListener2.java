/*
 * Deletes one comment row from the reply editor and refreshes the list. The row's position is
 * fixed when VoiceAdapter binds it, and the comment is removed from the activity's qreply list,
 * which the adapter reads. The activity is then marked as changed and selected, and its save
 * control is refreshed.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;

public final class DeleteItemClickListener2 implements View.OnClickListener {
    public final VoiceAdapter adapter;
    public final int position;

    public DeleteItemClickListener2(VoiceAdapter voiceAdapter, int position) {
        this.adapter = voiceAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VoiceAdapter voiceAdapter = this.adapter;
        int position = this.position;
        voiceAdapter.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        NewQReplyActivity newQReplyActivity = voiceAdapter.activity;
        // Ignore clicks that come within 500 ms of the previous one
        if (currentTimeMillis - newQReplyActivity.lastSavedTime >= 500) {
            newQReplyActivity.lastSavedTime = currentTimeMillis;
            // Example: with 5 comments and position 1, index 1 is removed and 4 remain; rows 1 to
            // 3 are then marked changed (count 4 - 1 = 3), so they rebind with their new numbers
            // and positions.
            newQReplyActivity.qreply.getComments().remove(position);
            voiceAdapter.activity.voiceAdapter.applyFilter(false);
            voiceAdapter.activity.voiceAdapter.notifyItemRemoved(position);
            NewQReplyActivity newQReplyActivity2 = voiceAdapter.activity;
            newQReplyActivity2.voiceAdapter.notifyItemRangeChanged(position, newQReplyActivity2.qreply.getComments().size() - position);
            NewQReplyActivity newQReplyActivity3 = voiceAdapter.activity;
            newQReplyActivity3.qreply.selected = true;
            newQReplyActivity3.hasChanges = true;
            newQReplyActivity3.refreshSaveEnabled();
        }
    }
}
