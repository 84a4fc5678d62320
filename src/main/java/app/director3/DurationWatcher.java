/*
 * Validates the duration field after each edit and stores the value in scheme.count in
 * milliseconds, flagging the scheme active when the value changes.
 */
package app.director3;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dramevan.voicedirector.R;

import app.ui.util.AppUtils;

public final class DurationWatcher implements TextWatcher {

    public final NewQReplyFragment fragment;

    public DurationWatcher(NewQReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // An emptied field leaves count untouched.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            final int value1 = fragment.scheme.count;
            int value2 = Integer.parseInt(s.toString());
            Context context;
            // Out-of-range text is rewritten to 0 or 600. setText runs this watcher again with the
            // new text, which then stores 0 or 600000. For example, 750 becomes 600, count becomes
            // 600000, and then the toast shows.
            if (value2 < 0) {
                fragment.binding.durationInput.setText("0");
                fragment.binding.durationInput.selectAll();
                context = fragment.getContext();
            } else if (value2 > 600) {
                fragment.binding.durationInput.setText("600");
                fragment.binding.durationInput.selectAll();
                context = fragment.getContext();
            } else {
                // entered in seconds, stored in milliseconds
                fragment.scheme.count = value2 * 1000;
                // active can only be turned on here, never off. For example, count 30000 with
                // input 30 leaves it as it was.
                fragment.scheme.active = value1 != fragment.scheme.count | fragment.scheme.active;
                return;
            }
            AppUtils.showToastResource(context, R.string.input_out_of_range);
        } catch (NumberFormatException error) {
            error.printStackTrace();
            fragment.binding.durationInput.setText("0");
            fragment.binding.durationInput.selectAll();
            AppUtils.showToastResource(fragment.getContext(), R.string.input_out_of_range);
        }
    }
}
