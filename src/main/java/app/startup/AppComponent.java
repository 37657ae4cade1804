/*
 * The constructor turns its seven arguments into providers and factories, then exposes three of
 * them. getCastApi returns the ServiceFactory-backed provider, getCastController the deferred
 * repository provider, and getAnalyticsTracker a nullable constant provider. A DeferredProvider
 * breaks a cycle: DownloadManagerFactory needs the repository, yet the repository factory depends
 * on sessionListenerFactory, which is built from that same session tracker. So the repository is
 * bound only after everything it needs exists.
 */
package app.startup;

import android.content.Context;

import analytics2.AnalyticsTracker;
import cast.session.SessionFactory;
import app.repository2.DefaultCastStateSource;
import app.repository2.RepositoryFactory;
import app.repository.CastController;
import app.repository2.WrappingFactory;
import app.di.providers.ComponentFactory;
import app.di.providers.DownloadProgressTracker;
import app.di.providers.ImmutableFactory;
import cast.session2.DownloadRepositoryFactory;
import cast.session2.CastSessionManager;
import cast.session2.DownloadManagerFactory;
import app.di.simple.DefaultAssetInfoSource;
import app.di.simple.SimpleFactory;
import app.cast2.CastApi;
import app.cast2.MediaCastExtra;
import app.castdi.CastModule;
import serialization2.Codec;
import app.feature.AccountService;
import media.playback.events.PlayerHost;
import app.repository.CastPlaybackAdapter;
import app.repository.ServiceFactory;
import app.repository.RequestFactory;
import com.google.android.gms.cast.framework.CastContext;
import dagger.internal.InstanceFactory;
import kotlinx.coroutines.CoroutineScope;
import di.ContextProvider;
import di.DeferredProvider;
import di.ProviderUtils;
import javax.inject.Provider;

/**
 * Wires the whole cast object graph once, in the constructor. Factories wrapped with
 * ProviderUtils.wrap are reached through those wrappers, while constant providers return the
 * constructor arguments as given.
 */
public final class AppComponent implements CastComponentHolder {
    /**
     * Stored as given, and also passed through kf.e_2.a to build the control-handler factory.
     */
    public final MediaCastExtra mediaCastExtra;
    public vg.a_2<CastContext> castContextProvider;
    /**
     * Created empty and given a target only by DeferredProvider.setTarget near the end of the
     * constructor.
     */
    public DeferredProvider repositoryProvider;
    public vg.a_2<CastSessionManager> sessionTrackerProvider;
    public vg.a_2<DefaultCastStateSource> mediaQueueProvider;
    public DownloadRepositoryFactory sessionListenerFactory;
    public WrappingFactory mediaQueueObserverFactory;
    public Provider<DefaultAssetInfoSource> trackStateProvider;
    public app.di.simple.WrappingFactory trackSelectorFactory;
    public Provider<DownloadProgressTracker> queueStateProvider;
    public ComponentFactory queueHandlerFactory;
    public SessionFactory controlHandlerFactory;
    public ContextProvider accountServiceProvider;
    public ContextProvider codecProvider;
    public Provider<CoroutineScope> scopeProvider;
    public RequestFactory requestFactory;
    public Provider<CastApi> castPlaybackAdapterProvider;
    public ContextProvider analyticsTrackerProvider;

