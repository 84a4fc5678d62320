/*
 * Rx consumer whose kind selects its action; the emitted value is ignored. Kind 0 reposts the
 * captured BusEvent's payload as a new event with code 1302 on the default EventBus. Any other
 * kind clears the selected row of the ReplyListFragment reached through a PlayerCallback.
 */
package app.listener;

import android.util.Log;

import app.director3.PlayerCallback;
import app.director3.ReplyListFragment;
import app.event.BusEvent;

public final class LoopConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final int kind;
    public final Object target;

    public LoopConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                BusEvent event = (BusEvent) target;
                Log.d("MainActivity", "start TextPush loop");
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(1302, event.payload));
                return;
            default:
                PlayerCallback callback = (PlayerCallback) target;
                ReplyListFragment fragment = callback.fragment;
                // selectedPosition is read when the emission arrives, so it clears whichever row
                // is selected at that moment.
                fragment.clearSelection(fragment.selectedPosition);
        }
    }
}
