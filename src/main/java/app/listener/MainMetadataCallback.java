package app.listener;

import android.net.Uri;
import android.os.Bundle;

import app.event.ServiceEvent;
import com.dramevan.voicedirector.MainActivity;

import java.util.Map;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

/**
 * Implements three callbacks. fromBundle rebuilds a MediaMetadata from a Bundle, and accept posts a
 * service event.
 */
public final class MainMetadataCallback implements io.reactivex.rxjava3.functions.Consumer, Bundleable.Creator, ExtractorsFactory {

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return MediaMetadata.CREATOR.fromBundle(bundle);
    }


    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * The argument is ignored; every call posts ServiceEvent(41).
     */
    @Override
    public void accept(Object obj) {
        int i = MainActivity.DEFAULT_STATE;
        org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceEvent(41));
    }

    /**
     * A new single-element array is returned each call, and the two-argument form ignores its uri
     * and map.
     */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp3Extractor()};
    }
}
