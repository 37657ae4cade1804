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
import app.provider.PlayerControllerFactory;
import app.provider.SessionStoreFactory;
import app.provider.ViewingSessionManager;
import app.session.state.AppInfoProvider;
import session3.PlayerController;
import session3.SessionPreferences;
import app.sessiondata.SessionStore;
import di.ContextProvider;
import di.ProviderUtils;
import javax.inject.Provider;
import no.tv2.android.lib.sdk.session.config.ConfigArgs;

/**
 * Builds the cast key object graph once, at construction. Each field holds a provider wrapped by
 * ProviderUtils.provider.
 */
public final class AppComponent implements CastKeys {
    public Provider<AppInfoProvider> appInfoProvider;
    public ContextProvider contextProvider;
    public Provider<LibraryManager> libraryManager;
    public Provider<ViewingSessionManager> viewingSessionManager;
    public Provider<SessionPreferences> sessionPreferences;
    public Provider<SessionStore> sessionStore;
    public Provider<PlayerController> playerController;
    public Provider<SdkLibraryAccess> sdkLibraryAccess;

    public AppComponent(Application application, ConfigArgs configArgs) {
        // Order matters here. Every factory takes fields assigned above it, and a field read
        // before its assignment is still null. CompositeFactory needs sessionPreferences,
        // playerController and sessionStore. ModelProvider needs libraryManager,
        // viewingSessionManager and appInfoProvider.
        this.contextProvider = ContextProvider.of(application);
        // configArgs is wrapped only for AppInfoProviderFactory and is not kept in a field.
        ContextProvider of = ContextProvider.of(configArgs);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(this.contextProvider);
        this.appInfoProvider = ProviderUtils.provider(new AppInfoProviderFactory(this.contextProvider, of, contextProviderFactory));
        this.libraryManager = ProviderUtils.provider(LibraryManagerFactory.SingletonHolder.INSTANCE);
        this.sessionPreferences = ProviderUtils.provider(DependencyFactory.InstanceHolder.INSTANCE);
        this.playerController = ProviderUtils.provider(PlayerControllerFactory.InstanceHolder.INSTANCE);
        this.sessionStore = ProviderUtils.provider(SessionStoreFactory.InstanceHolder.INSTANCE);
        this.viewingSessionManager = ProviderUtils.provider(new CompositeFactory(this.sessionPreferences, this.playerController, this.sessionStore));
        this.sdkLibraryAccess = ProviderUtils.provider(new ModelProvider(this.libraryManager, this.viewingSessionManager, this.appInfoProvider));
    }

}
