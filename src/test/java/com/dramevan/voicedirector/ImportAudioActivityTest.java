/*
 * Feeds the audio import screen a fake MediaStore audio table, waits for its background listing,
 * and checks the duration shown and the import result. Both rows are selected and confirmed.
 * Durations for the result are then served through Robolectric's metadata retriever shadow, and
 * getFilesFromIntent is expected to keep only the short file.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.director.Voice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ImportAudioActivityTest {
    /** The device's MediaStore audio table: a short voice and one of 1 h 5 min 3 s. */
    public static final class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same two rows for any query, whatever the selection or order; the cursor's
         * columns are the projection the screen asks for, so each row's values must line up with
         * that projection's order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Durations are in milliseconds: 5000 is 5 s.
            cursor.addRow(new Object[]{7L, "hello.wav", "hello", 1700000000L, 5000L, "/sdcard/Music/hello.wav"});
            // 3903000 ms = 3903 s = 1 h 5 min 3 s, past the ten-minute limit the test name states.
            cursor.addRow(new Object[]{8L, "long.mp3", "long", 1600000000L, 3903000L, "/sdcard/Music/long.mp3"});
            return cursor;
        }
        /**
         * Writes are accepted and ignored.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsMediaStoreAudioAndTheImportSkipsOneOverTenMinutes() throws Exception {
        // Registers the provider under the "media" authority, the one MediaStore audio uris use,
        // so the screen's query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        ActivityController<ImportAudioActivity> controller = Robolectric.buildActivity(ImportAudioActivity.class).setup();
        ImportAudioActivity activity = controller.get();
        // The list loads off the main thread: polls up to 500 times, 20 ms apart (about 10 s),
        // draining the main looper each time so the posted result reaches audioItems.
        for (int i = 0; i < 500 && activity.audioItems.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.binding.recyclerView.getAdapter().getItemCount());
        // Measuring and laying out at 480 by 800 makes the adapter bind child views; without this,
        // getChildAt has nothing to return.
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 480, 800);
        // Child 1 is the long file, so its duration text must end in the hour form 1:05:03.
        TextView duration = activity.binding.recyclerView.getChildAt(1).findViewById(R.id.duration);
        assertTrue(duration.getText().toString().endsWith("1:05:03"));
        // Clicks both rows, selecting both files before confirm.
        for (int i = 0; i < 2; i++) activity.binding.recyclerView.getChildAt(i).findViewById(R.id.itemLayout).performClick();
        activity.binding.confirmText.performClick();

        Uri hello = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7);
        Uri longOne = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 8);
        // The retriever shadow answers per data source; these entries are registered for the
        // content uris built from row ids 7 and 8, which getFilesFromIntent reads below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, hello), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, longOne), MediaMetadataRetriever.METADATA_KEY_DURATION, "3903000");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Voice> voices = activity.getFilesFromIntent(shadowOf(activity).getResultIntent(), true);
        // Of the two selected files, only the 5 s one survives; the 3903 s one is dropped.
        assertEquals(1, voices.size());
        assertEquals("hello", voices.get(0).description);
        // The voice's path is the content uri, not the file path from the row.
        assertEquals(hello.toString(), voices.get(0).getPath());
        // The toast uses a custom layout, so its text is read from toast_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(activity.getString(2131623988), toast.getText().toString());
    }
}
