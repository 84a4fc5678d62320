/*
 * Posts EventMessage 49 on the default EventBus for each click; the clicked view is not used.
 */
package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

public final class PostEventClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(49));
    }
}
