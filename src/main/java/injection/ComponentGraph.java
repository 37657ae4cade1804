package injection;

import injector.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injects an object with the injector factory registered for its class: the first map is keyed
 * by class, the second by class name. The factories are either ComponentInjector.Factory or
 * MembersInjector.Factory. It is the AndroidInjector the hosts (activities, the application) hand
 * to dagger-android, so AndroidSupportInjection.inject reaches it.
 */
public class ComponentGraph<T> implements dagger.android.AndroidInjector<T> {

    private final Map<Class<?>, ? extends Provider<?>> injectorFactories;
    private final Map<String, ? extends Provider<?>> injectorFactoriesByName;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ComponentGraph(Map injectorFactories, Map injectorFactoriesByName) {
        this.injectorFactories = injectorFactories;
        this.injectorFactoriesByName = injectorFactoriesByName;
    }

    /**
     * Returns false when no factory is registered for the instance's class.
     */
    public boolean maybeInject(T instance) {
        Provider<?> provider = injectorFactories.get(instance.getClass());
        if (provider == null) {
            provider = injectorFactoriesByName.get(instance.getClass().getName());
        }
        if (provider == null) {
            return false;
        }
        Object factory = provider.get();
        if (factory instanceof ComponentInjector.Factory) {
            ((ComponentInjector.Factory) factory).create(instance).injectMembers(instance);
        } else {
            ((MembersInjector.Factory) factory).create(instance).inject(instance);
        }
        return true;
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
    }
}
