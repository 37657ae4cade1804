package live2;

import app.component2.ComponentProvider;
import kotlin.jvm.internal.Reflection;

/**
 * Provides the favorites (my list) controller, looked up on each get() in the component provider
 * that componentProvider supplies.
 */
public final class CacheFactory implements vg.a_2<FavoritesController> {
    public final javax.inject.Provider<? extends ComponentProvider> componentProvider;

    public CacheFactory(javax.inject.Provider<? extends ComponentProvider> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static FavoritesController create(ComponentProvider provider) {
        return provider.<FavoritesController>getComponent(Reflection.getOrCreateKotlinClass(FavoritesController.class));
    }

    @Override
    public final FavoritesController get() {
        return create(componentProvider.get());
    }
}
