package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;

import lombok.AllArgsConstructor;
import event.ReplyEvent;

@AllArgsConstructor
public final class EventClickListener implements View.OnClickListener {
    public final int mode;


    @Override
    public void onClick(View v) {
        // Mode 0 posts a ReplyEvent carrying 36 through EventBus; any other mode only reads a
        // constant and has no other effect.
        switch (mode) {
            case 0: {
                final int id = NewQReplyActivity.defaultFlag;
                final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                bus.post(new ReplyEvent(36));
                break;
            }
            default: {
                final int none = BasePopup.NONE;
            }
        }
    }
}
