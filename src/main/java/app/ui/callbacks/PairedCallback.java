/*
 * Doubles as a listener-set event, which calls onShuffleModeChanged on each PlayerCommands
 * listener, and as an RxJava Consumer that applies a TTS voice update to a script editor. accept
 * ignores its argument and works on the ScriptEditFragment and ServiceEvent given at construction.
 * It walks every commodity in the fragment's adapter, repoints each voice whose TTS id matches the
 * event's voice, and refreshes the adapter if anything changed.
 */
package app.ui.callbacks;

import java.util.Iterator;

import app.director.Commodity;
import app.director.TtsVoice;
import app.director.Voice;
import app.director3.ScriptEditFragment;
import app.event.ServiceEvent;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class PairedCallback implements ListenerSet.Event,
                                                 Consumer {
  public final java.lang.Object owner;
  public final java.lang.Object data;

  public PairedCallback(java.lang.Object owner, java.lang.Object data) {
    this.owner = owner;
    this.data = data;

  }

  @Override public void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;
    l.onShuffleModeChanged();

  }

  @Override
  public void accept(Object arg) {
    // Both casts run before the adapter check, so an owner or data of the wrong type throws
    // ClassCastException even when no adapter is set.
    ScriptEditFragment fragment = (ScriptEditFragment) owner;
    ServiceEvent event = (ServiceEvent) data;
    ScriptEditFragment.ScriptAdapter adapter = fragment.adapter;
    // With no adapter, the event is dropped and nothing is kept for later.
    if (adapter != null) {
      Object payload = event.data;
      // Payloads other than a TtsVoice are ignored.
      if (payload instanceof TtsVoice) {
        TtsVoice voice = (TtsVoice) payload;
        // 把事件里的音色应用到使用它的所有角色上
        Iterator<Commodity> iterator = adapter.items.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
          for (Voice role : iterator.next().getVoices()) {
            // Only TTS voices are compared, and a voice matches on TTS id.
            if (role.hasTtsId() && role.ttsId.equals(voice.id)) {
              // Each matching voice takes the event voice's file path and the voice object itself.
              // Several roles across commodities can share one id, and all of them are updated.
              role.path = voice.filePath;
              role.ttsVoice = voice;
              changed = true;
            }
          }
        }
        // The adapter refreshes once after the loop, and only if some voice changed.
        if (changed) {
          fragment.adapter.applyFilter(true);
        }
      }
    }
  }
}
