/*
 * Serves three screens with one click listener, chosen by kind: it toggles the help screen's
 * control panel, switches the new-scheme screen to its platform tab, or dismisses a TTS dialog.
 * The target is cast to the screen type that belongs to the kind, so the kind and target passed to
 * the constructor must match or the cast throws ClassCastException.
 */
package app.listener;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.tts.ui.TtsDialogFragment;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.NewSchemeActivity;

public final class PanelClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View v) {
        // Kind 0 toggles the help controls and kind 1 switches to the platform tab. Any other kind
        // dismisses the TTS dialog.
        switch (this.kind) {
            case 0: {
                HelpActivity helpActivity = (HelpActivity) this.target;
                // A visible panel is hidden through the activity's controlsHider runnable; a
                // hidden one is brought back by showControls.
                if (helpActivity.binding.controlPanel.getVisibility() == View.VISIBLE) {
                    helpActivity.controlsHider.run();
                    return;
                } else {
                    helpActivity.showControls();
                    return;
                }
            }
            case 1: {

                NewSchemeActivity newschemeActivity = (NewSchemeActivity) this.target;
                // A click on the tab while it is already selected does nothing, so the fragment
                // transaction is not repeated.
                if (!newschemeActivity.binding.platformTab.isSelected()) {
                    FragmentManager supportFragmentManager = newschemeActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction aVar = supportFragmentManager.beginTransaction();
                    aVar.hide(newschemeActivity.qReplyFragment);
                    aVar.hide(newschemeActivity.bgmFragment);
                    aVar.hide(newschemeActivity.commodityFragment);
                    aVar.show(newschemeActivity.platformFragment);
                    aVar.commit();
                    // The content panel goes to GONE and the two tab selection flags are swapped,
                    // so only the platform tab appears selected.
                    newschemeActivity.binding.contentPanel.setVisibility(8);
                    newschemeActivity.binding.platformTab.setSelected(true);
                    newschemeActivity.binding.contentTab.setSelected(false);
                    return;
                }
                return;
            }
            default: {
                TtsDialogFragment ttsDialogFragment = (TtsDialogFragment) this.target;
                int i = TtsDialogFragment.DEFAULT_MODE;
                ttsDialogFragment.dismiss();
                return;
            }
        }
    }

    public PanelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
