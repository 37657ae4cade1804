/*
 * Builds a small dependency graph when constructed. It wraps the application and the config in
 * ContextProviders and then creates memoizing providers through ProviderUtils.provider. Later
 * providers are built from fields set earlier, so the order of assignment matters. Moving a line
 * up would pass a null field into a factory.
 */
package app.cast.keys;

import android.app.Application;

import app.context2.ContextProviderFactory;
import app.data.ModelProvider;
import app.data.SdkLibraryAccess;
import app.device.AppInfoProviderFactory;
import app.device.LibraryManagerFactory;
import app.libraries.LibraryManager;
import app.provider.CompositeFactory;
import app.provider.DependencyFactory;
import app.provider.ProviderFactory;
import app.provider.ServiceFactory;
import session3.ViewingSessionController;
import app.session.state.AppInfoProvider;
import session3.PlayerController;
import session3.SessionPreferences;
import session.Connectivity;
import di.ContextProvider;
import di.ProviderUtils;
import vg.a_2;
import no.tv2.android.lib.sdk.session.config.ConfigArgs;

public final class AppComponent implements CastKeys {
    public a_2<AppInfoProvider> appInfoProvider;
    public ContextProvider contextProvider;
    public a_2<LibraryManager> libraryManager;
    public a_2<ViewingSessionController> viewingSessionManager;
    public a_2<SessionPreferences> sessionPreferences;
    public a_2<Connectivity> sessionStore;
    public a_2<PlayerController> playerController;
    public a_2<SdkLibraryAccess> sdkLibraryAccess;

    public AppComponent(Application application, ConfigArgs configArgs) {
        this.contextProvider = ContextProvider.of(application);
        // The config is kept only in a local, so it is reachable only through the app info
        // factory.
        ContextProvider of = ContextProvider.of(configArgs);
        // The application provider is used twice: once directly and once through this
        // ContextProviderFactory, and both go to AppInfoProviderFactory.
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(this.contextProvider);
        this.appInfoProvider = ProviderUtils.provider(new AppInfoProviderFactory(this.contextProvider, of, contextProviderFactory));
        this.libraryManager = ProviderUtils.provider(LibraryManagerFactory.SingletonHolder.INSTANCE);
        this.sessionPreferences = ProviderUtils.provider(DependencyFactory.InstanceHolder.INSTANCE);
        this.playerController = ProviderUtils.provider(ServiceFactory.InstanceHolder.INSTANCE);
        this.sessionStore = ProviderUtils.provider(ProviderFactory.InstanceHolder.INSTANCE);
        // sessionPreferences, playerController and sessionStore must already be assigned, because
        // CompositeFactory receives the fields themselves.
        this.viewingSessionManager = ProviderUtils.provider(new CompositeFactory(this.sessionPreferences, this.playerController, this.sessionStore));
        // This must come last, since it needs libraryManager, viewingSessionManager and
        // appInfoProvider to be set.
        this.sdkLibraryAccess = ProviderUtils.provider(new ModelProvider(this.libraryManager, this.viewingSessionManager, this.appInfoProvider));
    }

}
