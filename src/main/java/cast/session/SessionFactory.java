/*
 * Each get() builds a new CastSessionListener from three sources; the AssetInfoUpdater and
 * DownloadProgressListener sources go through kf.c_2.a, while the MediaCastExtra is resolved
 * immediately.
 */
package cast.session;

import app.cast2.MediaCastExtra;
import app.di.simple.AssetInfoUpdater;
import app.di.providers.DownloadProgressListener;

public final class SessionFactory implements kf.d_2 {
    public final vg.a_2<MediaCastExtra> networkClient;
    public final vg.a_2<DownloadProgressListener> cacheProvider;
    public final vg.a_2<AssetInfoUpdater> repositoryProvider;

    @Override
    public Object get() {
        // The first two dependencies are handed over as lazy, cached wrappers
        return new CastSessionListener(kf.c_2.a(this.repositoryProvider), kf.c_2.a(this.cacheProvider), this.networkClient.get());
    }

    /**
     * Order differs from field order: the AssetInfoUpdater source first, DownloadProgressListener
     * second, and the MediaCastExtra source, given as a kf.e_2, last.
     */
    public SessionFactory(vg.a_2 provider, vg.a_2 provider2, kf.e_2 provider3) {
        this.repositoryProvider = provider;
        this.cacheProvider = provider2;
        this.networkClient = provider3;
    }
}
