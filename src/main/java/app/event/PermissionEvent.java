package app.event;

/** VIP screen event (handlers: onVIPUIMsgEvent). */
public class PermissionEvent {
    public int code;

    public PermissionEvent(int code) {
        this.code = code;
    }
}
