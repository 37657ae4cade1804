/*
 * A provider that builds a new CachedResolverProvider around the wrapped provider's
 * DetailDownloadFactory on every get call.
 */
package app.detail2;

public final class ProviderFactory implements kf.d_2 {
    public final vg.a_2<DetailDownloadFactory> provider;

    public ProviderFactory(kf.e_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new CachedResolverProvider(this.provider.get());
    }
}
