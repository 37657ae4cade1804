package injection;

/**
 * Fills the injected fields of one target (an activity, receiver, provider or worker); a Factory
 * builds the injector for a given instance.
 */
public interface ComponentInjector {

    void injectMembers(Object instance);

    interface Factory {
        ComponentInjector create(Object instance);
    }
}
