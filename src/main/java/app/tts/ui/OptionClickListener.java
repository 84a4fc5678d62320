/*
 * Empties NewTtsDialog's inputText on each click by setting an empty string, and touches no other
 * dialog state.
 */
package app.tts.ui;

import android.view.View;

/**
 * Clears NewTtsDialog's input text.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final NewTtsDialog dialog;

    public OptionClickListener(NewTtsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.binding.inputText.setText("");
    }
}
