package di;

/**
 * A provider that builds its value on each get() (Dagger's Factory). It is also a kf.d_2 / vg.a_2,
 * so the generated components can pass it wherever either provider type is expected.
 */
public interface Factory<T> extends kf.d_2<T>, dagger.internal.Factory<T> {
    @Override
    T get();
}