    public AppComponent(CastModule castModule, Context context, PlayerHost playerHost, AnalyticsTracker analyticsTracker, MediaCastExtra castExtra, AccountService accountService, Codec codec) {
        this.mediaCastExtra = castExtra;
        // The Context is held in a constant provider, so CastContextFactory receives that same
        // Context on each call.
        ContextProvider contextInstance = ContextProvider.of(context);
        this.castContextProvider = ProviderUtils.wrap(new CastContextFactory(castModule, contextInstance));
        DeferredProvider repositoryDelegate = this.repositoryProvider = new DeferredProvider<>();
        vg.a_2<CastContext> castContext = this.castContextProvider;
        // DownloadManagerFactory receives the repository provider before any repository factory
        // exists; this works only because the provider is deferred and bound later.
        this.sessionTrackerProvider = ProviderUtils.wrap(new DownloadManagerFactory(castContext, repositoryDelegate));
        // This one mediaQueue provider feeds sessionListenerFactory, mediaQueueObserverFactory
        // and, through mediaQueueProvider, the ServiceFactory.
        vg.a_2 mediaQueue = ProviderUtils.wrap(RepositoryFactory.InstanceHolder.instance);
        this.mediaQueueProvider = mediaQueue;
        vg.a_2<CastSessionManager> sessionTracker = this.sessionTrackerProvider;
        this.sessionListenerFactory = new DownloadRepositoryFactory(sessionTracker, mediaQueue);
        this.mediaQueueObserverFactory = new WrappingFactory(mediaQueue);
        // trackState, built from SimpleFactory's singleton, feeds both trackSelectorFactory and
        // the ServiceFactory.
        Provider trackState = this.trackStateProvider = ProviderUtils.wrap(SimpleFactory.SingletonHolder.instance);
        this.trackSelectorFactory = new app.di.simple.WrappingFactory(trackState);
        // queueState, built from ImmutableFactory's instance, feeds both queueHandlerFactory and
        // the ServiceFactory.
        Provider queueState = this.queueStateProvider = ProviderUtils.wrap(ImmutableFactory.InstanceHolder.instance);
        this.queueHandlerFactory = new ComponentFactory(queueState);
        kf.e_2 castExtraInstance = kf.e_2.a(castExtra);
        app.di.simple.WrappingFactory trackSelector = this.trackSelectorFactory;
        ComponentFactory queueHandler = this.queueHandlerFactory;
        // Control handling combines the track selector, the queue handler and the cast extra, in
        // that argument order.
        this.controlHandlerFactory = new SessionFactory(trackSelector, queueHandler, castExtraInstance);
        this.accountServiceProvider = ContextProvider.of(accountService);
        this.codecProvider = ContextProvider.of(codec);
        // This scope provider is shared by the request factory and the repository factory.
        Provider scope = this.scopeProvider = ProviderUtils.wrap(new CastFactory(castModule));
        Provider<CastContext> castContextForRequests = this.castContextProvider;
        ContextProvider accountServiceInstance = this.accountServiceProvider;
        ContextProvider codecInstance = this.codecProvider;
        this.requestFactory = new RequestFactory(castContextForRequests, accountServiceInstance, codecInstance, scope);
        // The PlayerHost enters through dagger's InstanceFactory, which hands back the given
        // instance, and only the repository factory receives it.
        InstanceFactory playerHostInstance = (InstanceFactory) InstanceFactory.create(playerHost);
        DeferredProvider repository = this.repositoryProvider;
        Provider<CastContext> castContextForRepository = this.castContextProvider;
        DownloadRepositoryFactory listenerFactory = this.sessionListenerFactory;
        WrappingFactory queueObserverFactory = this.mediaQueueObserverFactory;
        SessionFactory controlHandler = this.controlHandlerFactory;
        RequestFactory requests = this.requestFactory;
        Provider<CoroutineScope> scopeForRepository = this.scopeProvider;
        // The repository is created after its dependents and bound into the deferred provider here.
        DeferredProvider.setTarget(repository, ProviderUtils.wrap(new app.repository.RepositoryFactory(castContextForRepository, listenerFactory, queueObserverFactory, controlHandler, requests, scopeForRepository, playerHostInstance)));
        DeferredProvider repositoryForAdapter = this.repositoryProvider;
        Provider<DefaultCastStateSource> mediaQueueForAdapter = this.mediaQueueProvider;
        Provider<DefaultAssetInfoSource> trackStateForAdapter = this.trackStateProvider;
        Provider<DownloadProgressTracker> queueStateForAdapter = this.queueStateProvider;
        // Built after setTarget with the same DeferredProvider, so the cast API adapter and
        // getCastController resolve through one repository source.
        this.castPlaybackAdapterProvider = ProviderUtils.wrap(new ServiceFactory(repositoryForAdapter, mediaQueueForAdapter, trackStateForAdapter, queueStateForAdapter));
        // ofNullable is used only for the tracker; the context, account service and codec all go
        // through of().
        this.analyticsTrackerProvider = ContextProvider.ofNullable(analyticsTracker);
    }

    @Override
    public Provider<CastApi> getCastApi() {
        return this.castPlaybackAdapterProvider;
    }

    @Override
    public Provider<CastController> getCastController() {
        // Returns the DeferredProvider itself, which resolves through the target bound in the
        // constructor.
        return this.repositoryProvider;
    }

    @Override
    public Provider<AnalyticsTracker> getAnalyticsTracker() {
        return this.analyticsTrackerProvider;
    }
}
