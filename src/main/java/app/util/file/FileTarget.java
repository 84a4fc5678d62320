/*
 * Abstract file-backed item described by a directory, file, key, version and title, with one
 * shared rule for telling whether two items come from the same source.
 */
package app.util.file;

import java.io.File;

public abstract class FileTarget {


    public static final File EMPTY_FILE = new File("");

    public abstract File getDirectory();

    public abstract File getFile();

    public abstract String getKey();

    public abstract int getVersion();

    public abstract String getTitle();

    /**
     * Keys must match, and an empty key or an EMPTY_FILE directory on this side never matches.
     * After that, the same file matches; otherwise both need the same directory and equal non-null
     * titles. The version is never compared.
     */
    public final boolean isSameSource(FileTarget fileTarget) {
        boolean z = false;
        if (!getKey().equals(fileTarget.getKey())) {
            return false;
        }
        if (getKey().equals("") || getDirectory().equals(EMPTY_FILE)) {
            return false;
        }
        if (getFile().equals(fileTarget.getFile())) {
            return true;
        }
        if (!getDirectory().equals(fileTarget.getDirectory())) {
            return false;
        }
        String title = getTitle();
        String title2 = fileTarget.getTitle();
        if (!(title2 == null || title == null || !title2.equals(title))) {
            z = true;
        }
        return z;
    }
}
