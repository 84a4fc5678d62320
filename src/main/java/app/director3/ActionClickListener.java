/*
 * Dispatches a click by the type code fixed at construction. Type 0 opens a NewTtsDialog for a
 * ScriptEditFragment's timeVoice, and any other value triggers the record button of a
 * RecordAudioPopup.
 */
package app.director3;

import android.view.View;

import app.tts.ui.NewTtsDialog;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;

public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    /**
     * The object's class must match type, because onClick casts it to the class that type selects.
     */
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (type) {

            case 0: {
                ScriptEditFragment fragment = (ScriptEditFragment) target;
                // The dialog is shown with the hosting activity's fragment manager under the tag
                // "timeVoiceDialog".
                new NewTtsDialog(fragment.script.timeVoice).show(fragment.getActivity().getSupportFragmentManager(), "timeVoiceDialog");

                break;
            }

            default:
                RecordAudioPopup popup = (RecordAudioPopup) target;
                // callOnClick runs only the button's attached listener, without the click sound or
                // accessibility event that performClick adds.
                popup.binding11.recordButton.callOnClick();
                break;
        }
    }
}
