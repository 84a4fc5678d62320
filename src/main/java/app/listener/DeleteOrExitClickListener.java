/*
 * One click handler with two uses, chosen by which constructor is called. Built with an adapter
 * and a position (kind 0), it deletes a comment from the text push screen and refreshes the list
 * and the save state. Built with flags and a dialog (kind 1), it either ends the process or
 * records the dismiss time and closes the dialog, and then clears the shared
 * UpdateDialogs.dialogShowing flag.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.dramevan.voicedirector.NewTextPushActivity;

import app.state.UpdateDialogs;

public final class DeleteOrExitClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kind 0 this is the index of the comment to delete. For kind 1 the same field carries bit
     * flags that onClick tests.
     */
    public final int position;
    /**
     * Holds either the TextPushAdapter or the Dialog, matching kind, and onClick casts it back.
     */
    public final Object target;

    public DeleteOrExitClickListener(TextPushAdapter target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public DeleteOrExitClickListener(int position, Dialog target) {
        this.kind = 1;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            TextPushAdapter adapter = (TextPushAdapter) target;
            long currentTimeMillis = System.currentTimeMillis();
            NewTextPushActivity activity = adapter.activity;
            // Debounce: ignore deletes within 500 ms of the previous one
            if (currentTimeMillis - activity.lastClickTime >= 500L) {
                activity.lastClickTime = currentTimeMillis;
                // The item is removed before applyFilter and the notify calls so that the adapter
                // sees the shortened list. The range change then rebinds every row from position
                // to the end. With 6 comments and position 2, the size becomes 5 and the range
                // covers indexes 2 to 4, a count of 3.
                activity.pushData.getComments().remove(position);
                adapter.activity.adapter.applyFilter(false);
                adapter.activity.adapter.notifyItemRemoved(position);
                NewTextPushActivity current = adapter.activity;
                current.adapter.notifyItemRangeChanged(position, current.pushData.getComments().size() - position);
                NewTextPushActivity changedActivity = adapter.activity;
                // Marks the push data as edited, then lets the activity re-evaluate its save
                // state.
                changedActivity.pushData.enabled = true;
                changedActivity.updateSaveState();
            }
            return;
        }

        Dialog dialog = (Dialog) target;
        // With flag bit 2 set the app exits instead of closing the dialog
        if ((position & 2) == 2) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // The abort time is stored in milliseconds under last_abort_update_time.
            AppPrefs.prefs.edit().putLong("last_abort_update_time", currentTimeMillis).apply();
            dialog.dismiss();
        }
        // Reached after either branch.
        UpdateDialogs.dialogShowing = false;
    }
}
