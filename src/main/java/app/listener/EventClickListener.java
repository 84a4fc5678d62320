package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;

import lombok.AllArgsConstructor;
import p9.ReplyEvent;

@AllArgsConstructor
public final class EventClickListener implements View.OnClickListener {
    public final int mode;


    @Override
    public void onClick(View v) {
        // Mode 0 posts a ReplyEvent carrying 36 through qc.c_2; any other mode only reads a
        // constant and has no other effect.
        switch (mode) {
            case 0: {
                final int id = NewQReplyActivity.defaultFlag;
                final qc.c_2 bus = qc.c_2.b();
                bus.f(new ReplyEvent(36));
                break;
            }
            default: {
                final int none = BasePopup.NONE;
            }
        }
    }
}
