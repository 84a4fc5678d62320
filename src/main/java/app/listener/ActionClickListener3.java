/*
 * Click listener whose integer kind picks one of three actions on the held target, which is cast
 * to the type that kind expects. Kind 0 toggles a control on the help screen and messages its
 * player handler. Kind 1 opens the live web picker from the text-push screen through its result
 * launcher. Any other value clears a TTS dialog's input text. A target of the wrong type for its
 * kind throws ClassCastException on click.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.tts.ui.TtsDialogFragment;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.NewTextPushActivity;
import com.dramevan.voicedirector.WebLiveActivity;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HelpActivity activity = (HelpActivity) target;
                if (activity.isPlaying) {
                    boolean selected = view.isSelected();
                    view.setSelected(!selected);
                    // Message 7 carries the state from before the toggle, so a view that was
                    // selected sends true and becomes unselected. Taps while isPlaying is false
                    // change nothing.
                    activity.playerHandler.obtainMessage(7, selected).sendToTarget();
                    return;
                } else {
                    return;
                }
            case 1:
                NewTextPushActivity activity2 = (NewTextPushActivity) target;
                // The text-push screen's platformId goes along as LivePlatformId. Launching
                // through textPickerLauncher lets that screen receive the picked result.
                Intent intent = new Intent(activity2, WebLiveActivity.class);
                intent.putExtra("LivePlatformId", activity2.platformId);
                activity2.textPickerLauncher.launch(intent);
                break;
            default:
                ((TtsDialogFragment) target).binding.inputText.setText("");
        }
    }
}
