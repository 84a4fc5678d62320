/*
 * Posts EventMessage 49 on the default EventBus on every click and ignores the view.
 */
package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

public final class EventClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(49));
    }
}
