/*
 * Reacts to the NewTtsDialog speed bar. While the bar moves, it converts progress to a speed,
 * marks the dialog ready and refreshes the submit state. When the drag ends, it previews the
 * selected tone unless that key is already playing, and hides the keyboard if text was entered.
 */
package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.xw.repo.BubbleSeekBar;

public final class VolumeSeekBarListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public final NewTtsDialog owner;

    public VolumeSeekBarListener(NewTtsDialog newTtsDialog) {
        this.owner = newTtsDialog;
    }

    @Override
    public final void onProgressChanged(int progress) {
        int progress2 = progress;
        this.owner.ready = true;
        this.owner.speed = NewTtsDialog.progressToSpeed(progress2);
        NewTtsDialog.refreshSubmitState(this.owner);
    }

    @Override
    public final void onProgressFinished(int progress) {
        int progress2 = progress;
        // With no tone chosen yet (-1), the first tone is selected so that a preview can still
        // play.
        if (this.owner.selectedIndex == -1) {
            this.owner.selectedIndex = 0;
        }
        String toneKey = this.owner.selectedIndex + ":" + progress2;

        if (!toneKey.equals(this.owner.playingKey)) {
            NewTtsDialog.previewTone(this.owner, this.owner.selectedIndex);
        }

        if (!TextUtils.isEmpty(this.owner.binding.inputText.getText())) {
            this.owner.binding.inputText.clearFocus();
            InputMethodManager imm = (InputMethodManager) this.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.owner.binding.inputText.getWindowToken(), 0);
            }
        }
    }
}
