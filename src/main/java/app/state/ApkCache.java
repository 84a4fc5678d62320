/*
 * Builds paths under the cache's update folder. Each call creates the folder first if it is
 * missing, so callers need no check of their own.
 */
package app.state;

import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;

import java.io.File;

/** Downloaded update APKs, kept as update/<md5>.apk in the external cache dir. */
public final class ApkCache {

    public static File getApkDir() {
        File dir = new File(AppUtils.getCacheDirPath(DirectorApp.instance), "update");
        dir.mkdirs();
        return dir;
    }

    public static String getApkPath(String md5) {
        return new File(getApkDir(), md5 + ".apk").getAbsolutePath();
    }

    /**
     * Gives null if the folder cannot be listed.
     */
    public static File[] listPreviewFiles() {
        return getApkDir().listFiles();
    }
}
