/*
 * Builds the per-player IMA providers from PlayerDependencies. The event-listener and
 * error-listener providers both read the player args, and the ads-loader provider combines them
 * with the app component's context and IMA settings providers.
 */
package app.components;

import ima.ImaAdsErrorListener;
import app.ima.ImaAdapterFactory;
import ima.ImaAdsLoaderProvider;
import app.ima.ImaAdsControllerFactory;
import ima.ImaAdsEventListener;
import app.ima.ImaDefaultsFactory;
import player.di.PlayerDependencies;

public final class ScopedComponent {
    public kf.e_2 argsProvider;
    public vg.a_2<ImaAdsEventListener> defaultsProvider;
    public vg.a_2<ImaAdsErrorListener> adapterProvider;
    public vg.a_2<ImaAdsLoaderProvider> settingsProvider;

    public ScopedComponent(AppComponent appComponent, PlayerDependencies playerComponentArgs) {
        this.argsProvider = kf.e_2.a(playerComponentArgs);
        this.defaultsProvider = kf.c_2.b(new ImaDefaultsFactory(this.argsProvider));
        this.adapterProvider = kf.c_2.b(new ImaAdapterFactory(this.argsProvider));
        // Must run after the two lines above and after AppComponent's constructor, because it
        // reads their provider fields. A field still null at that point would be passed along as
        // null.
        this.settingsProvider = kf.c_2.b(new ImaAdsControllerFactory(appComponent.contextProvider, this.defaultsProvider, this.adapterProvider, appComponent.imaSettingsProvider, this.argsProvider));
    }
}
