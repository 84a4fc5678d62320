package app.listener;

import android.util.Log;

import app.director.User2;
import app.login.LoginImpl;
import org.greenrobot.eventbus.EventBus;
import app.event.LiveEvent;
import app.event.ServiceEvent;

public final class SmsLoginCallback implements LoginImpl.ResultCallback {

    public final ServiceEvent event;
    public final User2 response;

    public SmsLoginCallback(ServiceEvent event, User2 response) {
        this.event = event;
        this.response = response;
    }

    @Override
    public final void onResult(int resultCode, Object resultData) {
        // On success, a LiveEvent 512 carrying the user id is posted only when the triggering
        // event's arg is 100. Result 0 logs and posts ServiceEvent 40, and other codes are
        // ignored.
        if (resultCode == 1) {
            if (event.arg == 100) {
                LiveEvent liveEvent = new LiveEvent(512);
                liveEvent.data = response.userId;
                EventBus.getDefault().post(liveEvent);
            }
        } else if (resultCode == 0) {
            Log.e("MainActivity", "onServiceEvent smsLoginCheck fail");
            EventBus.getDefault().post(new ServiceEvent(40));
        }
    }

}
