package app.director2;

import android.content.Context;

import java.io.File;

import l6.t_2;

public final class ExoCacheProvider {
    public static u5.o_2 cache;

    /**
     * Builds one shared instance on first call, under the class lock. Its files go in the
     * "exoplayer" folder of the external cache directory.
     */
    public static u5.o_2 getCache(Context app) {
        synchronized (ExoCacheProvider.class) {
            if (cache == null) {
                t_2 fileCache = new t_2(new File(app.getExternalCacheDir(), "exoplayer")
                        , new l6.q_2()
                        , new t4.c_2(app));
                l6.c_2.b_2 dataSourceFactory = new l6.c_2.b_2();
                dataSourceFactory.a = fileCache;
                dataSourceFactory.c = new k6.t_2.a_2(app);
                cache = new u5.o_2(dataSourceFactory, new w4.f_2());
            }
        }
        // Later calls return the same instance, and the given context is ignored.
        return cache;
    }
}
