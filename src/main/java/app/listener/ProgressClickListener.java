package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.TTSActivity;
import com.dramevan.voicedirector.ui.main.popup.RemoteNoticeAccountPopup;

import app.director3.ScriptEditFragment;
import app.event.EventMessage;

/**
 * One click handler for four targets chosen by kind; the target must match its kind or the cast
 * throws. 0 NewCommodityActivity back image, 1 TTSActivity clear-input text, 2 ScriptEditFragment
 * import button, other kinds RemoteNoticeAccountPopup's second button.
 */
public final class ProgressClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProgressClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Goes through onBackPressed, so the unsaved-edit prompt still applies.
                ((NewCommodityActivity) target).onBackPressed();
                break;
            case 1:
                ((TTSActivity) target).binding.etContent.setText("");
                break;
            case 2: {
                // Stops any play as the new-item button (ResetClickListener) does, then asks the
                // scheme screen for the commodity library popup (EventMessage 35).
                ScriptEditFragment fragment = (ScriptEditFragment) target;
                if (fragment.playButton != null && fragment.playButton.isSelected()) {
                    fragment.setPlayButtonSelected(false);
                }
                fragment.stopPreview(fragment.playingIndex);
                fragment.stopPlayback();
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(35));
                break;
            }
            default:
                ((RemoteNoticeAccountPopup) target).dismiss();
                break;
        }
    }
}
