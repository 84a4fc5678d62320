package download.error;

import java.io.IOException;

/**
 * Checked IOException carrying a caller-supplied message; being final, it cannot be subclassed.
 */
public final class DownloadException extends IOException {

    /**
     * Constructs a DownloadException with the specified detail message.
     * The error message string {@code s} can later be retrieved by the
     * {@link Throwable#getMessage} method of class {@code Throwable}.
     *
     * @param s the detail message.
     */
    public DownloadException(String s) {
        super(s);
    }
}
