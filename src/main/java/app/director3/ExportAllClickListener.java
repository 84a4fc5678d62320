package app.director3;

import android.view.View;

/**
 * Listener of the profile's export-all row (shown only to a signed-in user). What the row did is
 * not visible from any caller, so the click has no effect.
 */
public final class ExportAllClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
