package app.director3;

import android.view.View;

import app.director.Commodity;

/**
 * Click on a script row: the row being previewed stops; any other row previews all voices of its
 * item once.
 */
public final class ScriptPlayClickListener implements View.OnClickListener {
    public final int position;
    public final Commodity item;
    public final ScriptEditFragment fragment;

    public ScriptPlayClickListener(int position, Commodity item, ScriptEditFragment fragment) {
        this.position = position;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (item.pinned) {
            fragment.stopPreview(position);
        } else {
            fragment.startPreview(position, false);
        }
    }
}
