/*
 * When the interval field loses focus, hides the keyboard and rewrites empty or all-zero text as a
 * single "0". Nothing is written to the script.
 */
package app.director3;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

public final class ZeroFocusListener2 implements View.OnFocusChangeListener {

    public final ScriptEditFragment fragment;

    public ZeroFocusListener2(ScriptEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.hideKeyboard(v);
            Editable editable = fragment.binding.intervalInput.getText();
            // Removing every '0' leaves nothing for text such as "000", so it becomes "0". Text
            // such as "100" keeps its 1 and stays as typed.
            if (TextUtils.isEmpty(editable) || TextUtils.isEmpty(editable.toString().replaceAll("0", ""))) {
                fragment.binding.intervalInput.setText("0");
            }
        }
    }
}
