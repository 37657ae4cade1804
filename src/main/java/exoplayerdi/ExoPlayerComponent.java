/*
 * Wires the ExoPlayer playback library together by hand. The component's constructor stores the
 * apis it is given and builds the providers that every player shares. SessionFactory.create then
 * makes one Session per player view from that component. Each Session's constructor builds its own
 * providers in dependency order. Where parts need each other (the player and its track manager,
 * the engine listener and the asset session, the event aggregate and the options handler), one
 * side holds a provider or a lambda and reads it later, not at wiring time. Every scope-taking
 * part of a session shares one coroutine scope, which has the component's exception handler added.
 */
package exoplayerdi;

import android.content.Context;

import androidx.activity.m_2;

import app.auth.PinScreen;
import app.context2.DeviceInfo;
import app.coroutines.AppCoroutineDispatchers;
import app.device2.ConfigApi;
import app.domain.api.StreamProvider;
import app.domain.api.SuspendAction;
import app.exoplayer.ExoPlayerApi;
import app.playback.AggregateFactory;
import app.playback.ComponentFactory;
import app.playback.ConfigListFactory;
import app.playback.ModuleFactory;
import app.playback.PlaybackEventSource;
import app.playback.PlayerEventCache;
import app.playback2.ModelFactory;
import app.playback2.PlaybackOptionsHandler;
import app.playback2.UseCaseFactory;
import app.playback2.ViewModelFactory;
import app.playback7.ServiceFactory;
import app.playback7.StreamSource;
import app.player.ExoPlayerEngine;
import app.player.ExoPlayerSession;
import app.player.PlayerAdsProvider;
import app.player.PlayerComponentFactory;
import app.player.PlayerControllerFactory;
import app.player.PlayerScreenFactory;
import app.player.api.PlayerApi2;
import app.player.di.PlayerHttpClientProvider;
import app.player.di.PlayerSession;
import app.player.di.PlayerSessionComponent;
import app.player.di.PlayerSessionFactory;
import app.player.events.ExoEventListener;
import app.player.events.PlaybackDataTracker;
import app.player.events.FloatListEventSource;
import app.player.events.StateEventSource;
import app.player.events.UserEventListener;
import app.player.exo.ConfigSessionFactory;
import app.player.exo.ControllerFactory;
import app.player.exo.ExoAssetSession;
import app.player.exo.ExoDrmSessionManagerProvider;
import app.player.exo.ItemsFactory;
import app.player.exo.KeyServiceFactory;
import app.player.exo.PlaybackGate;
import app.player.exo.PlayerFactory;
import app.player.exo.RepositoryFactory;
import app.player.subtitle.TrackManager;
import app.player.view.ViewCreator;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import di.ContextProvider;
import di.ProviderUtils;
import di.collections.PlayerEventsCoordinator2;
import di.collections.SetWrapperFactory;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import media.playback.events.VideoPlayer;
import network2.NetworkComponent;
import no.tv2.android.lib.player.exo.view.ExoPlayerView;
import player.config.MediaSource;
import player.config.PlaybackOption;
import player.di.PlayerComponent;
import player.tracks.TrackSelectionHolder;
import session3.ViewingSessionController;

/**
 * The ExoPlayer library's graph, built by ExoPlayerModule from the other libraries' apis. The
 * application part lives as long as the library; each player view gets its own {@link Session} through
 * {@link SessionFactory}, which holds the player, its events and the session handed out as VideoPlayer.
 */
public final class ExoPlayerComponent {

    /**
     * Passed to every Session: Session is a static nested class, so it reaches this component's
     * providers, stream provider and exception handler only through this reference.
     */
    public final ExoPlayerComponent self = this;

    public kf.e_2<Context> contextProvider;

    public kf.e_2<ViewingSessionController> viewingSessionProvider;

    public kf.e_2<AppCoroutineDispatchers> dispatchersProvider;

    public kf.e_2<StreamSource> streamSourceProvider;

    public kf.e_2<Set<Object>> libraryConfigProvider;

