/*
 * A click listener that acts by kind. Kind 0 toggles the checkbox of an import list row, so a tap
 * anywhere on the row changes its selection. Any other kind posts a LiveEvent with code 36 that
 * carries the scheme. The target must be the type its kind expects.
 */
package app.listener;

import android.view.View;

import app.director.Scheme;
import com.dramevan.voicedirector.ImportAudioActivity;
import app.event.LiveEvent;

public final class ToggleOrEventClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleOrEventClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final ImportAudioActivity.AudioItemViewHolder holder =
                        (ImportAudioActivity.AudioItemViewHolder) target;

                holder.checkBox.toggle();
                break;
            }
            default: {
                final Scheme scheme = (Scheme) target;
                final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                final LiveEvent event = new LiveEvent(36);
                event.data = scheme;

                bus.post(event);
                break;
            }
        }
    }
}
