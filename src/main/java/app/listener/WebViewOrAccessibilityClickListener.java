/*
 * A click listener for two screens, chosen by kind. Kind 0 closes WebViewActivity. Any other kind
 * closes AccessbilityPopup and posts a SetResultEvent with code 534 that carries the popup's
 * pending data.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.dramevan.voicedirector.WebViewActivity;
import com.dramevan.voicedirector.ui.main.popup.AccessbilityPopup;
import app.event.SetResultEvent;

public final class WebViewOrAccessibilityClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public WebViewOrAccessibilityClickListener(final KeyEvent.Callback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final WebViewActivity activity = (WebViewActivity) target;
                final int id = WebViewActivity.NO_ID;

                activity.finish();
                break;
            }
            default: {
                final AccessbilityPopup popup = (AccessbilityPopup) target;
                final int none = AccessbilityPopup.NO_VALUE;
                // The popup is dismissed before the event is posted, and pendingData is read
                // afterwards from the same popup object.
                popup.dismiss();

                final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                final SetResultEvent event = new SetResultEvent(534, popup.pendingData);

                bus.post(event);
                break;
            }
        }
    }
}
