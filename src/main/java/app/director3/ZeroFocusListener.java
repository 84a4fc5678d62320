/*
 * Hides the keyboard and turns the owner's duration field into a plain integer whenever the field
 * loses focus.
 */
package app.director3;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

public final class ZeroFocusListener implements View.OnFocusChangeListener {
    public final NewQReplyFragment owner;

    public ZeroFocusListener(NewQReplyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        NewQReplyFragment owner = this.owner;
        int i = NewQReplyFragment.DEFAULT_VALUE;
        if (!hasFocus) {
            owner.hideKeyboard(v);
            Editable value = owner.binding.durationInput.getText();
            // Empty text, or text made only of zeros such as "000", becomes "0". Anything else is
            // parsed to drop leading zeros, so "007" becomes "7" while "100" stays "100". Parsing
            // expects digits only and a value that fits in an int.
            if (TextUtils.isEmpty(value)) {
                owner.binding.durationInput.setText("0");
            } else {
                String text = value.toString();
                String new_value = text.replaceAll("0", "");
                if (TextUtils.isEmpty(new_value)) {
                    owner.binding.durationInput.setText("0");
                } else {
                    int value_int = Integer.parseInt(value.toString());
                    owner.binding.durationInput.setText(value_int + "");
                }
            }
        } else {
            owner.getClass();
        }
    }
}
