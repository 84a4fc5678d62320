/*
 * Hides the soft keyboard for a TTSActivity field as soon as that field loses focus; gaining focus
 * does nothing.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.TTSActivity;

public final class TtsFocusChangeListener implements View.OnFocusChangeListener {
    public final TTSActivity activity;

    public TtsFocusChangeListener(TTSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard(view);
        }
    }
}
