/*
 * On click, posts a ServiceEvent with code 51 on the default EventBus and then dismisses the
 * owning dialog, always in that order.
 */
package app.tts.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.event.ServiceEvent;

public final class FragmentDismissClickListener implements View.OnClickListener {
    public final NewTtsDialog owner;

    public FragmentDismissClickListener(NewTtsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ServiceEvent(51));
        owner.dismiss();
    }
}
