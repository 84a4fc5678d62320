package download.error;

import java.io.IOException;

/**
 * Fixed message only; carries no detail about the current network.
 */
public final class WifiOnlyException extends IOException {

    /**
     * Constructs a WifiOnlyException with a fixed detail message.
     */
    public WifiOnlyException() {
        super("Only allows downloading this task on the wifi network type!");
    }
}
