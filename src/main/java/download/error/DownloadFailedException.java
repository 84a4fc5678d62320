package download.error;

import java.io.IOException;

/**
 * Final checked exception; the message is passed unchanged to IOException.
 */
public final class DownloadFailedException extends IOException {

    /**
     * Constructs a DownloadFailedException with the specified detail message.
     * The error message string {@code s} can later be retrieved by the
     * {@link Throwable#getMessage} method of class {@code Throwable}.
     *
     * @param message the detail message.
     */
    public DownloadFailedException(String message) {
        super(message);
    }
}
