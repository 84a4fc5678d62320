/*
 * Forwards a row click to the owning ItemAdapter with the voice and position captured when the
 * listener was made; the position is not updated if rows later shift.
 */
package app.director3;

import android.view.View;

import app.director.Voice;

public final class ItemClickListener implements View.OnClickListener {

    public final ReplyListFragment.ItemAdapter owner;
    public final Voice item;
    public final int position;

    public ItemClickListener(ReplyListFragment.ItemAdapter owner, Voice item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.onItemClick(item, position);
    }
}
