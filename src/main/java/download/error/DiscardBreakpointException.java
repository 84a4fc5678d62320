package download.error;

import java.io.IOException;

/**
 * Fixed-message signal that the download has to restart from the beginning.
 */
public final class DiscardBreakpointException extends IOException {

    /**
     * Constructs a DiscardBreakpointException with a fixed detail message.
     */
    public DiscardBreakpointException() {
        super("Discard breakpoint because of on this special case, we have to download from beginning");
    }

}
