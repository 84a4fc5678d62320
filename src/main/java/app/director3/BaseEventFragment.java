/*
 * Base fragment that registers itself with the default EventBus in onCreate and unregisters in
 * onDestroy, so subclasses receive events for the fragment's whole lifetime; both methods are
 * final. Once the view exists it calls the setupViews hook, and hidden-state changes reach
 * onVisibilityChanged with the flag inverted.
 */
package app.director3;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class BaseEventFragment extends Fragment {
    public boolean registered;

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void setupViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(Object event) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public final void hideKeyboard(View v) {
        final InputMethodManager imm = (InputMethodManager) requireContext().getSystemService("input_method");
        // Without an input method service nothing happens. Flags 0 hide the keyboard for the
        // window that holds v.
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
