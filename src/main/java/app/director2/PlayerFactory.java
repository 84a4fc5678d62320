/*
 * Renderers factory that differs from DefaultRenderersFactory only in its audio sink.
 */
package app.director2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.audio.DefaultAudioSink;

public final class PlayerFactory extends DefaultRenderersFactory {

    public PlayerFactory(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final DefaultAudioSink buildAudioSink(@NonNull Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams, boolean enableOffload) {
        DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder();
        builder.setOffloadMode(0);

        return builder.build();
    }
}
