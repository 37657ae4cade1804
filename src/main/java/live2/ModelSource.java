package live2;

import app.component2.ComponentProvider;
import kotlin.jvm.internal.Reflection;

/**
 * Provides the live controller, looked up on each get() in the component provider that
 * componentProvider supplies.
 */
public final class ModelSource implements vg.a_2<LiveControllerContract> {
    public final javax.inject.Provider<? extends ComponentProvider> componentProvider;

    public ModelSource(javax.inject.Provider<? extends ComponentProvider> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public final LiveControllerContract get() {
        ComponentProvider provider = componentProvider.get();
        return provider.<LiveControllerContract>getComponent(Reflection.getOrCreateKotlinClass(LiveControllerContract.class));
    }
}
