/*
 * Carries an event code and optional data to the commodity screen; neither constructor sets arg,
 * so it stays 0.
 */
package event;

/** Commodity screen event (handler: NewCommodityActivity.onNewCommodityUIEvent). */
public class ActivityEvent {
    public int code;
    public int arg;
    public Object data;

    public ActivityEvent(int code) {
        this.code = code;
    }

    public ActivityEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
