package app.ima;

import android.content.Context;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import ima.ImaAdsErrorListener;
import ima.ImaAdsEventListener;
import ima.ImaAdsLoaderProvider;
import player.di.PlayerDependencies;

/**
 * Factory of the IMA ads loader provider of one player session. The two listeners are handed on
 * lazily; context, IMA settings and the session's dependencies are read on each get().
 */
public final class ImaAdsControllerFactory implements kf.d_2<ImaAdsLoaderProvider> {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<ImaAdsEventListener> eventListenerProvider;
    public final vg.a_2<ImaAdsErrorListener> errorListenerProvider;
    public final vg.a_2<ImaSdkSettings> imaSdkSettingsProvider;
    public final vg.a_2<PlayerDependencies> argsProvider;

    public ImaAdsControllerFactory(vg.a_2<Context> contextProvider, vg.a_2<ImaAdsEventListener> eventListenerProvider, vg.a_2<ImaAdsErrorListener> errorListenerProvider, vg.a_2<ImaSdkSettings> imaSdkSettingsProvider, vg.a_2<PlayerDependencies> argsProvider) {
        this.contextProvider = contextProvider;
        this.eventListenerProvider = eventListenerProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.imaSdkSettingsProvider = imaSdkSettingsProvider;
        this.argsProvider = argsProvider;
    }

    @Override
    public ImaAdsLoaderProvider get() {
        return new ImaAdsLoaderProvider(this.contextProvider.get(), kf.c_2.a(this.eventListenerProvider), kf.c_2.a(this.errorListenerProvider), this.imaSdkSettingsProvider.get(), this.argsProvider.get());
    }
}
