/*
 * Click listener whose kind selects one of three actions on its target. Kind 0 toggles playback on
 * the help screen and its keep-screen-on flag. Kind 1 requests a scheme start from
 * NewSchemeActivity. Any other value empties a TTS dialog's input text.
 */
package app.listener;

import android.view.View;

import app.event.EventMessage;
import app.tts.ui.TtsDialogFragment;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.NewSchemeActivity;
import com.dramevan.voicedirector.R;

public final class MultiActionClickListener3 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiActionClickListener3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                HelpActivity activity = (HelpActivity) target;
                if (activity.isPlaying) {
                    boolean selected = view.isSelected();
                    view.setSelected(!selected);
                    // Going from unselected to selected sends message 3 and keeps the screen on;
                    // the reverse sends 2 and lets the screen turn off. While isPlaying is false
                    // nothing happens, and the view keeps its selected state.
                    if (!selected) {
                        activity.playerHandler.sendEmptyMessage(3);
                        activity.binding.root.setKeepScreenOn(true);
                    } else {
                        activity.playerHandler.sendEmptyMessage(2);
                        activity.binding.root.setKeepScreenOn(false);
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                NewSchemeActivity activity2 = (NewSchemeActivity) target;
                // Acts only when the start button is not already selected. A scheme index of 0 or
                // more posts event 48 on the default EventBus. A negative index shows the
                // please_save_theme toast instead.
                if (!activity2.binding.startButton.isSelected()) {
                    if (activity2.scheme.index >= 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(48));
                    } else {
                        AppUtils.showToastResource(activity2.getApplicationContext(), R.string.please_save_theme);
                    }
                }
                return;
            default:
                ((TtsDialogFragment) target).binding.inputText.setText("");
                return;
        }
    }
}
