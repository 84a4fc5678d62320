/*
 * Holds an event code with an int argument or a data payload. ScriptMenuCallback needs both, so it
 * sets data after building LiveEvent(23, 54).
 */
package app.event;

/** Main screen event (handler: DirectorFragment.onMainUIMsgEvent). */
public class LiveEvent {
    public int code;
    public int arg;
    public Object data;

    public LiveEvent(int code) {
        this.code = code;
    }

    public LiveEvent(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }

    public LiveEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
