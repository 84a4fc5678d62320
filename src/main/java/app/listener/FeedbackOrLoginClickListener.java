/*
 * Click handler with two uses, chosen by kind. Kind 0 closes a FeedbackActivity, and any other
 * kind acts for a CommodityListFragment. The target must be of the class its kind is cast to.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.FeedbackActivity;
import com.dramevan.voicedirector.LoginActivity;

import app.director3.CommodityListFragment;
import app.login.LoginImpl;
import app.event.LiveEvent;

public final class FeedbackOrLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FeedbackOrLoginClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((FeedbackActivity) this.target).finish();
                return;
            default:
                CommodityListFragment commodityListFragment = (CommodityListFragment) this.target;
                // With no logged-in user, the login screen is opened. Otherwise a LiveEvent(34,
                // 64) is posted on the default EventBus for its subscribers.
                if (LoginImpl.getInstance().getUser() == null) {
                    commodityListFragment.startActivity(new Intent(commodityListFragment.getActivity(), LoginActivity.class));
                    return;
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LiveEvent(34, 64));
                    return;
                }
        }
    }
}
