/*
 * Reacts to the time-voice switch in the script editor. Turning it on while wasSelected is false
 * undoes the change and posts an EventMessage. Otherwise the checked state is written into the
 * script's TimeVoice.
 */
package app.director3;

import android.widget.CompoundButton;

import java.util.concurrent.TimeUnit;

import app.director.Scheme;
import app.director.TimeVoice;
import app.event.EventMessage;
import app.playback.PlaybackStartObserver;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Captured once at construction and final, so it keeps that value for the life of this
     * listener.
     */
    public final boolean wasSelected;

    public final ScriptEditFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final ScriptEditFragment fragment = owner;
        final boolean wasSelected = this.wasSelected;
        if (isChecked && !wasSelected) {
            // setChecked(false) calls this listener again with isChecked false. That call takes
            // the update path below and stores status 0.
            fragment.binding.timeVoiceSwitch.setChecked(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(113));
            return;
        }

        Scheme entity = fragment.script;
        TimeVoice voice = entity.timeVoice;
        voice.enabled = true;
        // The checked state is stored as 1 when on and 0 when off.
        voice.status = isChecked ? 1 : 0;
        // Playback starts after a 240 ms delay, only when switching on with no tone chosen (negative).
        if (isChecked && voice.tone < 0) {
            io.reactivex.rxjava3.core.Observable.just(1)
                    .delay(240, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PlaybackStartObserver(fragment));
        }
    }

    public CheckChangeListener(ScriptEditFragment owner, boolean wasSelected) {
        this.owner = owner;
        this.wasSelected = wasSelected;
    }
}
