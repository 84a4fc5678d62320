/*
 * Toggling the switch sets the owner's BackgroundMusic mode to 1 when checked and 0 when
 * unchecked, and always marks that music as selected.
 */
package app.director3;

import android.widget.CompoundButton;

import app.director.BackgroundMusic;

public final class EnableCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ReplyListFragment owner;

    public EnableCheckListener(ReplyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BackgroundMusic music = owner.music;
        music.mode = isChecked? 1: 0;
        music.selected = true;
    }
}
