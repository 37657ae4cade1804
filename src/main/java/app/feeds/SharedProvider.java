/*
 * Builds a new CategoryFeedsViewModel on every get() from the current values of eleven providers,
 * read in field order. Ten providers are passed in by position. The eleventh, timeSource, is
 * always set to ServiceFactory.SingletonHolder.INSTANCE. Nothing is cached between calls.
 */
package app.feeds;

import analytics.AnalyticsController;
import app.content2.CategoryUseCase;
import app.content2.ContentUseCase;
import app.content2.FeedUseCase;
import app.controllers.NavigationController;
import app.factories.ProfileStateRepository;
import app.factories2.PlayerDataLoaderWithHandler;
import app.factory3.Clock;
import app.factory3.ServiceFactory;
import app.player.api.PlayerApi2;
import di.Factory;
import javax.inject.Provider;
import live2.FavoritesController;
import player.events.PlayerEvents;

public final class SharedProvider implements Factory {
    /**
     * The declared generic type says what each provider yields. The field name does not, so
     * prefSource, for example, supplies the NavigationController.
     */
    public final Provider<NavigationController> prefSource;
    public final Provider<AnalyticsController> repoSource;
    public final Provider<PlayerApi2> cacheSource;
    public final Provider<PlayerEvents> contentSource;
    public final Provider<FavoritesController> userSource;
    public final Provider<CategoryUseCase> storeSource;
    public final Provider<FeedUseCase> clockSource;
    public final Provider<ContentUseCase> trackerSource;
    public final Provider<ProfileStateRepository> cloudstateSource;
    public final Provider<PlayerDataLoaderWithHandler> featureSource;
    public final Provider<Clock> timeSource;

    @Override
    public Object get() {
        // The argument order mirrors CategoryFeedsViewModel's constructor. Erased raw providers
        // mean that a provider in the wrong slot surfaces here as a ClassCastException.
        return new CategoryFeedsViewModel(this.prefSource.get(), this.repoSource.get(), this.cacheSource.get(), this.contentSource.get(), this.userSource.get(), this.storeSource.get(), this.clockSource.get(), this.trackerSource.get(), this.cloudstateSource.get(), this.featureSource.get(), this.timeSource.get());
    }

    /**
     * provider through provider10 fill prefSource through featureSource in declaration order. The
     * Clock slot is filled internally and is never taken from the caller.
     */
    public SharedProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        ServiceFactory instance = ServiceFactory.SingletonHolder.INSTANCE;
        this.prefSource = provider;
        this.repoSource = provider2;
        this.cacheSource = provider3;
        this.contentSource = provider4;
        this.userSource = provider5;
        this.storeSource = provider6;
        this.clockSource = provider7;
        this.trackerSource = provider8;
        this.cloudstateSource = provider9;
        this.featureSource = provider10;
        this.timeSource = instance;
    }

    /**
     * Takes the same ten providers in the same order as the constructor and only forwards them to
     * it.
     */
    public static SharedProvider create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        return new SharedProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }
}
