/*
 * Only afterTextChanged acts: after each edit it flags the dialog, refreshes the submit state,
 * then rewrites the counter.
 */
package app.tts.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps NewTtsDialog's counter and submit button in step with the typed text.
 */
public final class TextLengthWatcher implements TextWatcher {
    public final NewTtsDialog dialog;

    public TextLengthWatcher(NewTtsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This is set before the refresh so that refreshSubmitState sees the flag.
        dialog.ready = true;
        NewTtsDialog.refreshSubmitState(dialog);
        // Counts the characters now in the field against maxLength: with 5 typed and maxLength 100
        // it shows 5/100.
        dialog.binding.countText.setText(editable.length() + "/" + dialog.maxLength);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
