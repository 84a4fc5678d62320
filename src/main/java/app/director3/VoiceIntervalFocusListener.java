/*
 * Validates the voice interval field when it loses focus: it hides the keyboard, then writes a
 * value clamped to 1..60 into script.timeVoice.interval. An empty field is reset to "3", and a
 * value out of range is replaced by the nearest bound, selected, and reported with a toast.
 */
package app.director3;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.R;

public final class VoiceIntervalFocusListener implements View.OnFocusChangeListener {

    public final ScriptEditFragment fragment;

    public VoiceIntervalFocusListener(ScriptEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Log.d("NewCommodityFragment", "etVoiceTimeInterval " + hasFocus + ", " + fragment.binding.voiceIntervalInput.getText());

        // Gaining focus only logs; all the work happens when focus leaves the field.
        if (!hasFocus) {

            fragment.hideKeyboard(v);
            if (TextUtils.isEmpty(fragment.binding.voiceIntervalInput.getText())) {

                // Only the text is reset here; timeVoice.interval keeps its previous value.
                fragment.binding.voiceIntervalInput.setText("3");

            } else {

                int interval = Integer.parseInt(fragment.binding.voiceIntervalInput.getText().toString());

                // For example, 0 becomes 1 and 75 becomes 60, each with a toast, while 30 is
                // stored unchanged.
                if (interval < 1) {

                    fragment.binding.voiceIntervalInput.setText("1");
                    fragment.binding.voiceIntervalInput.selectAll();
                    fragment.script.timeVoice.interval = 1;

                    AppUtils.showToastResource(fragment.getContext(), R.string.out_of_bounds_text);

                } else if (interval > 60) {
                    fragment.binding.voiceIntervalInput.setText("60");
                    fragment.binding.voiceIntervalInput.selectAll();
                    fragment.script.timeVoice.interval = 60;

                    AppUtils.showToastResource(fragment.getContext(), R.string.out_of_bounds_text);

                } else {

                    fragment.script.timeVoice.interval = interval;
                }
            }
        }
    }
}
