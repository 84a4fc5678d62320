package download.error;

import java.io.IOException;

public class FileBusyException extends IOException {

    /**
     * Shared instance whose stack trace is captured once, when the class initializes, not at each
     * throw.
     */
    public static final FileBusyException INSTANCE = new FileBusyException() {};

    /**
     * Constructs a FileBusyException with a fixed detail message.
     */
    public FileBusyException() {
        super("File busy after run");
    }
}
