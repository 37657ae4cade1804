package if_;

import injector.MembersInjector;

/**
 * Injects the fields of one target (obfuscated name of the members injector the TV activities
 * use): a(instance) injects, and an {@link a_3} builds the injector for an instance. Both forward
 * to {@link MembersInjector}, so ComponentGraph dispatches to them like to any members injector.
 */
public interface a_2 extends MembersInjector {

    void a(Object instance);

    @Override
    default void inject(Object instance) {
        a(instance);
    }

    interface a_3 extends MembersInjector.Factory {

        a_2 a(Object instance);

        @Override
        default MembersInjector create(Object instance) {
            return a(instance);
        }
    }
}
