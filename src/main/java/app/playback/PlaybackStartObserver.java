package app.playback;

import app.director3.ScriptEditFragment;
import app.tts.ui.NewTtsDialog;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs when the time-voice switch is turned on before any time voice was set up: opens the TTS
 * dialog for the script's timed voice, as the action icon does.
 */
public final class PlaybackStartObserver implements Consumer {
    public final ScriptEditFragment fragment;

    public PlaybackStartObserver(ScriptEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ScriptEditFragment fragment = this.fragment;
        new NewTtsDialog(fragment.script.timeVoice).show(fragment.getActivity().getSupportFragmentManager(), "timeVoiceDialog");
    }
}
