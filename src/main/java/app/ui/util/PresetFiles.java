/*
 * Copies bundled assets into a prescheme directory in app-specific external storage. copyAssets
 * lists one asset folder and writes each entry through writeStream, which deletes any file it
 * could not finish. closeQuietly closes streams and ignores failures. copyLicenseIfMissing
 * restores the license folder only when its data file is absent. startCopy runs the full copy as
 * an RxJava chain, with PresetCopier on an I/O thread and CopySubscriber on the main thread.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import io.reactivex.rxjava3.core.Observable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PresetFiles {
    /**
     * Asset folder names; each one is copied into a subfolder of the same name under getPresetDir.
     */
    public static final String[] resourceDirs = {"template", "tone", "live", "license"};

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes ownership of inputStream: the finally block closes it along with the file stream,
     * whether or not the copy succeeds.
     */
    public static void writeStream(File file, InputStream inputStream) {
        boolean completed = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                } else {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            completed = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        // A partially written file is removed
        if (!completed) {
            file.delete();
        }
    }

    public static void copyAssets(DirectorApp directorApp, String str, String str2, boolean overwrite) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        AssetManager assetManager = directorApp.getAssets();
        InputStream inputStreamOpen = null;
        try {
            for (String str3 : assetManager.list(str2)) {
                File file2 = new File(str + "/" + str3);
                String str4 = str2 + "/" + str3;
                // Closes the previous entry's size-check stream before the next one is opened.
                closeQuietly(inputStreamOpen);
                inputStreamOpen = assetManager.open(str4);
                // A file is rewritten when it is absent, when its length differs from the bytes
                // available in the asset stream, or when overwrite is set. For example, with
                // overwrite false, an existing 2048-byte file matching a 2048-byte asset is kept.
                // The first stream serves only this check, so writeStream gets a freshly opened
                // one.
                if (!file2.exists() || inputStreamOpen.available() != file2.length() || overwrite) {
                    writeStream(file2, assetManager.open(str4));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamOpen);
        }
    }

    public static String getPresetDir(Context context) {
        // The path ends in a slash, so callers append a folder name such as license directly.
        return context.getExternalFilesDir(null).getAbsolutePath() + "/prescheme/";
    }

    public static void copyLicenseIfMissing() {
        String licensePath = getPresetDir(DirectorApp.instance) + "license/SXS_VoiceDirector_License.data";
        if (!new File(licensePath).exists()) {
            DirectorApp directorApp = DirectorApp.instance;
            String presetDir = getPresetDir(directorApp);
            Log.d("PresetData", "copyPresetLicense");
            // With overwrite false, existing license-folder files whose size matches their asset
            // are left in place.
            copyAssets(directorApp, presetDir + "license", "license", false);
        }
    }

    public void startCopy() {
        Observable.create(new PresetCopier(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CopySubscriber());
    }

}
