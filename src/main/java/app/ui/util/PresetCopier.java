/*
 * Performs the preset copy behind PresetFiles.startCopy on an I/O thread. First it mirrors each
 * asset folder in resourceDirs into the preset directory, then it copies the preset_sheme.db asset
 * to the app's database path. Folder copy errors are only printed inside copyAssets, so only the
 * database copy decides whether the emitter completes or reports an error.
 */
package app.ui.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class PresetCopier implements ObservableOnSubscribe {
    public final PresetFiles presetData;

    public PresetCopier(PresetFiles presetFiles) {
        this.presetData = presetFiles;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Log.d("PresetData", "CopyResource doing ");
        DirectorApp directorApp = DirectorApp.instance;
        String presetDir = PresetFiles.getPresetDir(directorApp);
        // The true flag rewrites every file, even one whose size already matches its asset.
        for (String str : PresetFiles.resourceDirs) {
            PresetFiles.copyAssets(directorApp, presetDir + str, str, true);
        }
        // getDatabasePath only builds the path. The stream below truncates and rewrites any
        // existing file there.
        String absolutePath = directorApp.getDatabasePath("preset_sheme.db").getAbsolutePath();
        AssetManager assetManager = directorApp.getAssets();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = assetManager.open("preset_sheme.db");
            fileOutputStream = new FileOutputStream(absolutePath);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(e);
            return;
        } finally {
            PresetFiles.closeQuietly(inputStream);
            PresetFiles.closeQuietly(fileOutputStream);
        }
        // Completion is signalled only when the database copy succeeded; an IOException is
        // passed on as an error.
        emitter.onComplete();
    }

}
