/*
 * Assembles a PhoneDetailViewModel from the TV graph. get() reads the AppComponent and casts the
 * navigation object to NavigationController. It then builds the playable, detail, episodes,
 * rating, category and feed use cases from the component's fields. Finally it passes three lambdas
 * that create the content, trailer and related resolvers once the view model supplies detail
 * state, scope and events. Nothing is cached, so each get() builds new use cases and a new view
 * model.
 */
package app.detail;

import ai.detail.resolver.DetailContentStateResolverImpl;
import analytics.AnalyticsController;
import app.content2.CategoryUseCase;
import app.content2.ContentUseCase;
import app.content2.DetailUseCase;
import app.content2.DownloadProvider;
import app.content2.EpisodesUseCase;
import app.content2.FeedUseCase;
import app.content2.PlayServiceProvider;
import app.content2.PlayableUseCase;
import app.content2.PlayerProvider;
import app.content2.RatingUseCase;
import app.content2.RecordingProvider;
import app.content2.RepositoryProvider;
import app.context2.DeviceInfoFactory;
import app.controllers.NavigationController;
import app.detail.tv.AppComponent;
import app.detail3.DetailRelatedResolverImpl;
import app.factories.ProfileStateRepository;
import app.factories.SessionProfileRepository;
import app.feed5.DetailTrailerResolverImpl;
import app.feed5.TrailerController;
import app.glide.generated.StringFormatter;
import app.mapping.ItemMapper;
import app.presenter2.PresenterFactory;
import app.season.state.Action;
import javax.inject.Provider;
import kotlinx.coroutines.flow.Flow;
import viewmodel.PhoneDetailViewModel;
import app.config5.UserServiceProvider;
import app.content2.AnalyticsUseCase;
import app.usecase.LoginUseCase;

/**
 * Builds the TV detail screen's view model on every get(): the same PhoneDetailViewModel the phone
 * detail graph (app.detail2.FragmentComponent) builds, with the same sources. The use cases those
 * sources need are built from the fields of the TV graph, which ComponentSelfProvider hands over;
 * they are read at get() time, after the graph's initialize has filled every field. Downloads come
 * from the graph's PresenterFactory (on TV the no-op one).
 */
public final class UiFactory implements vg.a_2<PhoneDetailViewModel> {
    /**
     * Untyped: its object is cast to NavigationController in get(), so it must supply one or get()
     * throws ClassCastException.
     */
    private final Provider<?> navigationProvider;
    private final Provider<? extends AnalyticsController> analyticsProvider;
    private final Provider<? extends StringFormatter> stringsProvider;
    private final Provider<PresenterFactory> downloadsProvider;
    /**
     * Read once per get(); every use case and every resolver lambda takes its sources from that
     * one component.
     */
    private final Provider<AppComponent> componentProvider;
    /**
     * Untyped and read twice per get(), once for DetailUseCase and once as the view model's last
     * argument, so a provider that is not a singleton gives the two different instances.
     */
    private final Provider<?> contentUseCaseProvider;
    private final Provider<SessionProfileRepository> profileProvider;

    public UiFactory(Provider<?> navigationProvider, Provider<? extends AnalyticsController> analyticsProvider,
                     Provider<? extends StringFormatter> stringsProvider, Provider<PresenterFactory> downloadsProvider,
                     Provider<AppComponent> componentProvider, Provider<?> contentUseCaseProvider,
                     Provider<SessionProfileRepository> profileProvider) {
        this.navigationProvider = navigationProvider;
        this.analyticsProvider = analyticsProvider;
        this.stringsProvider = stringsProvider;
        this.downloadsProvider = downloadsProvider;
        this.componentProvider = componentProvider;
        this.contentUseCaseProvider = contentUseCaseProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Static entry with the same argument order as the constructor; it adds nothing beyond new.
     */
    public static UiFactory create(Provider<?> navigationProvider, Provider<? extends AnalyticsController> analyticsProvider,
                                   Provider<? extends StringFormatter> stringsProvider, Provider<PresenterFactory> downloadsProvider,
                                   Provider<AppComponent> componentProvider, Provider<?> contentUseCaseProvider,
                                   Provider<SessionProfileRepository> profileProvider) {
        return new UiFactory(navigationProvider, analyticsProvider, stringsProvider, downloadsProvider,
                componentProvider, contentUseCaseProvider, profileProvider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public PhoneDetailViewModel get() {
        // Taken once, so the use cases built below and the lambdas that capture c all use the same
        // component.
        AppComponent c = componentProvider.get();
        NavigationController navigation = (NavigationController) navigationProvider.get();
        // The use cases, built as in the phone graph from the same provider classes.
        DeviceInfoFactory deviceInfo = new DeviceInfoFactory(new AppComponent.ContextProvider(c.appContainer));
        // deviceInfo is a factory, not a DeviceInfo; each get() on it creates a new DeviceInfo
        // from the app container's context, and both this provider and PlayerProvider receive it.
        PlayableUseCase playable = (PlayableUseCase) new PlayServiceProvider(c.prefetchModule, deviceInfo, c.tracker, c.tokenProvider).get();
        // sessionHandler's object is cast to ProfileStateRepository here, while the next line
        // passes sessionHandler itself as a provider.
        DetailUseCase detailUseCase = new DetailUseCase((ProfileStateRepository) c.sessionHandler.get(), (ContentUseCase) contentUseCaseProvider.get(), playable);
        // Each of these providers is built and read once; its result is captured by the resolver
        // lambdas below.
        EpisodesUseCase episodesUseCase = (EpisodesUseCase) new DownloadProvider(c.sessionHandler, c.preferencesProvider, c.syncManager).get();
        RatingUseCase ratingUseCase = (RatingUseCase) new RecordingProvider(c.preferencesProvider, c.sessionManager, c.syncManager).get();
        CategoryUseCase categoryUseCase = (CategoryUseCase) PlayerProvider.create(c.tokenProvider, deviceInfo, c.requestFactory, c.preferencesProvider, c.cacheFactory).get();
        FeedUseCase feedUseCase = (FeedUseCase) new RepositoryProvider(c.sessionManager, c.requestFactory, c.preferencesProvider).get();
        // The lambdas run later, when the view model calls them. They reuse the use cases and the
        // navigation of this get(), but read the cache, analytics and strings providers again at
        // each call. analyticsProvider is also read twice among the arguments, once for the feed
        // tracker and once for the controller itself.
        return new PhoneDetailViewModel(
                detailUseCase,
                (detailState, scope, events, trailer, downloads) -> new DetailContentStateResolverImpl(scope, (Flow<Action>) events, c.cacheFactory.get(), analyticsProvider.get(), stringsProvider.get(), episodesUseCase, ratingUseCase, detailState, downloads, (TrailerController) trailer, c.createContextHelper()),
                (detailState, scope, events) -> new DetailTrailerResolverImpl((ItemMapper) c.scopeProvider.a, detailState, (Flow<Action>) events, navigation, scope, null),
                (detailState, scope, events) -> new DetailRelatedResolverImpl(detailState, (Flow<Action>) events, scope, categoryUseCase, feedUseCase, navigation, analyticsProvider.get(), profileProvider.get()),
                downloadsProvider.get(),
                UserServiceProvider.resolveFromSession(c.configProvider.get()),
                c.libraryStore.get(),
                navigation,
                (LoginUseCase) c.navigator.get(),
                c.viewModelFactory.get(),
                analyticsProvider.get().getAnalyticsFeedTracker(),
                analyticsProvider.get(),
                new AnalyticsUseCase(c.preferencesProvider.get()),
                (ContentUseCase) contentUseCaseProvider.get());
    }
}
