/*
 * Commits the push interval when its field loses focus. It hides the keyboard, clamps the number,
 * stores it in scheme.textPush.interval and marks the scheme active.
 */
package app.director3;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.R;

import app.ui.util.AppUtils;

public final class IntervalFocusListener implements View.OnFocusChangeListener {

    public final NewQReplyFragment fragment;

    public IntervalFocusListener(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Log.d("NewQReplyFragment", "etTxtpushInterval " + hasFocus + ", " + fragment.binding.intervalInput.getText());
        // Gaining focus does nothing; all the work waits for focus loss.
        if (hasFocus) {
            return;
        }
        fragment.hideKeyboard(v);
        if (!TextUtils.isEmpty(fragment.binding.intervalInput.getText())) {
            // The text must parse as an int here. Out-of-range input is rewritten and stored at
            // the nearest bound with a toast; for example, 5 becomes 10.
            int value = Integer.parseInt(fragment.binding.intervalInput.getText().toString());
            // the interval is clamped to 10..600
            if (value < 10) {
                fragment.binding.intervalInput.setText(String.valueOf(10));
                fragment.binding.intervalInput.selectAll();
                fragment.scheme.textPush.interval = 10;
                AppUtils.showToastResource(fragment.getContext(), R.string.interval_out_of_range);
            } else if (value > 600) {
                fragment.binding.intervalInput.setText(String.valueOf(600));
                fragment.binding.intervalInput.selectAll();
                fragment.scheme.textPush.interval = 600;
                AppUtils.showToastResource(fragment.getContext(), R.string.interval_out_of_range);
            } else {
                fragment.scheme.textPush.interval = value;
            }
            fragment.scheme.active = true;
        } else {
            // An empty field is only refilled with 30; the stored interval and the active flag are
            // left unchanged.
            fragment.binding.intervalInput.setText(String.valueOf(30));
        }
    }
}
