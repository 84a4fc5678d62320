/*
 * Holds an event code, an optional int argument and a data payload that no constructor sets.
 */
package app.event;

/** Scheme screen event (handler: NewSchemeActivity.onNewSchemeUIMsgEvent). */
public class EventMessage {
    public int code;
    public int arg;
    public Object data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }
}
