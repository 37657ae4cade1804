package injection;

import java.util.Map;

/**
 * The injector an activity holds for its fragments and other members: a {@link ComponentGraph}
 * over the activity's injector map (by class) and the map by class name.
 */
public final class DispatchingInjector<T> extends ComponentGraph<T> {

    @SuppressWarnings("rawtypes")
    public DispatchingInjector(Map injectorFactories, Map injectorFactoriesByName) {
        super(injectorFactories, injectorFactoriesByName);
    }
}
