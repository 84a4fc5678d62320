package app.playback;

import org.greenrobot.eventbus.EventBus;

import event.BarrageBatchEvent;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * After a successful WeChat payment, posts BarrageBatchEvent(1024), which OpenVIPActivity turns
 * into the result screen.
 */
public final class PlaybackObserver implements Consumer {
    @Override
    public final void accept(Object obj) {
        EventBus.getDefault().post(new BarrageBatchEvent(1024));
    }
}
