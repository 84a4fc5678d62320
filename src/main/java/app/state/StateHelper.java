package app.state;

import com.dramevan.voicedirector.update.bean.DownloadBean;

import java.io.File;

/** Update checks on the stored DownloadBean and the downloaded update files. */
public final class StateHelper {

    /** The app's version, as shown in the settings screen. */
    public static final String VERSION = "1.2.40";

    /** True when the bean names a version newer than this app's, e.g. "1.2.41" or "1.3" over "1.2.40". */
    public static boolean isReady(DownloadBean bean) {
        if (bean == null || bean.version == null) {
            return false;
        }
        String[] remote = bean.version.trim().split("\\.");
        String[] local = VERSION.split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parse(remote[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static File[] listUpdateFiles() {
        return ApkCache.listPreviewFiles();
    }
}
