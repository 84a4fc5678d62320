/*
 * Turns each edit of the reply interval field into scheme.textPush.interval and marks the scheme
 * active. Only afterTextChanged does any work. Text that does not parse resets the field to "3"
 * and shows an out-of-bounds toast.
 */
package app.director3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.R;

public final class ReplyIntervalWatcher implements android.text.TextWatcher {

    public final NewQReplyFragment fragment;

    public ReplyIntervalWatcher(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Empty text is skipped, so clearing the field keeps the previously stored interval.
        if (TextUtils.isEmpty(s)) return;

        Log.d("NewQReplyFragment", "etCommentInterval1 " + fragment.binding.intervalInput.hasFocus() + ", " + fragment.binding.intervalInput.getText());

        try {
            int interval = fragment.scheme.textPush.interval;
            int newInterval = Integer.parseInt(s.toString());
            fragment.scheme.textPush.interval = newInterval;
            // A changed value switches enabled on, but the OR means an unchanged value never
            // switches it off. For example, with interval 3, typing 5 sets enabled to true, and
            // typing 3 again leaves enabled as it was.
            boolean enabled = (interval != newInterval);
            fragment.scheme.textPush.enabled |= enabled;
            fragment.scheme.active = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // This branch runs for text Integer.parseInt rejects, such as a number beyond the int
            // range. The stored interval is not assigned here, and the reset text is selected for
            // easy retyping.
            fragment.binding.intervalInput.setText("3");
            fragment.binding.intervalInput.selectAll();
            AppUtils.showToastResource(fragment.getContext(), R.string.out_of_bounds_text);
        }
    }
}
