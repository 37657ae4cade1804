/*
 * Builds a PlayerMediaSourceFactory on every get() call from an Android Context, a player
 * component and its dependencies, a DRM session manager provider, a stream source, a load error
 * handling policy and an ExoAssetSession.
 */
package app.player.exo;

import android.content.Context;
import app.playback7.StreamSource;
import player.di.PlayerComponent;
import player.di.PlayerDependencies;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class PlayerFactory implements kf.d_2 {

    public final vg.a_2<Context> context;
    public final vg.a_2<PlayerComponent> settingsProvider;
    public final vg.a_2<ExoDrmSessionManagerProvider> sessionProvider;
    public final vg.a_2<PlayerDependencies> licenseProvider;
    public final vg.a_2<StreamSource> storageProvider;
    public final vg.a_2<LoadErrorHandlingPolicy> clientProvider;
    public final vg.a_2<ExoAssetSession> cacheProvider;

    public PlayerFactory(kf.e_2 context, kf.e_2 settingsProvider,
                         vg.a_2 sessionProvider,
                         vg.a_2 licenseProvider,
                         kf.e_2 storageProvider,
                         vg.a_2 clientProvider,
                         vg.a_2 cacheProvider) {
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.licenseProvider = licenseProvider;
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        // Most fields are fetched with get() at this point. The PlayerComponent and
        // ExoAssetSession fields are instead passed through kf.c_2.a and are not fetched with
        // get() here.
        return new PlayerMediaSourceFactory(
                this.context.get(),
                kf.c_2.a(settingsProvider),
                sessionProvider.get(),
                licenseProvider.get(),
                storageProvider.get(),
                clientProvider.get(),
                kf.c_2.a(cacheProvider)
        );
    }
}
