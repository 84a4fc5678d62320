/*
 * Rx consumer that ignores the emitted value and reposts the captured BusEvent's payload on the
 * default EventBus as a new event with code 1402.
 */
package app.listener;

import app.event.BusEvent;

public final class TextPushConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final BusEvent owner;

    public TextPushConsumer(BusEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        BusEvent event = owner;
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(1402, event.payload));
    }
}
