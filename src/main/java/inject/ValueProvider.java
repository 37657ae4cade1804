package inject;

/**
 * A source of instances of {@code T}: the component's providers hand out their value through
 * get().
 */
public interface ValueProvider<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
