package app.event;

/** Task event of the play controller and the accessibility service (handlers: onTaskEvent). */
public class BusEvent {
    public int code;
    public Object payload;

    public BusEvent(int code) {
        this.code = code;
    }

    public BusEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
