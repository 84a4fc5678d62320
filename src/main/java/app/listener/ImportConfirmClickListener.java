/*
 * Returns the chosen audio items to the caller of ImportAudioActivity in a RESULT_OK intent, then
 * finishes the activity. A single selection goes in the intent data with a title extra. Otherwise
 * every selected index becomes one ClipData item holding its title as text and its uri.
 */
package app.listener;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dramevan.voicedirector.ImportAudioActivity;

import java.text.SimpleDateFormat;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ImportConfirmClickListener implements View.OnClickListener {
    public final ImportAudioActivity activity;


    @Override
    public void onClick(View v) {
        final ImportAudioActivity activity = this.activity;
        final SimpleDateFormat dateFormat = ImportAudioActivity.DATE_FORMAT;
        final Intent intent = new Intent();
        if (activity.selectedIndices.size() == 1) {
            // selectedIndices holds positions in audioItems, so each index must still be valid for
            // the current list.
            Integer index = activity.selectedIndices.iterator().next();

            intent.setData(Uri.parse(activity.audioItems.get(index).uri));
            intent.putExtra("title", activity.audioItems.get(index).title);
        } else {
            // Several selections are returned as clip data items
            ClipData data = null;

            for (Integer index : activity.selectedIndices) {
                // The first index creates the ClipData with an empty MIME type list, and later
                // indices are appended to it. For example, three selections give one ClipData with
                // three items.
                if (data == null) {
                    data = new ClipData("media", new String[0], new ClipData.Item(activity.audioItems.get(index).title, null, Uri.parse(activity.audioItems.get(index).uri)));
                } else {
                    ClipData.Item item = new ClipData.Item(activity.audioItems.get(index).title, null, Uri.parse(activity.audioItems.get(index).uri));
                    data.addItem(item);
                }
            }

            // With no selection the loop never runs, so the clip data set here is null.
            intent.setClipData(data);
        }

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
