package app.callbacks;

/**
 * Status of an IdealRecorder run. onRawDataCaptured runs on the capture thread; the others run
 * on the main thread.
 */
public interface RecordCallback {
    void recordError(int errorCode, String msg);

    void onRawDataCaptured(byte[] pcm);

    void onStartRecord();

    void onPause();

    void onVolumeChanged(int volume);

    void onRecordData(short[] data, int length);
}
