package injection;

/**
 * What the app component injects with injectMembers: it receives the members injectors of the
 * activities, receivers, providers and workers, keyed by class.
 */
public abstract class InjectionTarget {
    public ComponentGraph<Object> componentGraph;
}
