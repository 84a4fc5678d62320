/*
 * Handles a tap on a scheme row of TrackListAdapter by testing conditions in a fixed order. If the
 * scheme is the controller's current schedule, it posts LiveEvent 28. If the scheme has pending
 * changes, it shows a toast. If no user is logged in, it opens the login screen. Otherwise it
 * posts LiveEvent(27, 66) when the accessibility service is off, plays the scheme through the host
 * when the controller is running, or posts LiveEvent 30. Each posted event carries the scheme in
 * data.
 */
package app.director3;

import android.content.Intent;
import android.view.View;

import app.director.Scheme;
import app.director2.DirectorController;
import app.event.LiveEvent;
import app.login.LoginImpl;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.SxsAccessibilityService;
import org.greenrobot.eventbus.EventBus;

public final class CommodityClickListener implements View.OnClickListener {

    public final Scheme scheme;

    public final TrackListAdapter presenter;

    public CommodityClickListener(TrackListAdapter presenter, Scheme scheme) {
        this.presenter = presenter;
        this.scheme = scheme;
    }

    @Override
    public final void onClick(View v) {

        // This test comes first, so the current schedule is posted even if it has pending changes
        // or nobody is logged in.
        if (scheme.equals(DirectorController.instance.schedule)) {

            EventBus bus = EventBus.getDefault();
            LiveEvent message = new LiveEvent(28);
            message.data = scheme;
            bus.post(message);

            return;
        }

        if (scheme.hasPendingChanges()) {
            AppUtils.showToastResource(presenter.provideContext(), R.string.pending_save_text);
            return;
        }

        if (LoginImpl.getInstance().getUser() == null) {

            presenter.host.startActivity(new Intent(presenter.host.getActivity(), LoginActivity.class));
            return;
        }

        EventBus bus;
        LiveEvent message;

        if (!SxsAccessibilityService.isServiceEnabled(presenter.provideContext())) {
            bus = EventBus.getDefault();
            message = new LiveEvent(27, 66);
        } else {
            presenter.provideContext();
            // With the service enabled and the controller running, the host plays the scheme
            // directly and nothing is posted.
            if (DirectorController.instance.isRunning) {
                presenter.host.playScheme(scheme);
                return;
            }
            bus = EventBus.getDefault();
            message = new LiveEvent(30);
        }

        // Both remaining branches reach this shared send, so either message carries the scheme.
        message.data = scheme;
        bus.post(message);
    }
}