    public kf.e_2<ConfigApi> configApiProvider;

    public kf.e_2<PlayerApi2> playerApiProvider;

    public kf.e_2<PinScreen> pinScreenProvider;

    public kf.e_2<PlayerComponent> adsExtensionProvider;

    public StreamProvider streamProvider;

    public CoroutineExceptionHandler exceptionHandler;

    public vg.a_2<PlayerEventsCoordinator2> coordinatorProvider;

    public vg.a_2<HttpDataSource.Factory> httpDataSourceFactoryProvider;

    public vg.a_2<LoadErrorHandlingPolicy> loadErrorHandlingPolicyProvider;

    public vg.a_2<AudioAttributes> audioAttributesProvider;

    public vg.a_2<DeviceInfo> deviceInfoProvider;

    public kf.e_2<PlayerSessionFactory> sessionFactoryProvider;

    public vg.a_2<ExoPlayerApi> contentProvider;

    public ExoPlayerComponent(
            m_2 module,
            Context context,
            ViewingSessionController viewingSession,
            AppCoroutineDispatchers dispatchers,
            StreamSource streamSource,
            Set<Object> libraryConfig,
            ConfigApi configApi,
            PlayerApi2 playerApi,
            NetworkComponent networkComponent,
            PinScreen pinScreen,
            PlayerComponent adsExtension,
            StreamProvider streamProvider,
            CoroutineExceptionHandler exceptionHandler
    ) {
        this.contextProvider = kf.e_2.a(context);
        this.viewingSessionProvider = kf.e_2.a(viewingSession);
        this.dispatchersProvider = kf.e_2.a(dispatchers);
        this.streamSourceProvider = kf.e_2.a(streamSource);
        this.libraryConfigProvider = kf.e_2.a(libraryConfig);
        this.configApiProvider = kf.e_2.a(configApi);
        this.playerApiProvider = kf.e_2.a(playerApi);
        // The last three apis are optional libraries: they go in as nullable instances.
        this.pinScreenProvider = kf.e_2.b(pinScreen);
        this.adsExtensionProvider = kf.e_2.b(adsExtension);
        // Stored as is, not wrapped: a Session's DAI resolver reads it on each call and yields
        // null when it is null.
        this.streamProvider = streamProvider;
        // Added to every session's scope, so failures in any session's coroutines go to this one
        // handler.
        this.exceptionHandler = exceptionHandler;

        // Built from the library configuration set and handed both to the api's ServiceFactory and
        // to each session's PlayerComponentFactory.
        this.coordinatorProvider = ProviderUtils.provider(new SetWrapperFactory(this.libraryConfigProvider));
        // Not scoped: every get builds a new data source factory over a new logging client.
        PlayerHttpClientProvider httpClientProvider = new PlayerHttpClientProvider(
                module,
                this.contextProvider,
                this.streamSourceProvider,
                ContextProvider.of(networkComponent)
        );
        // Read by each session's DRM controller factory and key service factory, so both take
        // their HTTP data sources from this provider.
        this.httpDataSourceFactoryProvider = httpClientProvider::get;
        // Shared by the media source factory and the key service factory of each session.
        this.loadErrorHandlingPolicyProvider = ProviderUtils.provider(DefaultLoadErrorHandlingPolicy::new);
        // Media usage with movie content type; read by each session's player instance factory and
        // player component factory.
        this.audioAttributesProvider = ProviderUtils.provider(() -> new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build());
        // Uses the constructor's context argument directly rather than contextProvider. The result
        // feeds each session's TrackManager.
        this.deviceInfoProvider = ProviderUtils.provider(() -> new DeviceInfo(context));

        // A single SessionFactory serves the whole component. ServiceFactory below gets it, and
        // each call of create yields a fresh Session.
        this.sessionFactoryProvider = kf.e_2.a(new SessionFactory());
        // Built last: the api needs the session factory and the events coordinator above.
        this.contentProvider = ProviderUtils.provider(
                new ServiceFactory(
                        this.contextProvider,
                        this.sessionFactoryProvider,
                        this.coordinatorProvider,
                        this.dispatchersProvider
                )
        );
    }

