package download.error;

import java.io.IOException;

public final class UnhandledResponseCodeException extends IOException {

    /**
     * Constructs an UnhandledResponseCodeException whose detail message names
     * the response code and the current offset.
     *
     * @param responseCode the response code can't handled.
     */
    public UnhandledResponseCodeException(int responseCode, long curOffset) {

        // Example: (416, 1024) yields "... on internal 416 with current offset 1024".
        super("Response code can't handled on internal "
                + responseCode
                + " with current offset " + curOffset);
    }
}
