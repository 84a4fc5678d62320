/*
 * Closes the platform list popup, then posts a SetResultEvent on the default EventBus with code
 * 530 and the platform index fixed at construction, boxed as an Integer.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.PlatformListPopup;

import app.event.SetResultEvent;

public final class PlatformClickListener implements View.OnClickListener {

    public final PlatformListPopup owner;

    public final int index;

    public PlatformClickListener(PlatformListPopup owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(530, Integer.valueOf(this.index)));
    }
}
