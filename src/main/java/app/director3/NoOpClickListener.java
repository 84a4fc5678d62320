package app.director3;

import android.view.View;

/**
 * Click listener of the profile's noOpIcon; the click has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
