/*
 * Builds a new MyListViewModel each time get() is called, taking one fresh value from each of its
 * twelve providers in field order. Eleven providers come from the caller through the constructor
 * or create(). The twelfth, timeSource, is always set to ServiceFactory.SingletonHolder.INSTANCE.
 * Nothing is cached, so two get() calls produce two separate view models.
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
import session.SessionStateHolder;

public final class SessionProvider implements Factory {
    /**
     * Each field's generic type, not its name, shows what it supplies. For example, trackerSource
     * yields the SessionStateHolder and timeSource yields the Clock.
     */
    public final Provider<SessionStateHolder> trackerSource;
    public final Provider<FavoritesController> storeSource;
    public final Provider<ContentUseCase> prefSource;
    public final Provider<NavigationController> repoSource;
    public final Provider<AnalyticsController> userSource;
    public final Provider<PlayerApi2> cookieSource;
    public final Provider<PlayerEvents> featureSource;
    public final Provider<CategoryUseCase> logSource;
    public final Provider<FeedUseCase> fileSource;
    public final Provider<ProfileStateRepository> clockSource;
    public final Provider<PlayerDataLoaderWithHandler> cloudstateSource;
    public final Provider<Clock> timeSource;

    @Override
    public Object get() {
        // The argument order must match MyListViewModel's constructor. Raw providers erase their
        // types, so a provider wired to the wrong slot fails here with ClassCastException, not at
        // construction.
        return new MyListViewModel(this.trackerSource.get(), this.storeSource.get(), this.prefSource.get(), this.repoSource.get(), this.userSource.get(), this.cookieSource.get(), this.featureSource.get(), this.logSource.get(), this.fileSource.get(), this.clockSource.get(), this.cloudstateSource.get(), this.timeSource.get());
    }

    /**
     * Position alone decides which field each raw Provider fills: provider goes to trackerSource,
     * and so on up to provider11 in cloudstateSource. Swapping two arguments still compiles.
     */
    public SessionProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        // The Clock source is fixed to this singleton and is not a parameter, which is why there
        // are eleven arguments for twelve fields.
        ServiceFactory instance = ServiceFactory.SingletonHolder.INSTANCE;
        this.trackerSource = provider;
        this.storeSource = provider2;
        this.prefSource = provider3;
        this.repoSource = provider4;
        this.userSource = provider5;
        this.cookieSource = provider6;
        this.featureSource = provider7;
        this.logSource = provider8;
        this.fileSource = provider9;
        this.clockSource = provider10;
        this.cloudstateSource = provider11;
        this.timeSource = instance;
    }

    /**
     * Takes the same eleven providers in the same order as the constructor and only forwards them
     * to it.
     */
    public static SessionProvider create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        return new SessionProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }
}
