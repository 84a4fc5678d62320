package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

/**
 * Click on the platform header: posts event 44, which opens the platform list.
 */
public final class AddScriptClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(44));
    }
}
