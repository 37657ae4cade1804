package injector;

/**
 * Injects the fields of one object; a Factory builds the injector for a given instance, and
 * ComponentGraph keeps one factory provider per target class.
 */
public interface MembersInjector {

    void inject(Object instance);

    interface Factory {
        MembersInjector create(Object instance);
    }
}
