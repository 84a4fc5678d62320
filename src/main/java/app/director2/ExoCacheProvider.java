package app.director2;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class ExoCacheProvider {
    public static DefaultMediaSourceFactory cache;

    /**
     * Builds one shared instance on first call, under the class lock. Its files go in the
     * "exoplayer" folder of the external cache directory, which keeps at most 100 MB: the least
     * recently used files go first.
     */
    public static DefaultMediaSourceFactory getCache(Context app) {
        synchronized (ExoCacheProvider.class) {
            if (cache == null) {
                SimpleCache fileCache = new SimpleCache(new File(app.getExternalCacheDir(), "exoplayer")
                        , new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
                        , new StandaloneDatabaseProvider(app));
                CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory();
                dataSourceFactory.setCache(fileCache);
                dataSourceFactory.setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app));
                cache = new DefaultMediaSourceFactory(dataSourceFactory, new DefaultExtractorsFactory());
            }
        }
        // Later calls return the same instance, and the given context is ignored.
        return cache;
    }
}
