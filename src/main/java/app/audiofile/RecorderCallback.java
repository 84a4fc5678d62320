package app.audiofile;

/**
 * Outcome of an AudioRecorder file.
 */
public interface RecorderCallback {
    void onSuccess(String path);

    void onError(String msg);
}
