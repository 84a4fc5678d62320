package app.director3;

import android.widget.CompoundButton;

import java.util.concurrent.TimeUnit;

import app.event.EventMessage;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final NewQReplyFragment fragment;

    public CheckedChangeListener(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle enables text push, sets status 1 or 0, and marks the scheme active.
        fragment.scheme.textPush.enabled = true;
        fragment.scheme.textPush.status = isChecked ? 1 : 0;
        fragment.scheme.active = true;
        // Turning it on for a push that has no id yet opens the text-push editor (event 49) on the main thread
        // after 240 ms.
        if (isChecked && fragment.scheme.textPush.id == null) {
            io.reactivex.rxjava3.core.Observable.just(1).delay(240, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(49)));
        }
    }
}
