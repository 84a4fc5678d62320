package app.listener;

import app.event.BusEvent;
import app.state.AppState;
import com.dramevan.voicedirector.SettingActivity;

/**
 * Kind 0 reposts the target event's payload as event 1402. Any other kind refreshes app state.
 */
public final class ResultConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        boolean allowClear;
        switch (kind) {
            case 0:
                BusEvent event = (BusEvent) target;
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(1402, event.payload));
                return;
            default:
                SettingActivity activity = (SettingActivity) target;
                long now = System.currentTimeMillis();
                // True when at least 10 s have passed since the previous call
                allowClear = now - activity.timestamp >= 10_000;
                // timestamp is updated on every call. For example, calls at 0 s and 6 s give false
                // for the second, and a call at 16 s gives true.
                activity.timestamp = now;
                AppState.getInstance().refresh(allowClear);
        }
    }
}
