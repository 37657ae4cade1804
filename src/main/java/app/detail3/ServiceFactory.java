/*
 * Builds a DetailRelatedResolverImpl from eight injected providers. The constructor stores each
 * provider as given. Every get() call pulls one value from each provider and passes them, in the
 * same order, to a new resolver, so no resolver instance is reused between calls.
 */
package app.detail3;

import app.config5.CatalogControllerProvider;
import app.content2.CategoryUseCase;
import app.content2.PlayerProvider;
import app.content2.FeedUseCase;
import app.content2.RepositoryProvider;
import app.controllers.NavigationController;
import kotlinx.coroutines.CoroutineScope;
import app.detail.DetailStateProvider;
import app.factories.HandleProvider;
import app.factories.SessionProfileRepository;
import app.flow.Flow2;
import javax.inject.Provider;
import app.season.state.Action;
import analytics.AnalyticsController;
import di.Factory;

/**
 * Implements di.Factory, whose get() returns Object, so callers receive the resolver untyped.
 */
public final class ServiceFactory implements Factory {
    public final Provider<DetailStateProvider> presenterProvider;

    public final Provider<Flow2<? extends Action>> feedProvider;

    public final Provider<CoroutineScope> settingsProvider;

    public final Provider<CategoryUseCase> repositoryProvider;

    public final Provider<FeedUseCase> trackerProvider;

    public final Provider<NavigationController> configProvider;

    public final Provider<AnalyticsController> loggerProvider;

    public final Provider<SessionProfileRepository> pluginProvider;

    /**
     * Several parameters are raw Provider or concrete provider classes stored into the generic
     * fields. Raw types compile without element-type checks, so a provider yielding the wrong type
     * only fails with ClassCastException when get() reads it.
     */
    public ServiceFactory(Provider presenterProvider, Provider feedProvider, Provider settingsProvider, PlayerProvider repositoryProvider, RepositoryProvider trackerProvider, CatalogControllerProvider configProvider, Provider loggerProvider, HandleProvider pluginProvider) {
        this.presenterProvider = presenterProvider;
        this.feedProvider = feedProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.pluginProvider = pluginProvider;
    }

    @Override
    public Object get() {
        // Every provider is queried once per get(); whether two resolvers share a value depends on
        // each provider, not on this factory.
        DetailStateProvider detailStateProvider = presenterProvider.get();
        Flow2<? extends Action> flow = feedProvider.get();
        CoroutineScope scope = settingsProvider.get();
        CategoryUseCase categoryUseCase = repositoryProvider.get();
        FeedUseCase feedUseCase = trackerProvider.get();
        NavigationController navigationController = configProvider.get();
        AnalyticsController analyticsController = loggerProvider.get();
        SessionProfileRepository profilesRemoteUseCase = pluginProvider.get();
        // A new resolver is created on each call, and its collaborators reach it only through this
        // constructor.
        return new DetailRelatedResolverImpl(detailStateProvider, flow, scope, categoryUseCase, feedUseCase, navigationController, analyticsController, profilesRemoteUseCase);
    }
}
