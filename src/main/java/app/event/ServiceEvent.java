package app.event;

/** Event of the playback and TTS services (handlers: onServiceEvent). */
public class ServiceEvent {
    public int code;
    public int arg;
    public Object data;
    public Object extra;
    public Long ttsId;

    public ServiceEvent(int code) {
        this.code = code;
    }

    public ServiceEvent(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }
}
