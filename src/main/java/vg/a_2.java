package vg;

/**
 * A source of instances: the component's providers and factories hand out their value through
 * get().
 */
public interface a_2<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
