package app.director3;

import android.widget.CompoundButton;

import java.util.concurrent.TimeUnit;

import app.listener.TextPushConsumer;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final NewQReplyFragment fragment;

    public CheckedChangeListener(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle enables text push, sets status 1 or 0, and marks the scheme active.
        fragment.scheme.textPush.setEnabled(true);
        fragment.scheme.textPush.setStatus(isChecked ? 1 : 0);
        fragment.scheme.setActive(true);
        // Turning it on for a push that has no id yet schedules TextPushConsumer(2) on ca.b_2.a()
        // after 240 ms.
        if (isChecked && fragment.scheme.textPush.id == null) {
            da.o_2.just(1).delay(240, TimeUnit.MILLISECONDS)
                    .observeOn(ca.b_2.a())
                    .subscribe(new TextPushConsumer(2));
        }
    }
}
