/*
 * Carries an event code and optional int argument; neither constructor sets data, so it stays
 * null.
 */
package event;

/** Quick-reply screen event (handlers: onNewQReplyUIMsgEvent). */
public class ReplyEvent {
    public int code;
    public int arg;
    public Object data;

    public ReplyEvent(int code) {
        this.code = code;
    }

    public ReplyEvent(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }
}
