/*
 * Builds a new PlayerDataLoaderWithHandler on each get() from four typed providers: an item
 * mapper, a navigation controller, an auth router and a string formatter. The values are resolved
 * in that order and passed straight to the constructor. Nothing is cached, so each call yields a
 * fresh loader.
 */
package app.factories2;

import javax.inject.Provider;
import app.auth2.AuthRouter;
import app.controllers.NavigationController;
import app.glide.generated.StringFormatter;
import app.mapping.ItemMapper;
import di.Factory;

public final class StoreFactory implements Factory<PlayerDataLoaderWithHandler> {
    public final Provider<ItemMapper> nameProvider;

    public final Provider<NavigationController> storeProvider;

    public final Provider<AuthRouter> cacheProvider;

    public final Provider<StringFormatter> clockProvider;

    /**
     * Unlike the raw-typed factories in app.holders, every parameter here is generically typed, so
     * a provider of the wrong type is rejected at compile time.
     */
    public StoreFactory(
            Provider<ItemMapper> nameProvider,
            Provider<NavigationController> storeProvider,
            Provider<AuthRouter> cacheProvider,
            Provider<StringFormatter> clockProvider) {
        this.nameProvider = nameProvider;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public PlayerDataLoaderWithHandler get() {
        // Each get() calls every provider once. Any scoping or reuse of the four dependencies
        // comes from those providers, not from this factory.
        return new PlayerDataLoaderWithHandler(
                nameProvider.get(),
                storeProvider.get(),
                cacheProvider.get(),
                clockProvider.get());
    }

}
