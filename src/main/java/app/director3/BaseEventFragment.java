package app.director3;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.o_2;

public class BaseEventFragment extends o_2 {
    public boolean registered;

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public final void u() {
        D = true;
        qc.c_2.b().l(this);
    }

    /**
     * Empty by default, for subclasses to override.
     */
    @qc.k_2
    public void onEventMainThread(Object event) {
    }

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
        qc.c_2.b().j(this);
    }

    /**
     * A null service is tolerated. Flag 0 passes no extra hide options.
     */
    public final void hideKeyboard(View v) {
        final InputMethodManager imm = (InputMethodManager) P().getSystemService("input_method");
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
