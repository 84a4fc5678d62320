/*
 * Closes the pay-type popup, then posts a SetResultEvent on the default EventBus with code 529 and
 * the pay type fixed at construction, boxed as an Integer.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.PayTypePopup;

import app.event.SetResultEvent;

public final class PayTypeClickListener implements View.OnClickListener {

    public final PayTypePopup owner;

    public final int type;

    public PayTypeClickListener(PayTypePopup owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(529, Integer.valueOf(this.type)));
    }
}
