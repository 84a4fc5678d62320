package app.util;

import org.greenrobot.eventbus.EventBus;

import event.BarrageBatchEvent;

/** Posts the common UI event with this code (handlers: onCommonUIEvent). */
public final class ErrorNotifier {
    private ErrorNotifier() {
    }

    public static void post(int code, EventBus bus) {
        bus.post(new BarrageBatchEvent(code));
    }
}
