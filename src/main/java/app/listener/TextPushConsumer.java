package app.listener;

import app.event.BusEvent;

/**
 * Ignores the emitted value and reposts the captured event's payload as event 1402.
 */
public final class TextPushConsumer implements ga.f_2 {

    public final BusEvent owner;

    public TextPushConsumer(BusEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        BusEvent event = owner;
        qc.c_2.b().f(new BusEvent(1402, event.payload));
    }
}
