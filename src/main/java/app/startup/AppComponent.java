package app.startup;

import android.content.Context;

import analytics2.AnalyticsTracker;
import app.cast.control.ControlHandlerFactory;
import app.repository2.DefaultCastStateSource;
import app.repository2.RepositoryFactory;
import app.repository2.WrappingFactory;
import app.cast.queue.QueueHandlerFactory;
import app.cast.queue.QueueState;
import app.cast.queue.QueueStateFactory;
import app.cast.session.SessionListenerFactory;
import app.cast.session.SessionTracker;
import app.cast.session.SessionTrackerFactory;
import app.cast.tracks.TrackSelectorFactory;
import app.cast.tracks.TrackState;
import app.cast.tracks.TrackStateFactory;
import app.cast2.MediaCastExtra;
import app.castdi.CastModule;
import serialization2.Codec;
import app.feature.AccountService;
import media.playback.events.PlayerHost;
import app.repository.CastPlaybackAdapter;
import app.repository.CastPlaybackAdapterFactory;
import app.repository.CastRepositoryFactory;
import app.repository.RequestFactory;
import com.google.android.gms.cast.framework.CastContext;
import coroutines.Scope;
import di.ContextProvider;
import di.DeferredProvider;
import di.ScopedProvider;
import javax.inject.Provider;

/**
 * Wires the whole cast object graph once, in the constructor. Factories wrapped with
 * ScopedProvider are reached through those wrappers, while constant providers return the
 * constructor arguments as given.
 */
public final class AppComponent implements CastComponentHolder {
    public final MediaCastExtra mediaCastExtra;
    public Provider<CastContext> castContextProvider;
    public DeferredProvider repositoryProvider;
    public Provider<SessionTracker> sessionTrackerProvider;
    public Provider<DefaultCastStateSource> mediaQueueProvider;
    public SessionListenerFactory sessionListenerFactory;
    public WrappingFactory mediaQueueObserverFactory;
    public Provider<TrackState> trackStateProvider;
    public TrackSelectorFactory trackSelectorFactory;
    public Provider<QueueState> queueStateProvider;
    public QueueHandlerFactory queueHandlerFactory;
    public ControlHandlerFactory controlHandlerFactory;
    public ContextProvider accountServiceProvider;
    public ContextProvider codecProvider;
    public Provider<Scope> scopeProvider;
    public RequestFactory requestFactory;
    public Provider<CastPlaybackAdapter> castPlaybackAdapterProvider;
    public ContextProvider analyticsTrackerProvider;

    public AppComponent(CastModule castModule, Context context, PlayerHost playerHost, AnalyticsTracker analyticsTracker, MediaCastExtra castExtra, AccountService accountService, Codec codec) {
        this.mediaCastExtra = castExtra;
        ContextProvider contextInstance = ContextProvider.of(context);
        this.castContextProvider = ScopedProvider.wrap(new CastContextFactory(castModule, contextInstance));
        // The repository provider is created empty first because the session tracker needs it
        // before the repository itself can be built.
        DeferredProvider repositoryDelegate = this.repositoryProvider = new DeferredProvider<>();
        Provider<CastContext> castContext = this.castContextProvider;
        // The tracker receives the deferred provider rather than a repository, so it must not
        // resolve it during construction, before setTarget runs below.
        this.sessionTrackerProvider = ScopedProvider.wrap(new SessionTrackerFactory(castContext, repositoryDelegate));
        Provider mediaQueue = ScopedProvider.wrap(RepositoryFactory.InstanceHolder.instance);
        this.mediaQueueProvider = mediaQueue;
        Provider<SessionTracker> sessionTracker = this.sessionTrackerProvider;
        // The session listener factory and the media queue observer factory share the same scoped
        // media queue provider.
        this.sessionListenerFactory = new SessionListenerFactory(sessionTracker, mediaQueue);
        this.mediaQueueObserverFactory = new WrappingFactory(mediaQueue);
        Provider trackState = this.trackStateProvider = ScopedProvider.wrap(TrackStateFactory.InstanceHolder.INSTANCE);
        this.trackSelectorFactory = new TrackSelectorFactory(trackState);
        Provider queueState = this.queueStateProvider = ScopedProvider.wrap(QueueStateFactory.InstanceHolder.INSTANCE);
        this.queueHandlerFactory = new QueueHandlerFactory(queueState);
        ContextProvider castExtraInstance = ContextProvider.of(castExtra);
        TrackSelectorFactory trackSelector = this.trackSelectorFactory;
        QueueHandlerFactory queueHandler = this.queueHandlerFactory;
        // The control handler needs the track selector and queue handler, so those two are built
        // first.
        this.controlHandlerFactory = new ControlHandlerFactory(trackSelector, queueHandler, castExtraInstance);
        this.accountServiceProvider = ContextProvider.of(accountService);
        this.codecProvider = ContextProvider.of(codec);
        // The same scoped coroutine scope is passed to both the request factory and the
        // repository.
        Provider scope = this.scopeProvider = ScopedProvider.wrap(new CastFactory(castModule));
        Provider<CastContext> castContextForRequests = this.castContextProvider;
        ContextProvider accountServiceInstance = this.accountServiceProvider;
        ContextProvider codecInstance = this.codecProvider;
        this.requestFactory = new RequestFactory(castContextForRequests, accountServiceInstance, codecInstance, scope);
        ContextProvider playerHostInstance = ContextProvider.of(playerHost);
        DeferredProvider repository = this.repositoryProvider;
        Provider<CastContext> castContextForRepository = this.castContextProvider;
        SessionListenerFactory listenerFactory = this.sessionListenerFactory;
        WrappingFactory queueObserverFactory = this.mediaQueueObserverFactory;
        ControlHandlerFactory controlHandler = this.controlHandlerFactory;
        RequestFactory requests = this.requestFactory;
        Provider<Scope> scopeForRepository = this.scopeProvider;
        // The repository is created after its dependents and bound into the deferred provider here.
        DeferredProvider.setTarget(repository, ScopedProvider.wrap(new CastRepositoryFactory(castContextForRepository, listenerFactory, queueObserverFactory, controlHandler, requests, scopeForRepository, playerHostInstance)));
        DeferredProvider repositoryForAdapter = this.repositoryProvider;
        Provider<DefaultCastStateSource> mediaQueueForAdapter = this.mediaQueueProvider;
        Provider<TrackState> trackStateForAdapter = this.trackStateProvider;
        Provider<QueueState> queueStateForAdapter = this.queueStateProvider;
        // The playback adapter reads the repository through the same deferred provider, so it
        // reaches the instance bound above.
        this.castPlaybackAdapterProvider = ScopedProvider.wrap(new CastPlaybackAdapterFactory(repositoryForAdapter, mediaQueueForAdapter, trackStateForAdapter, queueStateForAdapter));
        // Only the tracker is wrapped with ofNullable, so a null analyticsTracker is accepted
        // here.
        this.analyticsTrackerProvider = ContextProvider.ofNullable(analyticsTracker);
    }
}
