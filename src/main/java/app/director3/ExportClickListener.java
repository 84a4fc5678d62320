package app.director3;

import android.view.View;

/**
 * Listener of the profile's export row. What the row did is not visible from any caller, so the
 * click has no effect.
 */
public final class ExportClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
