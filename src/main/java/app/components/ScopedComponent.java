package app.components;

import app.ima.ImaAdapter;
import app.ima.ImaAdapterFactory;
import app.ima.ImaAdsController;
import app.ima.ImaAdsControllerFactory;
import app.ima.ImaDefaults;
import app.ima.ImaDefaultsFactory;
import player.di.PlayerDependencies;

public final class ScopedComponent {
    public kf.e_2 argsProvider;
    public vg.a_2<ImaDefaults> defaultsProvider;
    public vg.a_2<ImaAdapter> adapterProvider;
    public vg.a_2<ImaAdsController> settingsProvider;

    public ScopedComponent(AppComponent appComponent, PlayerDependencies playerComponentArgs) {
        this.argsProvider = kf.e_2.a(playerComponentArgs);
        this.defaultsProvider = kf.c_2.b(new ImaDefaultsFactory(this.argsProvider));
        this.adapterProvider = kf.c_2.b(new ImaAdapterFactory(this.argsProvider));
        // Context and IMA settings come from the app-wide component. Defaults, adapter and args
        // are scoped to this player instance.
        this.settingsProvider = kf.c_2.b(new ImaAdsControllerFactory(appComponent.contextProvider, this.defaultsProvider, this.adapterProvider, appComponent.imaSettingsProvider, this.argsProvider));
    }
}
