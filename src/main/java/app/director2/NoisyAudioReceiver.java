/*
 * Broadcast receiver tied to a PlayerAudioRegistration. Whatever intent arrives, onReceive only
 * writes one debug log line and reads neither the intent nor its holder.
 */
package app.director2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final PlayerAudioRegistration holder;

    public NoisyAudioReceiver(PlayerAudioRegistration audioRegistration) {
        this.holder = audioRegistration;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("SxsVoicePlayer", "AudioFocus onBecomeNoise false");
    }
}
