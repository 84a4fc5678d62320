/*
 * Rx consumer that applies a ServiceEvent carrying a TtsVoice to the commodity list. Each voice
 * whose TTS id matches gets the synthesized file path and the voice object. The adapter re-filters
 * only if at least one voice changed, and the emitted value is ignored.
 */
package app.director3;

import app.director.Commodity;
import app.director.TtsVoice;
import app.director.Voice;
import app.event.ServiceEvent;

public final class ItemRefreshConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ServiceEvent event;

    public final CommodityListFragment owner;

    @Override
    public final void accept(Object voidValue) {
        final CommodityListFragment fragment = owner;
        ServiceEvent event = this.event;
        // While the fragment has no adapter, the data update is skipped as well, not just the
        // refresh.
        if (fragment.adapter == null) return;

        boolean shouldRefresh = false;
        if (event.data instanceof TtsVoice) {
            TtsVoice ttsVoice = (TtsVoice) event.data;
            for (Commodity item : fragment.items) {
                for (Voice voice : item.getVoices()) {
                    // The loop never stops early, so every voice in every item with a matching id
                    // is updated.
                    if (!voice.hasTtsId() || !voice.ttsId.equals(ttsVoice.id)) continue;
                    voice.path = ttsVoice.filePath;
                    voice.ttsVoice = ttsVoice;
                    shouldRefresh = true;
                }
            }
        }
        if (shouldRefresh) {
            fragment.adapter.applyFilter(true);
        }
    }

    public ItemRefreshConsumer(CommodityListFragment owner, ServiceEvent event) {
        this.owner = owner;
        this.event = event;
    }
}
