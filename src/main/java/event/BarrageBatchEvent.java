package event;

/**
 * The common UI event (handlers: onCommonUIEvent). A one-argument post carries only its code;
 * (action, flag) is a dialog request with code 560; (action, flag, 0) is a card pop with code 768.
 */
public class BarrageBatchEvent {
    public int code;
    public int action;
    public int flag;
    public Object data;

    public BarrageBatchEvent(int code) {
        this.code = code;
    }

    public BarrageBatchEvent(int action, int flag) {
        this(560);
        this.action = action;
        this.flag = flag;
    }

    public BarrageBatchEvent(int action, int flag, int unused) {
        this(768);
        this.action = action;
        this.flag = flag;
    }
}
