package download.error;

import java.io.IOException;

public final class InsufficientSpaceException extends IOException {

    /**
     * Constructs a InsufficientSpaceException whose detail message compares
     * the free space with the required space.
     *
     * @param requireSpace The required space of the download task.
     * @param freeSpace    The free space of dev.
     */
    public InsufficientSpaceException(long requireSpace, long freeSpace) {
        // Free space comes first in the message, e.g. (100, 40) gives "... 40 < 100".
        super("There is Free space less than Require space: " + freeSpace + " < " + requireSpace);
    }
}
