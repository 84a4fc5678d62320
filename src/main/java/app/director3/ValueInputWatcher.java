/*
 * Checks the interval field of the script editor after each edit. A number of seconds from 0 to 10
 * is stored on the script in milliseconds, and the script is marked active if the value changed.
 * Negative input is reset to 0, input above 10 to 10, and text that does not parse to 0. In those
 * cases the field text is selected and a toast is shown.
 */
package app.director3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.director.Scheme;
import app.ui.util.AppUtils;

public final class ValueInputWatcher implements TextWatcher {
    public final ScriptEditFragment owner;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        final ScriptEditFragment fragment = owner;
        // Empty text returns early, so clearing the field keeps the previous interval.
        if (TextUtils.isEmpty(s)) return;

        try {
            int original = fragment.script.interval;
            float interval = Float.parseFloat(s.toString());
            if (interval < 0) {
                fragment.binding.intervalInput.setText("0");
                fragment.binding.intervalInput.selectAll();
                AppUtils.showToastResource(fragment.getContext(), 2131624553);
            } else if (interval > 10) {
                fragment.binding.intervalInput.setText("10");
                fragment.binding.intervalInput.selectAll();
                AppUtils.showToastResource(fragment.getContext(), 2131624553);
            } else {
                Scheme entity = fragment.script;
                // The cast truncates toward zero: 2.5 gives 2500 ms, and 0.0005 gives 0. Input
                // "NaN" fails both range checks and is also stored as 0.
                int current = (int) (interval * 1000);
                // The |= keeps an earlier true. active becomes true only when the stored value
                // differs, for example changing 1500 to 2000.
                entity.active |= original != (entity.interval = current);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fragment.binding.intervalInput.setText("0");
            fragment.binding.intervalInput.selectAll();
            AppUtils.showToastResource(fragment.getContext(), 2131624553);
        }
    }

    public ValueInputWatcher(ScriptEditFragment owner) {
        this.owner = owner;
    }
}
