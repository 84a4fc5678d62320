package download.error;

import app.download.DownloadFailure;

import java.io.IOException;

public final class ResumeFailedException extends IOException {

    /**
     * Constructs a ResumeFailedException whose detail message names the failure.
     */
    public ResumeFailedException(DownloadFailure failure) {
        // The failure is joined via string concatenation, so a null failure appears as "null".
        super("Resume failed because of " + failure);
    }

}
