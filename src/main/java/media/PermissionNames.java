/*
 * Reads every external audio file from MediaStore and sorts the files into groups by parent
 * folder, in a single cursor pass.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import s9.AudioGroup;

/**
 * Loads the device audio from MediaStore, newest first, grouped by folder.
 */
public final class PermissionNames {

    public final List<AudioGroup> loadAudio(Context context) {
        // LinkedHashMap keeps groups in the order their folders are first seen. Because rows
        // arrive newest first, the folder holding the newest file comes first. For example, /a/x
        // (newest), /b/y, /a/z gives [/a: x, z] and then [/b: y].
        LinkedHashMap<String, AudioGroup> groups = new LinkedHashMap<>();
        // The column order here fixes the cursor indices 0 to 5 read below; changing one requires
        // changing the other.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // A null cursor means the query could not run; the result is an empty list rather than
        // null.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                AudioItem item = new AudioItem();
                long id = cursor.getLong(0);
                item.name = cursor.getString(1);
                item.title = cursor.getString(2);
                item.date = cursor.getLong(3);
                item.duration = cursor.getLong(4);
                // The playable uri is built from the row id. The DATA path is used only to find
                // the folder.
                item.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString();
                String data = cursor.getString(5);
                // A row with no path goes into the "" group. A path without a parent gives a null
                // key, which LinkedHashMap accepts as its own group.
                String folder = data == null ? "" : new File(data).getParent();
                AudioGroup group = groups.get(folder);
                if (group == null) {
                    group = new AudioGroup();
                    group.name = folder;
                    groups.put(folder, group);
                }
                group.items.add(item);
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(groups.values());
    }
}
