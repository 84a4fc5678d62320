package app.playback;

import app.director.TimeVoice;
import app.director3.ScriptEditFragment;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on the main thread after the time-voice dialog was saved (50) or closed (51): the switch
 * shows whether a time voice is now set up and on.
 */
public final class ServiceUpdateConsumer implements Consumer {
    public final ScriptEditFragment fragment;

    public ServiceUpdateConsumer(ScriptEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        TimeVoice timeVoice = fragment.script.timeVoice;
        fragment.binding.timeVoiceSwitch.setChecked(timeVoice.status == 1 && timeVoice.tone >= 0);
    }
}
