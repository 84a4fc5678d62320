package app.event;

/** Result of a popup or picker: code, an int argument (request or result), the value and an extra. */
public class SetResultEvent {
    public int code;
    public int arg;
    public Object data;
    public Object extra;

    public SetResultEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public SetResultEvent(int code, int arg, Object data) {
        this.code = code;
        this.arg = arg;
        this.data = data;
    }
}
