/*
 * Switches the reply screen from the keyword list back to the text input when the list is visible.
 * It hides the list, shows the edit box, focuses the input and asks the input method to show the
 * keyboard. Taps while the list is hidden do nothing.
 */
package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dramevan.voicedirector.NewQReplyActivity;

public final class QReplyInputToggleListener implements View.OnClickListener {
    public final NewQReplyActivity activity;

    public QReplyInputToggleListener(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.binding.keywordLayout.getVisibility() == 0) {
            activity.binding.keywordLayout.setVisibility(8);
            activity.binding.editLayout.setVisibility(0);
            activity.binding.keywordInput.requestFocus();
            EditText input = activity.binding.keywordInput;
            // getSystemService can return null, and in that case the keyboard request is skipped.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(input, 0);
            }
        }
    }
}