    /**
     * Creates one {@link Session} per player view.
     */
    public final class SessionFactory implements PlayerSessionFactory {
        /**
         * Called once per player view. The arguments go into Session by position, not by name:
         * playbackOptions arrives as eventOptions, and adBreaks as playbackOptions.
         */
        @Override
        public PlayerSession create(
                ExoPlayerView exoPlayerView,
                ViewCreator.ViewCreatorArgs viewCreatorArgs,
                List<? extends MediaSource> playbackOptions,
                List<? extends PlaybackOption> adBreaks,
                String apiKey,
                CoroutineScope scope
        ) {
            // Hands over the component reference, not the enclosing instance, because Session is
            // static.
            return new Session(self, exoPlayerView, viewCreatorArgs, playbackOptions, adBreaks, apiKey, scope);
        }
    }

    /**
     * The graph of one player session. The providers below exist for this session only and
     * hand out one instance each, but for the asset sources, which AdSourceHolder asks for.
     */
    public static final class Session implements PlayerSession {

        /**
         * The player view, read by PlayerSessionComponent, the ads provider and the engine.
         */
        public ContextProvider<ExoPlayerView> viewProvider;

        public ContextProvider<ViewCreator.ViewCreatorArgs> argsProvider;

        /**
         * Holds the MediaSource list and is read only by the event aggregate, where it goes in
         * cast to the raw provider type.
         */
        public ContextProvider<List<? extends MediaSource>> eventOptionsProvider;

        /**
         * Holds the PlaybackOption list that most parts of the session read: gate, ads config,
         * player, options handler, track manager and asset sources.
         */
        public ContextProvider<List<? extends PlaybackOption>> playbackOptionsProvider;

        public ContextProvider<String> apiKeyProvider;

        /**
         * The session scope with the component's handler added; every event source and
         * scope-taking factory below reads it.
         */
        public ContextProvider<CoroutineScope> scopeProvider;

        public kf.b_2 playerProvider;

        public kf.b_2 eventsProvider;

        public kf.b_2 exoEventListenerProvider;

        /**
         * Also exposed as sessionProvider, so getSession hands out this very object.
         */
        public kf.b_2 exoPlayerSessionProvider;

        /**
         * Returns null when the component has no stream provider. Otherwise it asks the stream
         * provider on each call for the events of the current ExoPlayerSession.
         */
        public vg.a_2<SuspendAction> daiSessionProvider;

        public vg.a_2<ExoAssetSession> assetSessionProvider;

        public vg.a_2<PlaybackGate> playbackGateProvider;

        public vg.a_2<ExoDrmSessionManagerProvider> drmSessionManagerProvider;

        public vg.a_2 adsConfigProvider;

        /**
         * Built by a lambda that reads viewProvider, adsConfigProvider, eventsProvider and
         * playerProvider at call time, so they must be set before the first get.
         */
        public vg.a_2<PlayerSessionComponent> playerDependenciesProvider;

        public vg.a_2 mediaSourceFactoryProvider;

        public vg.a_2<PlayerEventCache> eventCacheProvider;

        public vg.a_2<TrackSelectionHolder> trackSelectionProvider;

        public vg.a_2<FloatListEventSource> adCuePointsProvider;

        public vg.a_2<UserEventListener> userEventsProvider;

        public vg.a_2<StateEventSource> adEventsProvider;

        public vg.a_2 eventsDispatchersProvider;

        public vg.a_2<PlaybackOptionsHandler> optionsHandlerProvider;

        public vg.a_2<PlaybackDataTracker> playbackDataEventsProvider;

        public vg.a_2<TrackManager> trackManagerProvider;

        public vg.a_2<PlayerAdsProvider> playerAdsProvider;

        public vg.a_2 playerProvidersProvider;

        public vg.a_2 playbackInfoParserProvider;

