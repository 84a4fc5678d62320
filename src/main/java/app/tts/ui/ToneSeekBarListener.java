/*
 * Connects the speed seek bar to TtsDialogFragment. Each progress change maps the bar value to a
 * speed, saves it for the current tone, enables sending and re-evaluates the send button. When a
 * drag ends, the tone template is played again unless its key matches the last preview. The
 * keyboard is hidden if the input holds text.
 */
package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.listener.AppPrefs;
import com.xw.repo.BubbleSeekBar;

public final class ToneSeekBarListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public final TtsDialogFragment fragment;

    public ToneSeekBarListener(TtsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int progress) {
        fragment.enabled = true;
        fragment.speed = TtsDialogFragment.progressToSpeed(progress);
        AppPrefs.saveToneSpeed(fragment.toneId, fragment.speed);
        TtsDialogFragment.updateSendButton(fragment);
    }

    @Override
    public void onProgressFinished(int progress) {
        // With no tone selected yet, the first tone, index 0, is previewed and becomes the
        // selection.
        if (fragment.selectedIndex == -1) {
            fragment.selectedIndex = 0;
        }
        if (!(fragment.selectedIndex + ":" + progress).equals(fragment.lastTemplateKey)) {
            TtsDialogFragment.playTemplate(fragment, fragment.selectedIndex);
        }
        // Focus is cleared and the keyboard hidden only when there is text, so an empty box keeps
        // the keyboard for typing.
        if (!TextUtils.isEmpty(fragment.binding.inputText.getText())) {
            fragment.binding.inputText.clearFocus();
            InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(fragment.binding.inputText.getWindowToken(), 0);
            }
        }
    }
}
