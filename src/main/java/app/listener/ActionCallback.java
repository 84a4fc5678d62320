package app.listener;

import android.widget.Toast;

import app.login.LoginImpl;
import app.playback.PlaybackControl;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.DirectorApp;
import io.reactivex.rxjava3.functions.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * kind picks the behaviour. As an ActionConsumer, 0 refreshes user info and any other value shows
 * a download-error toast. As a ListenerSet.Event, kind is passed to onSelect.
 */
public final class ActionCallback implements Consumer, ListenerSet.Event {

    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object consumable) {
        switch (kind) {
            case 0:
                LoginImpl.getInstance().getUserInfo();
                break;
            default:
                AppUtils.showToast(DirectorApp.instance, Toast.LENGTH_SHORT, "下载错误");
                break;
        }
    }

    @Override
    public void invoke(Object target) {
        PlaybackControl.Listener l = (PlaybackControl.Listener) target;
        l.onSelect(kind);
    }

}