        public vg.a_2 adSourceHolderProvider;

        public vg.a_2<ExoPlayerEngine> engineProvider;

        /**
         * The same object as exoPlayerSessionProvider, typed as VideoPlayer for getSession.
         */
        public vg.a_2<VideoPlayer> sessionProvider;

        /**
         * The unchecked warnings come from casting the option list to List<PlaybackOption> for
         * TrackManager and the event options provider to the raw type.
         */
        @SuppressWarnings("unchecked")
        public Session(
                ExoPlayerComponent self,
                ExoPlayerView exoPlayerView,
                ViewCreator.ViewCreatorArgs viewCreatorArgs,
                List<? extends MediaSource> eventOptions,
                List<? extends PlaybackOption> playbackOptions,
                String apiKey,
                CoroutineScope scope
        ) {
            this.viewProvider = ContextProvider.of(exoPlayerView);
            this.argsProvider = ContextProvider.of(viewCreatorArgs);
            this.eventOptionsProvider = ContextProvider.of(eventOptions);
            this.playbackOptionsProvider = ContextProvider.of(playbackOptions);
            this.apiKeyProvider = ContextProvider.of(apiKey);
            // The player scope: failures in it go to the library's exception handler.
            this.scopeProvider = ContextProvider.of(CoroutineScopeKt.plus(scope, self.exceptionHandler));

            // These four start empty: the player, its events, the engine listener and the session
            // depend on each other, so their targets are set further down.
            this.playerProvider = new kf.b_2();
            this.eventsProvider = new kf.b_2();
            this.exoEventListenerProvider = new kf.b_2();
            this.exoPlayerSessionProvider = new kf.b_2();

            // Server-side ads (Yospace) exist only when that library is installed; the resolver is
            // asked for when an asset starts, once the session exists.
            this.daiSessionProvider = () -> self.streamProvider == null
                    ? null
                    : self.streamProvider.streamEvents((ExoPlayerSession) exoPlayerSessionProvider.get());
            // The asset session and the engine listener depend on each other. This factory gets
            // the listener's provider, while the listener takes the built asset session.
            this.assetSessionProvider = ProviderUtils.provider(
                    new RepositoryFactory(this.daiSessionProvider, this.exoEventListenerProvider)
            );
            // Decides from the config api and the playback options whether playback may go ahead.
            // The DRM manager, engine listener and both asset sources read it.
            this.playbackGateProvider = ProviderUtils.provider(
                    new ConfigSessionFactory(self.configApiProvider, this.playbackOptionsProvider)
            );
            // The DRM manager takes eventsProvider, which is set only further down. This works as
            // long as the factory does not read it while being wired.
            this.drmSessionManagerProvider = ProviderUtils.provider(
                    new ControllerFactory(
                            this.playbackGateProvider,
                            self.httpDataSourceFactoryProvider,
                            this.eventsProvider,
                            self.dispatchersProvider
                    )
            );
            // The ads configuration from the viewing session and playback options.
            // PlayerSessionComponent and the engine listener take it lazily.
            this.adsConfigProvider = ProviderUtils.provider(
                    new ConfigListFactory(self.viewingSessionProvider, this.playbackOptionsProvider)
            );
            // scopeProvider.get() runs when the component is built, not here; the other four
            // arguments go in as providers or lazies.
            this.playerDependenciesProvider = ProviderUtils.provider(() -> new PlayerSessionComponent(
                    viewProvider,
                    ProviderUtils.lazy(adsConfigProvider),
                    ProviderUtils.lazy(eventsProvider),
                    playerProvider,
                    scopeProvider.get()
            ));
            // Combines the ads extension, DRM manager, player dependencies, stream source, error
            // policy and asset session into the factory the player is built on.
            this.mediaSourceFactoryProvider = ProviderUtils.provider(
                    new PlayerFactory(
                            self.contextProvider,
                            self.adsExtensionProvider,
                            this.drmSessionManagerProvider,
                            this.playerDependenciesProvider,
                            self.streamSourceProvider,
                            self.loadErrorHandlingPolicyProvider,
                            this.assetSessionProvider
                    )
            );
            // The track manager is passed as a lambda because trackManagerProvider is assigned
            // only further down. A direct reference here would capture null; the lambda reads the
            // field when a player is built.
            kf.b_2.a(this.playerProvider, ProviderUtils.provider(
                    new PlayerInstanceFactory(
                            self.contextProvider,
                            this.mediaSourceFactoryProvider,
                            self.audioAttributesProvider,
                            this.playbackOptionsProvider,
                            this.scopeProvider,
                            self.dispatchersProvider,
                            self.configApiProvider,
                            () -> trackManagerProvider.get()
                    )
            ));

            // Takes its factory from a shared static holder, so every session uses the same
            // factory instance.
            this.eventCacheProvider = ProviderUtils.provider(ComponentFactory.FactoryHolder.instance);
            this.trackSelectionProvider = ProviderUtils.provider(TrackSelectionHolder::new);
            // Each of these three event sources runs in the session scope and is also fed into the
            // event aggregate.
            this.adCuePointsProvider = ProviderUtils.provider(() -> new FloatListEventSource(scopeProvider.get()));
            this.userEventsProvider = ProviderUtils.provider(() -> new UserEventListener(scopeProvider.get()));
            this.adEventsProvider = ProviderUtils.provider(() -> new StateEventSource(scopeProvider.get()));
            // Its result is cast to app.playback.EventsCoroutineDispatchers when the engine
            // listener is built.
            this.eventsDispatchersProvider = ProviderUtils.provider(ModuleFactory.InstanceHolder.instance);
            // Written with its full name because another RepositoryFactory is imported. It holds
            // eventsProvider itself, and the listener in turn takes the built handler, so the
            // aggregate can be reached back through it.
            this.optionsHandlerProvider = ProviderUtils.provider(
                    new app.playback2.RepositoryFactory(
                            this.playbackOptionsProvider,
                            this.playerProvider,
                            this.eventsProvider,
                            this.scopeProvider
                    )
            );
            // Each get of the listener's inner provider calls all the gets in this lambda. The
            // player is among them, so building the listener also builds the player and, through
            // it, the track manager.
            kf.b_2.a(this.exoEventListenerProvider, ProviderUtils.provider(() -> new ExoEventListener(
                    (ExoPlayer) playerProvider.get(),
                    eventCacheProvider.get(),
                    scopeProvider.get(),
                    adCuePointsProvider.get(),
                    ProviderUtils.lazy(adsConfigProvider),
                    self.dispatchersProvider.get(),
                    (app.playback.EventsCoroutineDispatchers) eventsDispatchersProvider.get(),
                    playbackGateProvider.get(),
                    optionsHandlerProvider.get(),
                    trackSelectionProvider.get(),
                    assetSessionProvider.get()
            )));
            // Reads the player, event cache, pin screen, scope and track selection when built; the
            // player is cast to ExoPlayer as in the listener.
            this.playbackDataEventsProvider = ProviderUtils.provider(() -> new PlaybackDataTracker(
                    (ExoPlayer) playerProvider.get(),
                    eventCacheProvider.get(),
                    self.pinScreenProvider.get(),
                    scopeProvider.get(),
                    trackSelectionProvider.get()
            ));
            // Gets playerProvider itself rather than a player. The player's own factory asks for
            // this track manager, so neither builds the other while being wired.
            this.trackManagerProvider = ProviderUtils.provider(() -> new TrackManager(
                    self.deviceInfoProvider.get(),
                    (List<PlaybackOption>) playbackOptionsProvider.get(),
                    self.playerApiProvider.get(),
                    playerProvider
            ));
            // Built from the player and the view; the event aggregate, engine and session factory
            // all read it.
            this.playerAdsProvider = ProviderUtils.provider(
                    new PlayerControllerFactory(this.playerProvider, this.viewProvider)
            );
            // Brings together the listener, data tracker, user, ad and cue-point event sources,
            // cache, event options, track manager and ads provider. The DRM manager, options
            // handler and both asset sources take this provider.
            kf.b_2.a(this.eventsProvider, ProviderUtils.provider(
                    new AggregateFactory(
                            this.exoEventListenerProvider,
                            this.playbackDataEventsProvider,
                            this.userEventsProvider,
                            this.adEventsProvider,
                            this.adCuePointsProvider,
                            this.eventCacheProvider,
                            (vg.a_2) this.eventOptionsProvider,
                            this.trackManagerProvider,
                            this.playerAdsProvider
                    )
            ));

            // Key and DRM services for playback, from the pin screen api, HTTP data sources, error
            // policy and DRM manager.
            this.playerProvidersProvider = ProviderUtils.provider(
                    new KeyServiceFactory(
                            self.pinScreenProvider,
                            self.httpDataSourceFactoryProvider,
                            self.loadErrorHandlingPolicyProvider,
                            this.drmSessionManagerProvider
                    )
            );
            // Reads the playback options together with the key services and the asset session.
            this.playbackInfoParserProvider = ProviderUtils.provider(
                    new ItemsFactory(this.playbackOptionsProvider, this.playerProvidersProvider, this.assetSessionProvider)
            );
            // Not scoped: AdSourceHolder asks for a single or a multi asset source per asset.
            ModelFactory singleAssetSourceFactory = new ModelFactory(
                    this.playbackInfoParserProvider,
                    this.eventsProvider,
                    this.playerProvider,
                    this.playbackOptionsProvider,
                    this.playbackGateProvider,
                    this.scopeProvider,
                    self.dispatchersProvider,
                    self.libraryConfigProvider,
                    new app.playback2.ServiceFactory(this.playerProvider),
                    this.assetSessionProvider
            );
            // The multi asset counterpart of the factory above: it takes the options handler
            // instead of the options list, library config and asset session.
            UseCaseFactory multiAssetSourceFactory = new UseCaseFactory(
                    this.playbackInfoParserProvider,
                    this.eventsProvider,
                    this.playerProvider,
                    this.playbackGateProvider,
                    self.dispatchersProvider,
                    this.optionsHandlerProvider,
                    this.scopeProvider
            );
            // Holds both asset source factories, so AdSourceHolder can pick the single or the
            // multi asset one per asset.
            this.adSourceHolderProvider = ProviderUtils.provider(
                    new ViewModelFactory(singleAssetSourceFactory, multiAssetSourceFactory)
            );
            // Ties the coordinator, events, asset sources, ads, view, scope, api key and audio
            // attributes into the engine.
            this.engineProvider = ProviderUtils.provider(
                    new PlayerComponentFactory(
                            self.contextProvider,
                            self.coordinatorProvider,
                            this.eventsProvider,
                            this.adSourceHolderProvider,
                            this.playerAdsProvider,
                            this.viewProvider,
                            this.scopeProvider,
                            this.apiKeyProvider,
                            self.dispatchersProvider,
                            self.audioAttributesProvider
                    )
            );
            // The session that getSession exposes is built last, from the engine, view arguments,
            // viewing session, scope, events, track manager and ads provider.
            kf.b_2.a(this.exoPlayerSessionProvider, ProviderUtils.provider(
                    new PlayerScreenFactory(
                            this.engineProvider,
                            this.argsProvider,
                            self.viewingSessionProvider,
                            this.scopeProvider,
                            this.eventsProvider,
                            this.trackManagerProvider,
                            this.playerAdsProvider,
                            self.dispatchersProvider
                    )
            ));
            // Aliases the field above, so getSession returns the same provider.
            this.sessionProvider = this.exoPlayerSessionProvider;
        }

        @Override
        public Provider<VideoPlayer> getSession() {
            // Returns the provider, not a session, so building the player graph waits until the
            // caller asks it for the VideoPlayer.
            return sessionProvider;
        }
    }
}
