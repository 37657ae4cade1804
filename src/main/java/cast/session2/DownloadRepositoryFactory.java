package cast.session2;

import app.repository2.DefaultCastStateSource;
import kf.d_2;
import vg.a_2;

/**
 * Pairs a CastSessionManager with a DefaultCastStateSource in a new CastSessionBundle each time
 * get() is called, fetching both from the stored fields.
 */
public final class DownloadRepositoryFactory implements d_2 {
    public final a_2<CastSessionManager> firstProvider;
    public final a_2<DefaultCastStateSource> secondProvider;

    public DownloadRepositoryFactory(a_2<CastSessionManager> provider, a_2<DefaultCastStateSource> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public Object get() {
        return new CastSessionBundle(this.firstProvider.get(), this.secondProvider.get());
    }
}
