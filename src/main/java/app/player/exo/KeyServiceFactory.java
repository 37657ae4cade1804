/*
 * Produces a PlayerProviders object on every get() call from a PinScreen, an HTTP data source
 * factory, a load error handling policy and an ExoDrmSessionManagerProvider.
 */
package app.player.exo;

import app.auth.PinScreen;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class KeyServiceFactory implements kf.d_2 {

    public final vg.a_2<PinScreen> keyProvider;
    public final vg.a_2<HttpDataSource.Factory> eventProvider;
    public final vg.a_2<LoadErrorHandlingPolicy> clientProvider;
    public final vg.a_2<ExoDrmSessionManagerProvider> drmProvider;

    public KeyServiceFactory(kf.e_2 keyProvider, vg.a_2 eventProvider, vg.a_2 clientProvider, vg.a_2 drmProvider) {
        this.keyProvider = keyProvider;
        this.eventProvider = eventProvider;
        this.clientProvider = clientProvider;
        this.drmProvider = drmProvider;
    }

    @Override
    public Object get() {
        // The PinScreen and the DRM provider are fetched with get() now. The HTTP factory and
        // error policy fields are handed over as the fields themselves rather than as their get()
        // results.
        return new PlayerProviders(
                keyProvider.get(),
                eventProvider,
                clientProvider,
                drmProvider.get()
        );
    }
}
