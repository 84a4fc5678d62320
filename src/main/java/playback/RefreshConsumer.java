package playback;

import com.dramevan.voicedirector.NewCommodityActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on the main thread after a TTS voice of the commodity changed: redraws the voice list.
 */
public final class RefreshConsumer implements Consumer {
    public final NewCommodityActivity activity;

    public RefreshConsumer(NewCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object item) {
        // If the adapter does not exist yet, the emitted item is ignored.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
