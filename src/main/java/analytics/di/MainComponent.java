/*
 * Builds the application-level object graph in its constructor: input values are wrapped through
 * ContextProvider.of, and factories are chained into providers that depend on earlier fields. The
 * public provider fields are the shared state that SessionComponent reads to build each
 * per-session graph. Assignment order matters, because each factory receives the field values
 * present at that moment.
 */
package analytics.di;

import android.content.Context;

import androidx.fragment.app.c1_2;

import app.content.ContentHandlerFactory;
import app.content.ContentRepositoryFactory;
import app.context2.ContextProviderFactory;
import app.coroutines.AppCoroutineDispatchers;
import app.player.api.PlayerApi2;
import app.service2.ServiceFactory;
import app.service2.TrackingController;
import app.session.state.AppInfoProvider;

import kotlinx.coroutines.CoroutineScope;

import di.ContextProvider;
import di.ProviderUtils;
import di.collections.PlayerEventsCoordinator;

import javax.inject.Provider;

import media.playback.events.PlayerHost;

import network.modules.ClientBuilderProvider;
import network.modules.MuxDeviceInfo;
import network.modules.RepositoryProvider;

import okhttp3.OkHttpClient;

import tracking.TrackingMuxConfig;
import tracking.mux.TrackingApi;

import session3.ViewingSessionController;

public final class MainComponent {

    /**
     * Set before the constructor body runs, so ComponentProvider(this) below can read it;
     * SessionFactory passes it to each SessionComponent.
     */
    public final MainComponent self = this;

    public ContextProvider appContext;

    public ContextProvider configProvider;

    public ContextProvider appInfoProvider;

    public ContextProvider muxConfigProvider;

    public ContextProvider configFilterProvider;

    public ContextProvider contextProvider;

    public ContextProviderFactory networkFilter;

    public Provider<TrackingApi> moduleProvider;

    public vg.a_2<CoroutineScope> dispatcherProvider;

    public vg.a_2<PlayerEventsCoordinator> playerProvider;

    public vg.a_2<MuxDeviceInfo> sessionSettingsProvider;

    public Provider<TrackingController> receiverProvider;

    public MainComponent(
            c1_2 activity,
            Context context,
            AppInfoProvider appInfo,
            ViewingSessionController configuration,
            AppCoroutineDispatchers dispatchers,
            PlayerHost playerApi,
            PlayerApi2 eventListener,
            OkHttpClient.Builder httpClientBuilder,
            TrackingMuxConfig muxConfig
    ) {

        this.moduleProvider = ProviderUtils.provider(new ModuleFactory(activity));

        this.contextProvider = ContextProvider.of(playerApi);

        this.configProvider = ContextProvider.of(dispatchers);

        // Must follow the configProvider assignment: the factory keeps the value passed now, so
        // reordering would hand it null.
        this.dispatcherProvider = ProviderUtils.provider(new CoroutineScopeFactory(activity, this.configProvider));

        this.configFilterProvider = ContextProvider.of(configuration);

        // Built from the inside out: ContentHandlerFactory takes the scope, the configuration and
        // a ComponentProvider that creates SessionFactory instances; ContentRepositoryFactory
        // wraps it, and ReceiverFactory joins the result with the player host. Passing this before
        // construction ends works because ComponentProvider reads component.self only inside
        // get().
        this.playerProvider = ProviderUtils.provider(
                new ReceiverFactory(
                        activity,
                        this.contextProvider,
                        new ContentRepositoryFactory(
                                this.dispatcherProvider,
                                new ContentHandlerFactory(
                                        this.dispatcherProvider,
                                        this.configFilterProvider,
                                        new ComponentProvider(this)
                                )
                        )
                )
        );

        this.appContext = ContextProvider.of(context);

        this.appInfoProvider = ContextProvider.of(appInfo);

        // Kept as a bare factory, and reused by both RepositoryProvider and SessionComponent's
        // AnalyticsStateFactory.
        this.networkFilter = new ContextProviderFactory(this.appContext);

        this.sessionSettingsProvider = ProviderUtils.provider(
                new RepositoryProvider(
                        this.appContext,
                        this.contextProvider,
                        this.appInfoProvider,
                        ContextProvider.of(eventListener),
                        this.networkFilter
                )
        );

        // Assigned after playerProvider and sessionSettingsProvider, which it takes;
        // ClientBuilderProvider combines the HTTP client builder with the dispatchers and the
        // scope.
        this.receiverProvider =
                ProviderUtils.provider(
                        new ServiceFactory(
                                this.playerProvider,
                                this.sessionSettingsProvider,
                                new ClientBuilderProvider(
                                        ContextProvider.of(httpClientBuilder),
                                        this.configProvider,
                                        this.dispatcherProvider
                                )
                        )
                );

        // Nothing in this constructor reads it; SessionComponent uses it for its analytics and
        // monitor factories.
        this.muxConfigProvider = ContextProvider.of(muxConfig);
    }
}
